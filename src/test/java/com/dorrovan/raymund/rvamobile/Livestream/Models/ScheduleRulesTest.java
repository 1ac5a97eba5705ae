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
import java.util.ArrayList;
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
        return new SimpleDateFormat("HH:mm:ss").parse(time);
    }

    @Test
    public void timesArriveInUtcAndAreKeptInLocalTime() {
        ArrayList<ScheduleItem> items = new ScheduleItemsFetcher().getScheduleItemsFromJSON(
                "[{\"id\":1,\"lang_id\":1,\"pTimeIn\":\"21:00:00\",\"pTimeOut\":\"23:30:00\",\"pTitle\":\"Late\"},"
                        + "{\"id\":2,\"lang_id\":1,\"pTimeIn\":\"9 o'clock\",\"pTimeOut\":\"10:00:00\",\"pTitle\":\"Odd\"}]");
        assertEquals("23:00:00", items.get(0).getpTimeIn());
        assertEquals("01:30:00", items.get(0).getpTimeOut());
        assertEquals("Late", items.get(0).getpTitle());
        assertEquals("", items.get(1).getpTimeIn());
        assertFalse(items.get(1).isPlayingAtTime(new Date()));
    }

    @Test
    public void aSlotPlaysStrictlyBetweenItsStartAndEnd() throws Exception {
        ScheduleItem morning = slot("09:00:00", "12:00:00");
        assertTrue(morning.isPlayingAtTime(at("10:30:00")));
        assertFalse(morning.isPlayingAtTime(at("09:00:00")));
        assertFalse(morning.isPlayingAtTime(at("12:00:00")));
        assertFalse(morning.isPlayingAtTime(at("08:59:59")));
    }

    @Test
    public void aSlotEndingAfterMidnightPlaysFromItsStartOn() throws Exception {
        ScheduleItem night = slot("21:00:00", "00:00:00");
        assertTrue(night.isPlayingAtTime(at("23:59:00")));
        assertFalse(night.isPlayingAtTime(at("20:00:00")));
    }
}
