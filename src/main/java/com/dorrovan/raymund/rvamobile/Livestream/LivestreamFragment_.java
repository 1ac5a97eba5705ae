/*
 * Subclass of LivestreamFragment that sets its injected fields, finds its recycler view and moves
 * scrolling onto the UI thread. onCreate swaps in this instance's notifier around init_, which
 * registers the listener and obtains the language manager, livestream manager and adapter.
 * onCreateView supplies the view, inflating fragment_livestream if needed. onViewCreated then
 * notifies, and onViewChanged assigns recyclerView before calling afterViews. scrollTableViewToRow
 * is overridden so each call, from the delegate callback or an EventBus event, is scheduled on the
 * UI thread before the base logic runs.
 */
package com.dorrovan.raymund.rvamobile.Livestream;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManager_;
import com.dorrovan.raymund.rvamobile.Livestream.Models.ScheduleItemRecyclerAdapter_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LivestreamFragment_ extends LivestreamFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes the registration there target this fragment.
        // Restoring the old notifier afterwards leaves other instances alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    public <T extends View> T internalFindViewById(int id) {
        // Null when no content view is held, that is, before creation or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class returned no view, so the annotated layout is inflated without attaching
        // it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_livestream, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With recyclerView null, the base scrollTableViewToRow skips any scroll that arrives
        // after the view is gone.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        languageManager = LanguageManager_.getInstance_(getActivity());
        livestreamManager = LivestreamManager_.getInstance_(getActivity());
        recyclerViewAdapter = ScheduleItemRecyclerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LivestreamFragment_ .FragmentBuilder_ builder() {
        return new LivestreamFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.livestream_recyclerview));
        // afterViews runs only after recyclerView is assigned, because it configures that view
        // immediately.
        afterViews();
    }

    @Override
    public void scrollTableViewToRow(final int row) {
        // Schedules the base method on the UI thread with zero delay; row is final so the Runnable
        // can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LivestreamFragment_.super.scrollTableViewToRow(row);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LivestreamFragment_ .FragmentBuilder_ , LivestreamFragment>
    {
        @Override
        public LivestreamFragment build() {
            // Builds this subclass, so the injection and view lookup above take effect; args
            // carries whatever was set on the builder.
            LivestreamFragment_ fragment_ = new LivestreamFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
