/*
 * Keeps the livestream schedule and tracks which slot is playing now. fetchScheduleItems loads the
 * slots through ScheduleItemsFetcher, stores them and hands them to the delegate. A Timer started
 * in the constructor checks every second which slot matches the current time and posts a sticky
 * LivestreamScheduleEvent when that slot changes. The items list is read by the timer's thread and
 * replaced by the fetch callback.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class LivestreamManager {

    /**
     * Kept non-null, because setItems swaps a null list for an empty one.
     */
    private ArrayList<ScheduleItem> items  = new ArrayList<>();
    ScheduleItemsFetcher fetcher = new ScheduleItemsFetcher();
    Timer timer = new Timer();
    /**
     * Last index posted. It starts at 0, so when the first schedule's current slot is index 0
     * nothing is posted until the slot changes.
     */
    int currentItemIndex = 0;

    public LivestreamManagerDelegate delegate;

    /**
     * Instances come from LivestreamManager_. The timer starts with no delay and a 1000 ms fixed
     * rate, so the schedule check runs on the Timer's own thread from construction on.
     */
    LivestreamManager() {
        super();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateChangesInSchedule();
            }
        },0,1000);
    }

    public ArrayList<ScheduleItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ScheduleItem> items) {
        if (items == null)
            items = new ArrayList<ScheduleItem>();
        this.items = items;
    }

    public void fetchScheduleItems(int languageId) {

        fetcher.fetchScheduledItems(languageId, new FetchCallback<ArrayList<ScheduleItem>>() {
            @Override
            public void onSuccess(ArrayList<ScheduleItem> scheduleItems) {
                setItems(scheduleItems);
                // The delegate must be set before a fetch succeeds. It receives the list exactly
                // as parsed, even when setItems has swapped a null for an empty list.
                delegate.didReceiveItems(scheduleItems);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Takes the first slot playing at this moment. ScheduleItem keeps the identity equals, so
     * indexOf gives the loop position. With no match or an empty list the result is 0, the same as
     * for the first slot.
     */
    public int getCurrentItemIndex() {
        for (ScheduleItem item : items) {
            if (item.isPlayingAtTime(new Date())) {
                return items.indexOf(item);
            }
        }
        return 0;
    }

    void updateChangesInSchedule() {

        // Posts only when the current index changes and there is a slot to post. A sticky post lets
        // late subscribers receive the latest slot.
        if (getCurrentItemIndex() != currentItemIndex && !items.isEmpty()) {
            EventBus.getDefault().postSticky(new LivestreamScheduleEvent(getCurrentItemIndex(), items.get(getCurrentItemIndex())));
            currentItemIndex = getCurrentItemIndex();
        }
    }

    public class LivestreamScheduleEvent {
        int newIndex;
        ScheduleItem scheduleItem;

        public int getNewIndex() {
            return newIndex;
        }

        public ScheduleItem getScheduleItem() {
            return scheduleItem;
        }

        public LivestreamScheduleEvent(int newIndex, ScheduleItem item) {
            super();
            this.newIndex = newIndex;
            this.scheduleItem = item;
        }
    }

}
