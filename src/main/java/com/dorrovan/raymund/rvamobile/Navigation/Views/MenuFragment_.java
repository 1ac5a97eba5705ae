/*
 * Subclass that performs MenuFragment's bean injection and view binding. During onCreate it
 * fetches the beans and registers itself with its own view-change notifier. Once the view exists,
 * onViewCreated fires that notifier, and the callback looks up the four views by id before it runs
 * afterViews. onDestroyView drops the view references, and the next view creation binds them again
 * and reruns afterViews. New instances are made through builder().
 */
package com.dorrovan.raymund.rvamobile.Navigation.Views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemStore_;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuRecyclerViewAdapter_;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Utils.Bitmaps.BlurBuilder_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuFragment_
        extends MenuFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only around init_ so that the registration made there
        // lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The beans are in place before super.onCreate runs, so the fragment's own onCreate logic
        // can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MenuFragment supplies no view of its own, so the base call returns null and the menu
        // layout is inflated here without attaching, since the fragment manager adds it to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields lets the destroyed views be collected while the fragment object
        // lives on; the beans are kept.
        contentView_ = null;
        recyclerView = null;
        headerImageView = null;
        languageTextView = null;
        backgroundImageView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean comes from its own getInstance_ with the host activity; whether it is shared
        // or fresh depends on that bean's class.
        languageManager = LanguageManager_.getInstance_(getActivity());
        itemStore = MenuItemStore_.getInstance_(getActivity());
        recyclerViewAdapter = MenuRecyclerViewAdapter_.getInstance_(getActivity());
        blurBuilder = BlurBuilder_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged below, so the views are rebound for every new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MenuFragment_.FragmentBuilder_ builder() {
        return new MenuFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views must be bound before afterViews is called, because afterViews dereferences
        // them.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.menu_recyclerview));
        headerImageView = ((ImageView) hasViews.internalFindViewById(R.id.menu_header_imageview));
        languageTextView = ((TextView) hasViews.internalFindViewById(R.id.menu_language_textview));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.menu_background_imageview));
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MenuFragment_.FragmentBuilder_, MenuFragment>
    {


        @Override
        public MenuFragment build() {
            MenuFragment_ fragment_ = new MenuFragment_();
            // args holds whatever was set through the builder and becomes the fragment's argument
            // bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
