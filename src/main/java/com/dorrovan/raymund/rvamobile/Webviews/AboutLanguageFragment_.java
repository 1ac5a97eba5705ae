/*
 * Connects AboutLanguageFragment to the fragment lifecycle. onCreate gets the fetcher and language
 * manager beans for the activity and registers this fragment for view notifications. onCreateView
 * inflates fragment_about when the superclass gives no view, and onViewCreated then sets webView
 * and runs afterViews. loadPage is overridden so the real load is posted to the main looper, and
 * onDestroyView drops the stored views.
 */
package com.dorrovan.raymund.rvamobile.Webviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Webviews.Models.AboutPageFetcher_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that fills the beans and the web view, calls afterViews, and routes loadPage to the
 * main thread. Create it through builder().
 */
public final class AboutLanguageFragment_ extends AboutLanguageFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in place before is saved and restored after super.onCreate. This confines
        // the swap to this call, so init_'s registration reaches only onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no content view is stored, which is before onCreateView and after
        // onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false. The fragment manager adds the returned view to
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_about, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // loadPage's null check depends on this when a posted load runs after the view has been
        // destroyed.
        webView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans take getActivity() as their context, so this relies on onCreate coming after
        // the fragment is attached.
        fetcher = AboutPageFetcher_.getInstance_(getActivity());
        languageManager = LanguageManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so contentView_ is already set. The notifier then calls
        // onViewChanged on this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AboutLanguageFragment_.FragmentBuilder_ builder() {
        return new AboutLanguageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the view with this id is not a WebView, the cast throws ClassCastException. If no
        // view has the id, webView stays null; afterViews still fetches, but loadPage then loads
        // nothing.
        webView = ((WebView) hasViews.internalFindViewById(R.id.about_webview));
        afterViews();
    }

    @Override
    public void loadPage(final String url) {
        // The load is posted to the main looper with no delay. It therefore runs on a later turn
        // of the main thread even when loadPage is called from that thread, and the fetch callback
        // can call it from its own thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The superclass body does the null check and the actual loadUrl.
                AboutLanguageFragment_.super.loadPage(url);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AboutLanguageFragment_.FragmentBuilder_, AboutLanguageFragment>
    {
        @Override
        public AboutLanguageFragment build() {
            AboutLanguageFragment_ fragment_ = new AboutLanguageFragment_();
            // args is the Bundle the builder has collected, passed on as the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
