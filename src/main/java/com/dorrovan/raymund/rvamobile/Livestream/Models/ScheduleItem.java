/*
 * One program slot as Gson fills it from the schedule JSON, so the field names must match the JSON
 * keys. Start and end are kept as "HH:mm:ss" text. startTime and endTime parse that text into
 * Dates on the epoch day, and isPlayingAtTime compares a moment's time of day against them.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleItem {

    int id;
    int lang_id;
    String pTimeIn;
    String pTimeOut;
    String pTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public String getpTimeIn() {
        return pTimeIn;
    }

    public void setpTimeIn(String pTimeIn) {
        this.pTimeIn = pTimeIn;
    }

    public String getpTimeOut() {
        return pTimeOut;
    }

    public void setpTimeOut(String pTimeOut) {
        this.pTimeOut = pTimeOut;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    /**
     * Parses in the default zone. Text that does not parse is logged and gives null.
     */
    public Date startTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(getpTimeIn());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Date endTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(getpTimeOut());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public boolean isPlayingAtTime(Date dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Formatting and then parsing drops the date and keeps only the time of day on the epoch
        // day. For example, a moment at 21:30:05 becomes 21:30:05 on that day, which can be
        // compared with startTime and endTime.
        String time = sdf.format(dateTime);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If either bound does not parse, the slot never counts as playing.
        if (startTime() == null) return false;
        if (endTime() == null) return false;

        // The bounds are exclusive: exactly at start or at end does not count as playing. A slot
        // that ends before it starts runs past midnight, so it also plays before its end.
        if (date.after(startTime())) {
            if (date.before(endTime())) {
                return true;
            }
            else if (endTime().before(startTime())) {
                return true;
            }
        }
        else if (endTime().before(startTime()) && date.before(endTime())) {
            return true;
        }

        return false;
    }
}
