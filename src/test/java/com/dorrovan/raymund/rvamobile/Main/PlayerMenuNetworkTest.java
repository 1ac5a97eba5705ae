/*
 * Drives the main activity through its drawer menu with language 0 chosen, in three scenarios. The
 * first checks the player strip's height and button icons as an archive item plays, pauses,
 * collapses and expands. The second checks that each menu row swaps the content fragment, gets the
 * highlight colour and closes the drawer. The third checks that losing the active network hides
 * the content behind a network-problem message on every screen but Downloads. All three share the
 * menu list found in setup.
 */
package com.dorrovan.raymund.rvamobile.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.AppTest;
import com.dorrovan.raymund.rvamobile.Archives.Views.ArchivesTabbedFragment_;
import com.dorrovan.raymund.rvamobile.Downloads.Views.DownloadsFragment_;
import com.dorrovan.raymund.rvamobile.Livestream.LivestreamFragment_;
import com.dorrovan.raymund.rvamobile.Localisation.Views.LanguagesFragment_;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.View.SocialMediaFragment_;
import com.dorrovan.raymund.rvamobile.Webviews.AboutLanguageFragment_;
import com.dorrovan.raymund.rvamobile.Webviews.AboutRVAFragment_;

import org.junit.Before;
import org.junit.Test;

/** Jobs 10, 11 and 12: the player strip, the menu and the network state. */
public class PlayerMenuNetworkTest extends AppTest {
    /**
     * The drawer's menu list, with rows in the order About, Livestream, Archives, Downloaded,
     * Social, RVA, Language, as the start test asserts; the row numbers tapped below rely on that
     * order.
     */
    RecyclerView menu;

    /**
     * Runs before each test, so every scenario starts with language row 0 chosen and the menu list
     * looked up afresh.
     */
    @Before
    public void chooseLanguage() throws Exception {
        App.chooseLanguage(activity, 0);
        menu = (RecyclerView) activity.findViewById(R.id.menu_recyclerview);
    }

    /**
     * Reads the height the layout params ask for, not a measured one; the checks compare it with
     * 0, 80 and 440.
     */
    int playerHeight() {
        return activity.findViewById(R.id.main_fragment_player_container).getLayoutParams().height;
    }

    /**
     * Gives the resource id the button's current drawable was created from, through Robolectric's
     * shadow, so icons can be compared with R.drawable ids.
     */
    int drawable(int viewId) {
        return shadowOf(((ImageButton) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePlayerStripFollowsWhatPlaysAndResizes() throws Exception {
        // With nothing played yet, the strip has height 0.
        App.waitFor(() -> playerHeight() == 0);
        // Row 2 is Archives; once its list has rows, the strip is expected at 80.
        App.tapRow(menu, 2);
        final RecyclerView archives = (RecyclerView) activity.findViewById(R.id.archives_tab_recyclerview);
        App.waitFor(() -> archives.getChildCount() > 0 && playerHeight() == 80);

        // The first row's title is kept to compare with the player's title after Play is tapped.
        View row = archives.getLayoutManager().findViewByPosition(0);
        String title = ((TextView) row.findViewById(R.id.archives_item_titleview)).getText().toString();
        row.findViewById(R.id.archives_item_play_button).performClick();
        // Playing switches the button to the pause icon and expands the strip to 440, with the
        // show button showing the down arrow.
        App.waitFor(() -> drawable(R.id.player_view_play_button) == R.drawable.pause_circle && playerHeight() == 440);
        assertEquals(title, ((TextView) activity.findViewById(R.id.player_view_title)).getText().toString());
        assertEquals(R.drawable.down, drawable(R.id.player_view_show_button));

        // Two taps on the same button toggle pause and then play again.
        activity.findViewById(R.id.player_view_play_button).performClick();
        App.waitFor(() -> drawable(R.id.player_view_play_button) == R.drawable.play_button_circle);
        activity.findViewById(R.id.player_view_play_button).performClick();
        App.waitFor(() -> drawable(R.id.player_view_play_button) == R.drawable.pause_circle);

        // The show button collapses the strip to 80 with the up arrow; a second tap expands it
        // back to 440.
        activity.findViewById(R.id.player_view_show_button).performClick();
        App.waitFor(() -> playerHeight() == 80 && drawable(R.id.player_view_show_button) == R.drawable.up);
        activity.findViewById(R.id.player_view_show_button).performClick();
        App.waitFor(() -> playerHeight() == 440);

        // Row 1 is Livestream, and opening it brings the strip back to height 0.
        App.tapRow(menu, 1);
        App.waitFor(() -> playerHeight() == 0);
    }

    @Test
    public void eachMenuEntrySwapsTheContentHighlightsItAndClosesTheDrawer() throws Exception {
        // Listed in menu row order, so screens[i] is the fragment that tapping row i must show.
        Class<?>[] screens = {AboutLanguageFragment_.class, LivestreamFragment_.class, ArchivesTabbedFragment_.class,
                DownloadsFragment_.class, SocialMediaFragment_.class, AboutRVAFragment_.class, LanguagesFragment_.class};
        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
        final View search = activity.findViewById(R.id.main_searchview);
        int sunflower = ContextCompat.getColor(activity, R.color.Sunflower);
        for (int i = 0; i < screens.length; i++) {
            // The drawer is reopened before each tap, and computeScroll is stepped in the wait so
            // its slide advances.
            drawer.openDrawer(Gravity.START);
            App.waitFor(() -> {
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.START);
            });
            App.tapRow(menu, i);
            final Class<?> screen = screens[i];
            App.waitFor(() -> {
                drawer.computeScroll();
                // isDrawerVisible is stricter than isDrawerOpen: the wait ends only when the
                // drawer has fully slid away and the fragment is the expected one.
                return screen.isInstance(App.content(activity)) && !drawer.isDrawerVisible(Gravity.START);
            });
            // Exactly the tapped row has the Sunflower colour; for i = 2, row 2 must match and the
            // other six must not.
            for (int row = 0; row < screens.length; row++) {
                int color = ((TextView) menu.getChildAt(row).findViewById(R.id.menu_item_title)).getCurrentTextColor();
                assertEquals(row == i, color == sunflower);
            }
            // Only Archives shows the search view; its categories button hides it, so after every
            // screen the view is GONE.
            if (i == 2) {
                App.waitFor(() -> search.getVisibility() == View.VISIBLE);
                activity.findViewById(R.id.archives_categories_button).performClick();
                App.waitFor(() -> search.getVisibility() == View.GONE);
            }
            assertEquals(View.GONE, search.getVisibility());
        }
    }

    @Test
    public void offlineEveryScreenButDownloadsShowsTheNetworkProblem() throws Exception {
        final View content = activity.findViewById(R.id.main_fragment_container);
        final View problem = activity.findViewById(R.id.main_networkproblem_textview);
        // The active network is saved so it can be restored at the end.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // Clearing it makes the container INVISIBLE, not GONE, and shows the problem text on the
        // current screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.waitFor(() -> content.getVisibility() == View.INVISIBLE && problem.getVisibility() == View.VISIBLE);

        // Row 3, Downloads, is the exception: offline, the content shows and the message hides.
        App.tapRow(menu, 3);
        App.waitFor(() -> App.content(activity) instanceof DownloadsFragment_ && content.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, problem.getVisibility());

        // Row 4, Social, shows the problem again.
        App.tapRow(menu, 4);
        App.waitFor(() -> problem.getVisibility() == View.VISIBLE && content.getVisibility() == View.INVISIBLE);

        // Restoring the saved network shows the content again, with the Social fragment still in
        // place.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        App.waitFor(() -> content.getVisibility() == View.VISIBLE && problem.getVisibility() == View.INVISIBLE);
        assertTrue(App.content(activity) instanceof SocialMediaFragment_);
    }
}
