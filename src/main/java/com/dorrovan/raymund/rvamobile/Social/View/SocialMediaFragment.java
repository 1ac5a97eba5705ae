/*
 * Sets up a vertical list of social platforms and, once its views exist, asks the fetcher for the
 * platforms of the user's saved language. A successful result replaces the adapter's items.
 * SocialMediaFragment_ fills in the adapter, fetcher and language manager beans, and it sets
 * recyclerView before it calls afterViews, because afterViews uses that view at once.
 */
package com.dorrovan.raymund.rvamobile.Social.View;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialMediaFetcher;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialMediaItem;
import com.dorrovan.raymund.rvamobile.Social.Models.SocialRecyclerViewAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the social platforms of the user's language.
 */
@EFragment(R.layout.fragment_social)
public class SocialMediaFragment extends Fragment {

    /**
     * Filled from R.id.social_recyclerview by SocialMediaFragment_ and set back to null in its
     * onDestroyView.
     */
    @ViewById(R.id.social_recyclerview)
    RecyclerView recyclerView;

    @Bean
    SocialRecyclerViewAdapter adapter;

    @Bean
    SocialMediaFetcher fetcher;

    @Bean
    LanguageManager languageManager;

    /**
     * Runs each time the fragment's view is created, so every new view starts a new fetch.
     */
    @AfterViews
    void afterViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The adapter moves the refresh to the main thread, so the result can be handed on from
        // OkHttp's thread.
        fetcher.fetchSocialMediaItemsForLanguage(languageManager.getUserLanguage().getId(), new FetchCallback<ArrayList<SocialMediaItem>>() {
            @Override
            public void onSuccess(ArrayList<SocialMediaItem> items) {
                adapter.setItems(items);
            }

            // A failure is dropped. The list keeps whatever items the adapter already holds.
            @Override
            public void onFailure(IOException e) {

            }
        });
    }
}
