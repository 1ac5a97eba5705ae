/*
 * Shows the livestream schedule as a list and hosts the player fragment above it. afterViews sets
 * up the recycler view, places a new LivestreamPlayerView_ in the player container, makes this
 * fragment the LivestreamManager's delegate and requests schedule items for the user's language.
 * didReceiveItems hands the items to the adapter and scrolls to the manager's current index.
 * Schedule events received while the fragment is started scroll to their new index. Both paths go
 * through scrollTableViewToRow, which the subclass runs on the UI thread.
 */
package com.dorrovan.raymund.rvamobile.Livestream;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManager;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManagerDelegate;
import com.dorrovan.raymund.rvamobile.Livestream.Models.ScheduleItem;
import com.dorrovan.raymund.rvamobile.Livestream.Models.ScheduleItemRecyclerAdapter;
import com.dorrovan.raymund.rvamobile.Livestream.Models.ScheduleItemsFetcher;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_livestream)
public class LivestreamFragment extends Fragment implements LivestreamManagerDelegate {

    @ViewById(R.id.livestream_recyclerview)
    RecyclerView recyclerView;

    @Bean
    LivestreamManager livestreamManager;

    @Bean
    LanguageManager languageManager;

    @Bean
    ScheduleItemRecyclerAdapter recyclerViewAdapter;

    ScheduleItemsFetcher fetcher = new ScheduleItemsFetcher();

    private ArrayList<ScheduleItem> items = new ArrayList<>();

    @AfterViews
    void afterViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);

        LivestreamPlayerView view = LivestreamPlayerView_.builder().build();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.livestream_player_view_container, view)
                .commit();
        // The delegate is set before the fetch starts, so its results reach this fragment through
        // didReceiveItems.
        livestreamManager.delegate = this;
        livestreamManager.fetchScheduleItems(languageManager.getUserLanguage().getId());
    }

    @Override
    public void didReceiveItems(ArrayList<ScheduleItem> items) {
        recyclerViewAdapter.setItems(items);
        scrollTableViewToRow(livestreamManager.getCurrentItemIndex());
    }

    @UiThread
    public void scrollTableViewToRow(int row) {
        // The subclass sets recyclerView to null in onDestroyView. A scroll that arrives after
        // that is dropped, and so is the row selection.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(row);
            recyclerViewAdapter.setSelectedRow(row);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so schedule events posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onLivestreamScheduleEvent(LivestreamManager.LivestreamScheduleEvent event) {
        scrollTableViewToRow(event.getNewIndex());
    }
}
