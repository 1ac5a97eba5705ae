/*
 * Subclass of ArchivesTabFragment that does the wiring its annotations ask for. On create, it
 * registers itself for view-changed notifications and fills the three beans from their
 * activity-scoped instances. It inflates fragment_archives_tab when the parent supplies no view,
 * and once the view exists it looks up the RecyclerView and calls afterViews. On view teardown, it
 * drops the view references after the parent's cleanup. A nested builder creates instances and
 * attaches the argument bundle.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher_;
import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesRecyclerViewAdapter_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArchivesTabFragment_ extends ArchivesTabFragment implements HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so that init_ registers with it, then puts the previous
    // notifier back so other fragments are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when no content view is held.
    return (contentView_==null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Falls back to the layout when the parent returns no view. The container is passed for
      // layout params only, and attachment is left to the fragment manager.
      contentView_ = inflater.inflate(R.layout.fragment_archives_tab, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // super runs first so the adapter's unBind happens while the references are still set. They
    // are cleared afterward.
    super.onDestroyView();
    contentView_ = null;
    recyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The beans are assigned before super.onCreate, so they exist by the time any view callback
    // runs.
    archivesFetcher = ArchivesFetcher_.getInstance_(getActivity());
    adapter = ArchivesRecyclerViewAdapter_.getInstance_(getActivity());
    languageManager = LanguageManager_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged once the inflated view is available.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ArchivesTabFragment_.FragmentBuilder_ builder() {
    return new ArchivesTabFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The view lookup must come before afterViews, which uses recyclerView right away.
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.archives_tab_recyclerview));
    afterViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<ArchivesTabFragment_.FragmentBuilder_, ArchivesTabFragment> {
    @Override
    public ArchivesTabFragment build() {
      ArchivesTabFragment_ fragment_ = new ArchivesTabFragment_();
      // The builder's argument bundle becomes the fragment's arguments. Nothing in
      // ArchivesTabFragment reads them.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
