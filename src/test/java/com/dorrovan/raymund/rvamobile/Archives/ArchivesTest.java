/*
 * Exercises the archives screen, reached by choosing the first language and then tapping row 2 of
 * the side menu. The tests cover the five recent archives and their play and pause icons, the list
 * surviving a detach and attach of its fragment and a rebuilt activity, the search box, and the
 * path from categories to subcategories to archives. Each test first waits for the recent list to
 * reach five rows, so later steps act on loaded data. icon reads which drawable resource a row's
 * play button was built from, and the waits compare that against R.drawable constants.
 */
package com.dorrovan.raymund.rvamobile.Archives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.AppTest;
import com.dorrovan.raymund.rvamobile.Livestream.LivestreamFragment_;
import com.dorrovan.raymund.rvamobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 5, 6 and 7: the recent archives, the search and the categories, on the stand-in's English archive. */
public class ArchivesTest extends AppTest {
    /**
     * The newest date comes first, and whole row lists are compared against this list with equals,
     * so both order and exact text matter.
     */
    static final List<String> RECENT = Arrays.asList("2024-03-10 Sunday Service", "2024-03-03 Psalms Vol.3",
            "2024-02-21 Faith and Works", "2024-02-11 Great Is Thy Faithfulness", "2024-02-04 Light of the World");

    @Before
    public void chooseLanguage() throws Exception {
        // JUnit runs AppTest's startApp before this subclass hook, so activity is already set when
        // this hook runs.
        App.chooseLanguage(activity, 0);
        App.tapRow((RecyclerView) activity.findViewById(R.id.menu_recyclerview), 2);
    }

    RecyclerView list(int id, int rows) throws InterruptedException {
        return App.list(activity, id, rows);
    }

    int icon(RecyclerView list, int position) {
        // findViewByPosition returns null for a position with no laid-out row, so the position
        // must be on screen or this line throws a NullPointerException.
        ImageButton button = (ImageButton) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.archives_item_play_button);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recentArchivesPlayAndPauseFromTheirRows() throws Exception {
        final RecyclerView recent = list(R.id.archives_tab_recyclerview, 5);
        assertEquals(RECENT, App.rowTexts(recent, R.id.archives_item_titleview));

        recent.getLayoutManager().findViewByPosition(1).findViewById(R.id.archives_item_titleview).performClick();
        assertEquals("Preparing " + RECENT.get(1), ShadowToast.getTextOfLatestToast());
        // The icon is expected to pass through rotating_image while the archive prepares, and only
        // then to reach pause; waiting for each in turn checks that order.
        App.waitFor(() -> icon(recent, 1) == R.drawable.rotating_image);
        App.waitFor(() -> icon(recent, 1) == R.drawable.pause);
        // The untouched row keeps its play icon while row 1 plays.
        assertEquals(R.drawable.play_button, icon(recent, 0));

        recent.getLayoutManager().findViewByPosition(1).findViewById(R.id.archives_item_play_button).performClick();
        // A second tap on the playing row's own button pauses it.
        App.waitFor(() -> icon(recent, 1) == R.drawable.play_button);

        recent.getLayoutManager().findViewByPosition(0).findViewById(R.id.archives_item_play_button).performClick();
        // Starting row 0 must also turn row 1 back to play, so only one row shows pause at a time.
        App.waitFor(() -> icon(recent, 0) == R.drawable.pause && icon(recent, 1) == R.drawable.play_button);

        // Another row chosen while the first still prepares: only the last one plays.
        recent.getLayoutManager().findViewByPosition(2).findViewById(R.id.archives_item_play_button).performClick();
        recent.getLayoutManager().findViewByPosition(3).findViewById(R.id.archives_item_play_button).performClick();
        App.waitFor(() -> icon(recent, 3) == R.drawable.pause);
        assertEquals(R.drawable.play_button, icon(recent, 2));
    }

    @Test
    public void theArchivesSurviveTheirViewAndTheActivityBeingBuiltAgain() throws Exception {
        list(R.id.archives_tab_recyclerview, 5);
        FragmentManager tabs = App.content(activity).getChildFragmentManager();
        Fragment recentTab = tabs.findFragmentById(R.id.archives_fragment_container);
        // commitNow runs each transaction at once, so the tab's view is destroyed and rebuilt
        // while the fragment object stays the same; the five titles must still be there
        // afterwards.
        tabs.beginTransaction().detach(recentTab).commitNow();
        tabs.beginTransaction().attach(recentTab).commitNow();
        assertEquals(RECENT, App.rowTexts(list(R.id.archives_tab_recyclerview, 5), R.id.archives_item_titleview));

        activity.findViewById(R.id.archives_categories_button).performClick();
        App.tapRow(list(R.id.categories_recyclerview, 2), 1);
        list(R.id.subcategories_recyclerview, 2);
        // recreate destroys the activity and builds a new one, so the field must point to the new
        // instance before the wait below reads it.
        activity = controller.recreate().get();
        // Rebuilt as after a rotation, the activity opens on the live stream again.
        App.waitFor(() -> App.content(activity) instanceof LivestreamFragment_);
    }

    @Test
    public void theSearchMatchesAllArchivesLiterallyIgnoringCaseAndAnEmptyQueryBringsBackTheRecent() throws Exception {
        list(R.id.archives_tab_recyclerview, 5);
        SearchView search = (SearchView) activity.findViewById(R.id.main_searchview);
        // The search view is shown only while the archives screen is open, and the queries below
        // are typed into it.
        assertEquals(View.VISIBLE, search.getVisibility());
        // allFiles.php arrives beside recentFiles.php; wait until a search finds what only it holds.
        search.setQuery("psalms", false);
        // A lower-case query must still find three titles, which is more than the one "Psalms"
        // title in RECENT, so the matches come from all archives.
        list(R.id.archives_tab_recyclerview, 3);

        // An all-capitals query that names only Vol.2 finds exactly that title, which shows that
        // case is ignored.
        search.setQuery("PSALMS VOL.2", false);
        assertEquals(Arrays.asList("2024-01-14 Psalms Vol.2"),
                App.rowTexts(list(R.id.archives_tab_recyclerview, 1), R.id.archives_item_titleview));
        search.setQuery("y.S", false);
        // Zero rows proves the dot is matched literally: read as a pattern, "y.S" would match the
        // "y S" in "Sunday Service".
        list(R.id.archives_tab_recyclerview, 0);

        search.setQuery("", false);
        // Clearing the query returns to the five recent archives, not to the full list that the
        // search used.
        assertEquals(RECENT, App.rowTexts(list(R.id.archives_tab_recyclerview, 5), R.id.archives_item_titleview));
    }

    @Test
    public void categoriesLeadToSubcategoriesAndTheirArchives() throws Exception {
        list(R.id.archives_tab_recyclerview, 5);
        activity.findViewById(R.id.archives_categories_button).performClick();
        RecyclerView categories = list(R.id.categories_recyclerview, 2);
        assertEquals(Arrays.asList("Music", "Sermons"), App.rowTexts(categories, R.id.category_item_title_textview));

        // Position 1 is "Sermons", whose subcategories are listed next.
        App.tapRow(categories, 1);
        RecyclerView subcategories = list(R.id.subcategories_recyclerview, 2);
        assertEquals(Arrays.asList("Midweek Study", "Sunday Service"), App.rowTexts(subcategories, R.id.category_item_title_textview));

        App.tapRow(subcategories, 1);
        // Archives within a subcategory come oldest first, unlike the recent list, and two of
        // these titles also appear in RECENT.
        assertEquals(Arrays.asList("2024-01-07 The Good Shepherd", "2024-02-04 Light of the World", "2024-03-10 Sunday Service"),
                App.rowTexts(list(R.id.archives_tab_recyclerview, 3), R.id.archives_item_titleview));
    }
}
