/*
 * Connects SocialMediaFragment to the fragment lifecycle. onCreate gets the adapter, fetcher and
 * language manager beans for the activity and registers this fragment for view notifications.
 * onCreateView inflates fragment_social when the superclass gives no view. onViewCreated then sets
 * recyclerView and runs afterViews. onDestroyView drops the stored references to the old view
 * hierarchy.
 */
package com.dorrovan.raymund.rvamobile.Social.View;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialMediaFetcher_;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialRecyclerViewAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that fills the beans and the list view, then calls afterViews. Create it through
 * builder().
 */
public final class SocialMediaFragment_ extends SocialMediaFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Restoring it after
        // super.onCreate limits the swap to this call, so the registration in init_ reaches only
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups at those times
        // find nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false. The fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_social, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Without this, the fragment instance would keep the destroyed list and its rows reachable
        // after the view is gone.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is the context for all three beans, so this relies on onCreate running
        // only after the fragment is attached.
        adapter = SocialRecyclerViewAdapter_.getInstance_(getActivity());
        fetcher = SocialMediaFetcher_.getInstance_(getActivity());
        languageManager = LanguageManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated, once contentView_ is set. notifyViewChanged calls
        // onViewChanged, which looks views up through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SocialMediaFragment_.FragmentBuilder_ builder() {
        return new SocialMediaFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the view with this id is not a RecyclerView, the cast throws ClassCastException. If
        // no view has the id, recyclerView is null and afterViews fails on its first call to it.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.social_recyclerview));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SocialMediaFragment_.FragmentBuilder_, SocialMediaFragment>
    {
        @Override
        public SocialMediaFragment build() {
            SocialMediaFragment_ fragment_ = new SocialMediaFragment_();
            // args is the Bundle the builder has collected, passed on as the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
