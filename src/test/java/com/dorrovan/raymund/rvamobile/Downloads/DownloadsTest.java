/*
 * Tests downloading an archive by swiping its row open and tapping the button that appears, the
 * Downloads screen playing and deleting a saved archive while offline, and the rules of
 * DownloadManager_'s queue and of the CoreDataManager store. Before each test every saved item is
 * deleted and the first language is chosen, so store counts start at zero. swipeLeft builds a drag
 * from raw touch events, and swipeAndTap uses it to open a SwipeRevealLayout row and press the
 * revealed button after checking its label. Downloaded bytes are compared with the files that
 * served reads under stubs/data/archive/English.
 */
package com.dorrovan.raymund.rvamobile.Downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.AppTest;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager_;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 8 and 9: downloading an archive, and the Downloads screen; with the queue's and the store's rules. */
public class DownloadsTest extends AppTest {
    static final String NEWEST = "2024-03-10 Sunday Service";
    /**
     * The file is named from the title with its spaces removed, placed in /sdcard: "2024-03-10
     * Sunday Service" becomes "2024-03-10SundayService.mp3".
     */
    static final File NEWEST_FILE = new File("/sdcard/2024-03-10SundayService.mp3");
    CoreDataManager store;
    RecyclerView menu;

    @Before
    public void chooseLanguage() throws Exception {
        store = CoreDataManager_.getInstance_(activity);
        // Deleting through the store also removes each saved file, as the last test checks, so no
        // earlier download remains.
        for (AudioItem item : store.getItems()) store.deleteItem(item);
        App.chooseLanguage(activity, 0);
        menu = (RecyclerView) activity.findViewById(R.id.menu_recyclerview);
    }

    /**
     * The path is resolved against the working directory of the test run.
     */
    static byte[] served(String path) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/data/archive/English", path));
    }

    static AudioItem item(String title) {
        AudioItem item = new AudioItem();
        item.realmSet$title(title);
        item.realmSet$readableTitle(title);
        // Every item built here points at this URL, so the hymn download below must match the
        // Amazing Grace bytes.
        item.realmSet$url("http://apps.audio-archive.example/archive/English/Music/Hymns/2024-01-21 Amazing Grace.mp3");
        return item;
    }

    /** A finger moving from the row's right edge to the left. */
    static void swipeLeft(View row) {
        // The drag starts 10 px from the right edge at half the row's height, moves 40 px left
        // every 10 ms for ten steps, and lifts at width-410 after 120 ms, a 400 px swipe.
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - step * 40, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, row.getWidth() - 410, y, 0));
    }

    RecyclerView recentArchives() throws InterruptedException {
        App.tapRow(menu, 2);
        return App.list(activity, R.id.archives_tab_recyclerview, 5);
    }

    /** Swipes the row open and taps the button it shows. */
    static void swipeAndTap(RecyclerView list, int position, int buttonId, String label) {
        SwipeRevealLayout row = (SwipeRevealLayout) list.getLayoutManager().findViewByPosition(position);
        swipeLeft(row);
        // Checking that the row is open before tapping means a row that refuses to open fails
        // here, rather than through a tap on a hidden button.
        assertTrue(row.isOpened());
        Button button = (Button) row.findViewById(buttonId);
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    @Test
    public void aSwipedArchiveDownloadsShowsProgressAndEndsSavedTintedAndLocked() throws Exception {
        // Removes any file left by an earlier run, so the byte comparison below reads what this
        // download wrote.
        NEWEST_FILE.delete();
        final RecyclerView recent = recentArchives();
        swipeAndTap(recent, 0, R.id.archives_item_download_button, "Download");
        final View row = recent.getLayoutManager().findViewByPosition(0);
        // Progress above zero shows the transfer has started, and while it runs the row's button
        // reads Cancel.
        App.waitFor(() -> ((ProgressBar) row.findViewById(R.id.archives_item_progressbar)).getProgress() > 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.archives_item_progressbar).getVisibility());
        assertEquals("Cancel", ((Button) row.findViewById(R.id.archives_item_download_button)).getText().toString());

        App.waitFor(() -> store.getItems().size() == 1);
        assertArrayEquals(served("Sermons/Sunday Service/" + NEWEST + ".mp3"), Files.readAllBytes(NEWEST_FILE.toPath()));
        // Once saved, the item's URL is replaced by the local file path.
        assertEquals(NEWEST_FILE.getPath(), store.getItems().get(0).realmGet$url());
        int sunflower = ContextCompat.getColor(activity, R.color.Sunflower);
        // A Sunflower title colour marks a row whose archive is saved in the store.
        App.waitFor(() -> ((TextView) recent.getLayoutManager().findViewByPosition(0).findViewById(R.id.archives_item_titleview))
                .getCurrentTextColor() == sunflower);
        SwipeRevealLayout saved = (SwipeRevealLayout) recent.getLayoutManager().findViewByPosition(0);
        swipeLeft(saved);
        // A saved row no longer swipes open, so it cannot be downloaded twice.
        assertFalse(saved.isOpened());

        // A second archive: Cancel stops it, and nothing is saved.
        swipeAndTap(recent, 1, R.id.archives_item_download_button, "Download");
        App.waitFor(() -> ((ProgressBar) recent.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.archives_item_progressbar)).getProgress() > 0);
        swipeAndTap(recent, 1, R.id.archives_item_download_button, "Cancel");
        assertEquals("Download", ((Button) recent.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.archives_item_download_button)).getText().toString());
        // Cancelling empties the queue at once, before any late work could finish.
        assertTrue(DownloadManager_.getInstance_(activity).getQueue().isEmpty());
        // The pause gives a cancelled transfer time to save if it still would, so the count of one
        // below shows that nothing was added.
        Thread.sleep(2000);
        App.waitFor(() -> true);
        assertEquals(1, store.getItems().size());

        // Deleted from the store, the first row is white and swipes open again.
        store.deleteItem(store.getItems().get(0));
        int white = ContextCompat.getColor(activity, R.color.White);
        // The colour goes back to White only after the store entry is gone, and the row can then
        // be swiped open again.
        App.waitFor(() -> ((TextView) recent.getLayoutManager().findViewByPosition(0).findViewById(R.id.archives_item_titleview))
                .getCurrentTextColor() == white);
        SwipeRevealLayout unsaved = (SwipeRevealLayout) recent.getLayoutManager().findViewByPosition(0);
        swipeLeft(unsaved);
        assertTrue(unsaved.isOpened());
    }

    View downloadRow() {
        // The screen has exactly one saved archive here, so the first child of the list is that
        // archive's row.
        return ((RecyclerView) activity.findViewById(R.id.downloads_recyclerview)).getChildAt(0);
    }

    int downloadIcon() {
        return shadowOf(((ImageButton) downloadRow().findViewById(R.id.downloads_item_play_button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDownloadsScreenPlaysAndDeletesOfflineToo() throws Exception {
        swipeAndTap(recentArchives(), 0, R.id.archives_item_download_button, "Download");
        App.waitFor(() -> store.getItems().size() == 1);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the Downloads screen is
        // checked while offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.tapRow(menu, 3);
        // Menu row 3 opens Downloads; the wait needs one row and a visible fragment container,
        // because the screen is rebuilt when the network change arrives.
        App.waitFor(() -> activity.findViewById(R.id.downloads_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.downloads_recyclerview)).getChildCount() == 1
                && activity.findViewById(R.id.main_fragment_container).getVisibility() == View.VISIBLE);
        // The screen is built again when the network event arrives, so the list is looked up each time.
        assertEquals(NEWEST, ((TextView) downloadRow().findViewById(R.id.downloads_item_titleview)).getText().toString());
        downloadRow().findViewById(R.id.downloads_item_play_button).performClick();
        // Playing a saved file works without a network; a second press turns it back to the play
        // icon.
        App.waitFor(() -> downloadIcon() == R.drawable.pause);
        downloadRow().findViewById(R.id.downloads_item_play_button).performClick();
        App.waitFor(() -> downloadIcon() == R.drawable.play_button);

        final RecyclerView downloads = (RecyclerView) activity.findViewById(R.id.downloads_recyclerview);
        swipeAndTap(downloads, 0, R.id.downloads_item_download_button, "Delete");
        App.waitFor(() -> downloads.getChildCount() == 0);
        assertTrue(store.getItems().isEmpty());
        // Deleting from the Downloads screen removes both the store entry and the file on disk.
        assertFalse(NEWEST_FILE.exists());
    }

    @Test
    public void theQueueNamesTheFileFromTheTitleAndTheStoreFindsAndDeletesByTitle() throws Exception {
        // "Hymn 1/2.mp3" becomes "Hymn1-2.mp3": spaces are dropped, "/" becomes "-", and the
        // existing .mp3 is not added twice.
        File file = new File("/sdcard/Hymn1-2.mp3");
        file.delete();
        AudioItem hymn = item("Hymn 1/2.mp3");
        DownloadManager_ downloads = DownloadManager_.getInstance_(activity);
        // A download the server cannot serve is dropped from the queue unsaved; the queue runs one at a time.
        AudioItem missing = item("Missing.mp3");
        missing.realmSet$url("http://apps.audio-archive.example/archive/English/Missing.mp3");
        // The missing archive is queued first; because the queue runs one download at a time, the
        // hymn starts only after that request fails.
        downloads.downloadFile(missing);
        downloads.downloadFile(hymn);
        // A new item whose title differs only in case is found on the queue, so queue lookup
        // compares titles without case rather than object identity.
        assertTrue(downloads.hasItemOnQueue(item("HYMN 1/2.mp3")));
        // The store also looks up a fresh item by its title, not by the instance that was saved.
        App.waitFor(() -> store.hasItem(item("Hymn 1/2.mp3")));
        assertTrue(downloads.getQueue().isEmpty());
        // The failed download leaves nothing in the store and nothing on the queue.
        assertFalse(store.hasItem(missing));
        assertArrayEquals(served("Music/Hymns/2024-01-21 Amazing Grace.mp3"), Files.readAllBytes(file.toPath()));

        AudioItem saved = store.getItems().get(0);
        assertEquals(file.getPath(), saved.realmGet$url());
        store.deleteItem(saved);
        // After deleteItem, a lookup by the same title fails and the file no longer exists.
        assertFalse(store.hasItem(item("Hymn 1/2.mp3")));
        assertFalse(file.exists());
    }
}
