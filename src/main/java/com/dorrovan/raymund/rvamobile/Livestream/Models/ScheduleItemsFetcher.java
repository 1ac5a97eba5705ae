/*
 * Downloads the schedule for one language and parses it into ScheduleItems. Each slot's start and
 * end are rewritten from UTC to the device's zone before the list goes to the callback. A response
 * with an unsuccessful status closes its body and reports an IOException instead.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.API.OkHTTPGet;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Constants;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScheduleItemsFetcher {

    public void fetchScheduledItems(int languageId, final FetchCallback<ArrayList<ScheduleItem>> callback) {

        // For languageId 3 the URL ends in "/schedule/3".
        OkHTTPGet.request(Constants.APIBASEURL + "/schedule/" + languageId, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.onSuccess(getScheduleItemsFromJSON(response.body().string()));
                }
                else {
                    // The unread body is closed so the response's resources are released.
                    response.body().close();
                    callback.onFailure(new IOException(""));
                }
            }
        });
    }

    public ArrayList<ScheduleItem> getScheduleItemsFromJSON(String string) {

        Gson gson = new Gson();
        // The TypeToken carries the generic element type that erasure would lose. Gson builds an
        // ArrayList for a List target, which the assignment to ArrayList depends on.
        Type listType = new TypeToken<List<ScheduleItem>>(){}.getType();
        ArrayList<ScheduleItem> items = gson.fromJson(string, listType);
        // The times are rewritten in place, so pTimeIn and pTimeOut hold local text afterwards.
        // Converting the same item again would shift it twice.
        for (ScheduleItem item : items) {
            item.setpTimeIn(convertUTCStringToLocal(item.getpTimeIn()));
            item.setpTimeOut(convertUTCStringToLocal(item.getpTimeOut()));
        }
        return items;
    }

    /**
     * Converts a UTC time of day to the default zone. For example, "14:00:00" becomes "22:00:00"
     * at UTC+8. The time is moved from the epoch day to today, so today's zone offset applies
     * (summer time included).
     */
    String convertUTCStringToLocal(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = sdf.parse(dateTime);
            // Integer division floors the current time to midnight UTC today. "14:00:00" parses to
            // 14 hours after the epoch, and adding that midnight gives 14:00 UTC today.
            date = new Date(date.getTime() + System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS);
            // The same formatter is switched to the default zone so the instant is printed as
            // local time of day.
            sdf.setTimeZone(TimeZone.getDefault());
            String time = sdf.format(date);
            Log.i("RVA", "Converted " + dateTime + " " + time);
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input yields an empty string. startTime and endTime then fail to parse
            // it, so the slot never counts as playing.
            return "";
        }
    }

}
