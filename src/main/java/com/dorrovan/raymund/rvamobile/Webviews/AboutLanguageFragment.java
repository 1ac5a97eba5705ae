/*
 * Once its views exist, asks the fetcher for the address of an about page, then loads that address
 * into the web view on the main thread. getPageId picks the page. Here it is the user's saved
 * language id, and a subclass can override it to show another page through the same flow.
 */
package com.dorrovan.raymund.rvamobile.Webviews;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Webviews.Models.AboutPageFetcher;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the about page of the user's language, whose address the API gives.
 */
@EFragment(R.layout.fragment_about)
public class AboutLanguageFragment extends Fragment {

    @ViewById(R.id.about_webview)
    WebView webView;

    @Bean
    AboutPageFetcher fetcher;

    @Bean
    LanguageManager languageManager;

    @AfterViews
    void afterViews() {
        // A new fetch starts each time the view is created. A result that arrives after the view
        // is gone is dropped by loadPage.
        fetcher.fetchAboutPageURL(getPageId(), new FetchCallback<String>() {
            @Override
            public void onSuccess(String url) {
                loadPage(url);
            }

            // On failure nothing is loaded, and the web view keeps whatever it showed before.
            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Package-private and not final, so AboutRVAFragment can override it to return a fixed id.
     */
    int getPageId() {
        return languageManager.getUserLanguage().getId();
    }

    /**
     * Skipped when the view is already gone, since webView is null after onDestroyView.
     */
    @UiThread
    void loadPage(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
