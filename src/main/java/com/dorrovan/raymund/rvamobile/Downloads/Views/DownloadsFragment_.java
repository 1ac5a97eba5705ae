/*
 * Subclass of DownloadsFragment that fills in its annotated fields and runs its setup through the
 * fragment lifecycle. onCreate installs this instance's view-change notifier while init_ registers
 * the listener and obtains the adapter and data-manager instances. It then puts the previous
 * notifier back. onCreateView inflates fragment_downloads when the parent returns no view, and
 * onViewCreated fires the notifier. onViewChanged then looks up the recycler view and calls
 * afterViews. The builder creates this subclass rather than the base class, which is what gets
 * these fields set.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager_;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadsRecyclerViewAdapter_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadsFragment_
    extends DownloadsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_, so the listener registered in init_ goes on this fragment's own
        // notifier. The previous notifier is restored afterwards so other instances are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is unset
        // at those times.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null here means the base class supplied no view, so the annotated layout is inflated
        // with attachToRoot false and the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_downloads, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view tree; onViewChanged assigns recyclerView
        // again when a new view is created.
        contentView_ = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = DownloadsRecyclerViewAdapter_.getInstance_(getActivity());
        coreDataManager = CoreDataManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DownloadsFragment_ .FragmentBuilder_ builder() {
        return new DownloadsFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.downloads_recyclerview));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DownloadsFragment_ .FragmentBuilder_ , DownloadsFragment>
    {


        @Override
        public DownloadsFragment build() {
            DownloadsFragment_ fragment_ = new DownloadsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
