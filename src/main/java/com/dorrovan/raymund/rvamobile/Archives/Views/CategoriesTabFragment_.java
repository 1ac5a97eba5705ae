/*
 * Subclass of CategoriesTabFragment that does its view wiring. It registers for view-changed
 * notifications during onCreate and inflates fragment_categories_tab when the parent supplies no
 * view. Once the view exists, it looks up the container and runs afterViews, which shows the
 * category grid. On teardown, it clears the view references. A nested builder creates instances
 * with the argument bundle.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoriesTabFragment_ extends CategoriesTabFragment implements HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap scopes init_'s registration to this fragment, and the old notifier is
    // restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null when no content view is held.
    return (contentView_==null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The fragment manager attaches the inflated view, so it is not attached to the container
      // here.
      contentView_ = inflater.inflate(R.layout.fragment_categories_tab, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // After the parent's teardown, the container reference is dropped together with the content
    // view.
    super.onDestroyView();
    contentView_ = null;
    fragmentContainer = null;
  }

  private void init_(Bundle savedInstanceState) {
    // There are no beans to fill here, so registering for view notifications is all the setup.
    OnViewChangedNotifier.registerOnViewChangedListener(this);

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static CategoriesTabFragment_.FragmentBuilder_ builder() {
    return new CategoriesTabFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The container is looked up before afterViews, which commits the first child into it.
    fragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.categories_tab_fragment_container));
    afterViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<CategoriesTabFragment_.FragmentBuilder_, CategoriesTabFragment> {
    @Override
    public CategoriesTabFragment build() {
      CategoriesTabFragment_ fragment_ = new CategoriesTabFragment_();
      // New instances carry the builder's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
