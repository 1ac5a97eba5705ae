/*
 * Subclass of ArchivesTabbedFragment that does its view wiring. It registers for view-changed
 * notifications during onCreate and inflates fragment_archives when the parent gives no view.
 * After the view is created, it looks up both buttons, attaches click handlers that call the press
 * methods, and then runs afterViews. On teardown, it clears the button references. A nested
 * builder creates instances with the argument bundle.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArchivesTabbedFragment_ extends ArchivesTabbedFragment implements HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after setup so this fragment's registration does not leak
    // into another fragment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null whenever no content view is held, which the click wiring below checks for.
    return (contentView_==null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The inflated view is not attached here; the fragment manager adds it to the container.
      contentView_ = inflater.inflate(R.layout.fragment_archives, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // References are cleared after super so they cannot point at a discarded view.
    super.onDestroyView();
    contentView_ = null;
    archivesButton = null;
    categoriesButton = null;
  }

  private void init_(Bundle savedInstanceState) {
    // This fragment has no beans, so registration is the only setup.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ArchivesTabbedFragment_.FragmentBuilder_ builder() {
    return new ArchivesTabbedFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The buttons are assigned before afterViews, because showArchivesTab recolours them.
    archivesButton = ((Button) hasViews.internalFindViewById(R.id.archives_archive_button));
    categoriesButton = ((Button) hasViews.internalFindViewById(R.id.archives_categories_button));
    {
      View view = hasViews.internalFindViewById(R.id.archives_archive_button);
      // A missing view in the layout skips the listener instead of failing.
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ArchivesTabbedFragment_.this.didPressArchivesButton();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.archives_categories_button);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ArchivesTabbedFragment_.this.didPressCategoriesButton();
          }
        });
      }
    }
    // Runs last, so both the button fields and the click handlers are in place before the first
    // tab is shown.
    afterViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<ArchivesTabbedFragment_.FragmentBuilder_, ArchivesTabbedFragment> {
    @Override
    public ArchivesTabbedFragment build() {
      ArchivesTabbedFragment_ fragment_ = new ArchivesTabbedFragment_();
      // The fragment carries the builder's arguments. The parent class reads none.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
