/*
 * Checks the activity's first start and the choice of a language. It expects the served languages
 * and the menu titles to appear, and the toolbar's image button to open the drawer. Tapping a
 * language should save it in preferences, show its name, load the header and background images and
 * open the Livestream screen. The choice should also survive destroying the activity and starting
 * it again.
 */
package com.dorrovan.raymund.rvamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Livestream.LivestreamFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Jobs 1 and 2: the start and choosing a language. */
public class StartAndLanguageTest extends AppTest {

    /**
     * Waits until the list holds both served languages, then returns it; each test calls this
     * before tapping a row.
     */
    RecyclerView languages() throws InterruptedException {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.languages_reyclerview);
        App.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void firstStartShowsMenuToolbarAndTheServedLanguages() throws Exception {
        assertEquals(Arrays.asList("English", "Spanish"), App.rowTexts(languages(), R.id.language_title));

        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.menu_recyclerview);
        assertEquals(Arrays.asList("About", "Livestream", "Archives", "Downloaded", "Social", "RVA", "Language"),
                App.rowTexts(menu, R.id.menu_item_title));
        // The player container exists from the first start, before any language is chosen.
        assertNotNull(activity.findViewById(R.id.main_fragment_player_container));

        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
        assertTrue(!drawer.isDrawerOpen(Gravity.START));
        // The toolbar's navigation button is reached by type, by clicking every ImageButton child;
        // the drawer is closed before and must open after.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Robolectric draws no frames, so the drawer's slide is stepped here as each frame would.
        App.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
    }

    @Test
    public void tappingALanguageSavesItShowsItAndOpensTheLivestream() throws Exception {
        App.tapRow(languages(), 1);

        // Mode 0 is private mode; the language is stored as a JSON string, so the check looks for
        // the Spanish name inside it.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("UserPreferences", 0);
        assertTrue(preferences.getString("language", "").contains("\"name\":\"Spanish\""));
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.menu_language_textview)).getText().toString());

        final ImageView header = (ImageView) activity.findViewById(R.id.menu_header_imageview);
        final ImageView background = (ImageView) activity.findViewById(R.id.mainn_background_imageview);
        App.waitFor(() -> header.getDrawable() != null && background.getDrawable() != null);
        Bitmap headerImage = ((BitmapDrawable) header.getDrawable()).getBitmap();
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The background bitmap is expected narrower than the header's: 26 against 64 pixels.
        assertEquals(64, headerImage.getWidth());
        assertEquals(26, blurred.getWidth());

        App.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof LivestreamFragment_);
    }

    @Test
    public void theChosenLanguageIsKeptAcrossARestart() throws Exception {
        // Waiting for the header image lets the choice finish applying before the activity is torn
        // down.
        App.tapRow(languages(), 0);
        final ImageView header = (ImageView) activity.findViewById(R.id.menu_header_imageview);
        App.waitFor(() -> header.getDrawable() != null);
        // The old activity goes through pause, stop and destroy; App.start gives a fresh
        // controller, and both fields are replaced so later lookups use the new activity.
        controller.pause().stop().destroy();

        controller = App.start();
        activity = controller.get();
        // English shows without tapping the list again, and Livestream opens on its own.
        assertEquals("English", ((TextView) activity.findViewById(R.id.menu_language_textview)).getText().toString());
        App.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof LivestreamFragment_);
    }
}
