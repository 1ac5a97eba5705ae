/*
 * Checks that ScheduleItemsFetcher turns UTC times from JSON into local time strings, and checks
 * which times ScheduleItem.isPlayingAtTime counts as inside a slot, including slots that end after
 * midnight. Each test runs with the default zone set to GMT+02:00, which is restored afterwards.
 * The last test drives LivestreamManager by hand, with its timer cancelled, to check that an
 * emptied schedule does not break an update.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/** The schedule's times (UTC in, local out) and the rule for the slot playing now. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {
    final TimeZone machineZone = TimeZone.getDefault();

    @Before
    public void inUtcPlusTwo() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    }

    @After
    public void back() {
        TimeZone.setDefault(machineZone);
    }

    static ScheduleItem slot(String in, String out) {
        ScheduleItem item = new ScheduleItem();
        item.setpTimeIn(in);
        item.setpTimeOut(out);
        return item;
    }

    static Date at(String time) throws Exception {
        // A pattern with no date parses onto 1 January 1970 in the default zone, so these times
        // compare only as times of day.
        return new SimpleDateFormat("HH:mm:ss").parse(time);
    }

    @Test
    public void timesArriveInUtcAndAreKeptInLocalTime() {
        ArrayList<ScheduleItem> items = new ScheduleItemsFetcher().getScheduleItemsFromJSON(
                "[{\"id\":1,\"lang_id\":1,\"pTimeIn\":\"21:00:00\",\"pTimeOut\":\"23:30:00\",\"pTitle\":\"Late\"},"
                        + "{\"id\":2,\"lang_id\":1,\"pTimeIn\":\"9 o'clock\",\"pTimeOut\":\"10:00:00\",\"pTitle\":\"Odd\"}]");
        // 21:00 UTC plus two hours is 23:00, and 23:30 becomes 01:30, wrapping past midnight.
        assertEquals("23:00:00", items.get(0).getpTimeIn());
        assertEquals("01:30:00", items.get(0).getpTimeOut());
        assertEquals("Late", items.get(0).getpTitle());
        // A time that cannot be parsed is kept as an empty string, and such a slot never counts as
        // playing.
        assertEquals("", items.get(1).getpTimeIn());
        assertFalse(items.get(1).isPlayingAtTime(new Date()));

        // Today's offset, summer time included: London kept UTC+1 all through 1970, New York -5.
        for (String zone : new String[] {"Europe/London", "America/New_York"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // The expected value converts today's 21:00 UTC with java.time, so it carries the
            // zone's offset for the current date.
            String local = LocalDate.now(ZoneOffset.UTC).atTime(21, 0).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(ZoneId.of(zone)).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            assertEquals(local, new ScheduleItemsFetcher().getScheduleItemsFromJSON(
                    "[{\"pTimeIn\":\"21:00:00\",\"pTimeOut\":\"22:00:00\"}]").get(0).getpTimeIn());
        }
    }

    @Test
    public void aSlotPlaysStrictlyBetweenItsStartAndEnd() throws Exception {
        ScheduleItem morning = slot("09:00:00", "12:00:00");
        assertTrue(morning.isPlayingAtTime(at("10:30:00")));
        // Both ends are excluded: the slot's exact start and exact end are not playing times.
        assertFalse(morning.isPlayingAtTime(at("09:00:00")));
        assertFalse(morning.isPlayingAtTime(at("12:00:00")));
        assertFalse(morning.isPlayingAtTime(at("08:59:59")));
    }

    @Test
    public void aSlotEndingAfterMidnightPlaysFromItsStartToItsEnd() throws Exception {
        // An end earlier than the start means the slot crosses midnight, so 23:59 is inside it and
        // 20:00 is not.
        ScheduleItem night = slot("21:00:00", "00:00:00");
        assertTrue(night.isPlayingAtTime(at("23:59:00")));
        assertFalse(night.isPlayingAtTime(at("20:00:00")));
        ScheduleItem late = slot("23:00:00", "01:00:00");
        assertTrue(late.isPlayingAtTime(at("00:30:00")));
        assertFalse(late.isPlayingAtTime(at("01:30:00")));
    }

    @Test
    public void anEmptyScheduleAfterALaterSlotKeepsTheManagerTicking() {
        LivestreamManager manager = new LivestreamManager();
        // The timer is cancelled so that updateChangesInSchedule runs only when the test calls it.
        manager.timer.cancel();
        manager.setItems(new ArrayList<>(Arrays.asList(slot("00:00:00", "00:00:00"), slot("00:00:00", "23:59:59"))));
        manager.updateChangesInSchedule();
        // The first slot has zero length and never plays, while the second covers nearly the whole
        // day, so index 1 is chosen.
        assertEquals(1, manager.currentItemIndex);
        manager.setItems(new ArrayList<ScheduleItem>());
        // The test passes if this update, with currentItemIndex still 1 and an empty list, returns
        // without throwing.
        manager.updateChangesInSchedule();
    }
}
