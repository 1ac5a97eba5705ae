/*
 * Tests the schedule list and the livestream player with the default time zone set so that local
 * time is near 10:30, far from midnight; the machine's zone is restored after each test.
 * slotPlayingNow and nextSlot find slots from the UTC hour in three-hour steps. The tests imitate
 * time passing by moving the default zone SLOT_HOURS further ahead, which makes the app treat the
 * next slot as playing. highlighted looks the list up each time and treats a missing row as not
 * highlighted, so it can be polled while the screen is rebuilt.
 */
package com.dorrovan.raymund.rvamobile.Livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.App;
import com.dorrovan.raymund.rvamobile.AppTest;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Jobs 3 and 4: the schedule in local time with the slot playing now, and the livestream player. */
public class LivestreamTest extends AppTest {
    /**
     * Slots are three hours long, so a day holds 24 / 3 = 8 of them, the row count that schedule
     * waits for.
     */
    static final int SLOT_HOURS = 3;
    final TimeZone machineZone = TimeZone.getDefault();
    int offset;

    /** A zone in which it is now about 10:30, far from midnight; the stand-in's slots are 3 hours from 00:00 UTC. */
    @Before
    public void chooseLanguage() throws Exception {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Java's % keeps the sign of its left operand, so 24 is added before 11 shifts the result
        // into -11..12. For UTC hour 14: (10-14)%24 = -4, +24+11 = 31, 31%24 = 7, 7-11 = -4,
        // giving GMT-04:00 and a local hour of 10.
        offset = ((10 - utc.get(Calendar.HOUR_OF_DAY)) % 24 + 24 + 11) % 24 - 11;
        useOffset(offset);
        App.chooseLanguage(activity, 0);
    }

    @After
    public void stop() {
        TimeZone.setDefault(machineZone);
    }

    static void useOffset(int hours) {
        // %+03d always writes a sign and two digits: -4 gives "GMT-04:00" and 7 gives "GMT+07:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hours)));
    }

    int slotPlayingNow() {
        // For a UTC hour of 14, 14 / 3 = 4, so slot 4 is playing.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) / SLOT_HOURS;
    }

    /** The slot after the one playing now, the day's first after its last. */
    int nextSlot() {
        // With 8 slots, slot 7 wraps to slot 0.
        return (slotPlayingNow() + 1) % (24 / SLOT_HOURS);
    }

    RecyclerView schedule() throws InterruptedException {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.livestream_recyclerview);
        App.waitFor(() -> list.getAdapter().getItemCount() == 8);
        return list;
    }

    /** The screen is built again on each network event, so the list is looked up each time. */
    boolean highlighted(int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.livestream_recyclerview);
        View row = list.getLayoutManager().findViewByPosition(position);
        int sunflower = ContextCompat.getColor(activity, R.color.Sunflower);
        // A row that is not laid out counts as not highlighted instead of throwing, so a wait on
        // this check keeps polling.
        return row != null && ((TextView) row.findViewById(R.id.schedule_name)).getCurrentTextColor() == sunflower;
    }

    @Test
    public void theScheduleShowsInLocalTimeAndTheHighlightFollowsTheClock() throws Exception {
        schedule();
        App.waitFor(() -> highlighted(slotPlayingNow()));
        // The first slot starts at 00:00 UTC, shown in local time: with an offset of -4 the row
        // reads "20:00:00 - 23:00:00".
        String start = String.format("%02d:00:00", (offset + 24) % 24);
        String end = String.format("%02d:00:00", (offset + SLOT_HOURS + 24) % 24);
        assertEquals(start + " - " + end, ((TextView) schedule().getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.schedule_time)).getText().toString());

        // Three hours later by the local clock: the next slot is playing. LivestreamManager's timer
        // notices and the screen follows.
        useOffset(offset + SLOT_HOURS);
        App.waitFor(() -> highlighted(nextSlot()) && !highlighted(slotPlayingNow()));
    }

    @Test
    public void playShowsPreparingThenPlayingAndASecondPressPauses() throws Exception {
        schedule();
        final LivestreamPlayerView player = (LivestreamPlayerView) App.content(activity).getChildFragmentManager()
                .findFragmentById(R.id.livestream_player_view_container);
        // Play is pressed only after the player has its audio item and its image, since both
        // arrive from the fetched data.
        App.waitFor(() -> player.audioItem != null && player.imageView.getDrawable() != null);
        assertEquals("http://api.radio-schedule.example/stream/english", player.audioItem.realmGet$url());

        ImageButton play = (ImageButton) activity.findViewById(R.id.livestream_player_view_play_button);
        play.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Preparing "));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Welcome to the English service"));
        // Right after the press, the button shows rotating_image while the stream prepares;
        // pause_circle follows once it plays.
        assertEquals(R.drawable.rotating_image, shadowOf(play.getDrawable()).getCreatedFromResId());

        App.waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.pause_circle);
        TextView stripTitle = (TextView) activity.findViewById(R.id.player_view_title);
        // The player strip's title must equal the name of the slot highlighted as playing now.
        assertEquals(((TextView) schedule().getLayoutManager().findViewByPosition(slotPlayingNow())
                .findViewById(R.id.schedule_name)).getText().toString(), stripTitle.getText().toString());

        // The strip's title follows the schedule while the livestream plays, changed on the main thread.
        final List<Boolean> changedOnMainThread = new ArrayList<>();
        stripTitle.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                // Each text change records whether it happened on the main looper.
                changedOnMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        useOffset(offset + SLOT_HOURS);
        App.waitFor(() -> highlighted(nextSlot()));
        assertEquals(((TextView) schedule().getLayoutManager().findViewByPosition(nextSlot())
                .findViewById(R.id.schedule_name)).getText().toString(), stripTitle.getText().toString());
        // Exactly one change is expected across the slot switch, and it must have happened on the
        // main thread.
        assertEquals(Collections.singletonList(true), changedOnMainThread);

        play.performClick();
        // A second press pauses the stream, and the button goes back to play_button_circle.
        App.waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_button_circle);
    }

    @Test
    public void aScheduleTheServerRefusesLeavesTheListAsItWas() throws Exception {
        schedule();
        LivestreamManager_ manager = LivestreamManager_.getInstance_(activity);
        assertNotNull(manager.getItems());
        String before = manager.getItems().get(0).getpTitle();

        // The test name says the server refuses this request; the pause and the wait let the
        // failure arrive before the list is checked.
        manager.fetchScheduleItems(99);
        Thread.sleep(1000);
        App.waitFor(() -> true);
        // The manager keeps its eight earlier items and their titles, and the adapter still shows
        // eight rows.
        assertEquals(8, manager.getItems().size());
        assertEquals(before, manager.getItems().get(0).getpTitle());
        assertEquals(8, schedule().getAdapter().getItemCount());
    }
}
