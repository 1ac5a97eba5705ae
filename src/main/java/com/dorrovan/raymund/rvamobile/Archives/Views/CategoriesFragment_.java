/*
 * Subclass of CategoriesFragment that does its annotation wiring. During onCreate, it registers
 * for view-changed notifications and fills the language manager, fetcher and adapter beans from
 * activity-scoped instances. It inflates fragment_categories when the parent supplies no view.
 * After the view is created, it finds the RecyclerView and calls afterViews, and on teardown it
 * drops the view references. A nested builder creates instances with the argument bundle.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher_;
import com.dorrovan.raymund.rvamobile.Archives.Models.CategoriesRecyclerViewAdapter_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoriesFragment_ extends CategoriesFragment implements HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this fragment's notifier only for the duration of setup, then restores the one that
    // was active.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no content view is held, before creation or after teardown.
    return (contentView_==null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The inflated view is not attached here; the fragment manager adds it to the container.
      contentView_ = inflater.inflate(R.layout.fragment_categories, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Only view references are cleared; the beans and listener survive until the fragment itself
    // is gone.
    super.onDestroyView();
    contentView_ = null;
    recyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Beans are ready before super.onCreate and before afterViews needs them for the fetch.
    languageManager = LanguageManager_.getInstance_(getActivity());
    fetcher = ArchivesFetcher_.getInstance_(getActivity());
    adapter = CategoriesRecyclerViewAdapter_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Leads to onViewChanged, which runs afterViews with the view in place.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static CategoriesFragment_.FragmentBuilder_ builder() {
    return new CategoriesFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // recyclerView has to be set first, because afterViews configures it straight away.
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.categories_recyclerview));
    afterViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<CategoriesFragment_.FragmentBuilder_, CategoriesFragment> {
    @Override
    public CategoriesFragment build() {
      CategoriesFragment_ fragment_ = new CategoriesFragment_();
      // The builder's argument bundle is attached to each new instance.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
