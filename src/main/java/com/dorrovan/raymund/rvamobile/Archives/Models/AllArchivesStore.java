/*
 * A singleton that fetches the full archive list for the user's current language through
 * ArchivesFetcher. It caches the last successful result together with the language it was asked
 * for. On failure the cache is left as it was and the error goes straight to the caller.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class AllArchivesStore {
    /**
     * This is the last fetched list. It starts empty and is replaced whole on each success, not
     * merged.
     */
    ArrayList<AudioItem> items = new ArrayList<>();
    /**
     * This is the language of the cached list. It stays null until the first fetch succeeds.
     */
    Language lastLanguage;

    @Bean
    ArchivesFetcher archivesFetcher;

    @Bean
    LanguageManager languageManager;

    public void fetchAllArchives(final FetchCallback<ArrayList<AudioItem>> callback) {
        // Only the language's name goes into the request.
        String language = languageManager.getUserLanguage().getName();
        // The language asked for, kept for the answer even if the user changes it meanwhile.
        final Language requestedLanguage = languageManager.getUserLanguage();

        archivesFetcher.fetchAllArchivesForLanguage(language, new FetchCallback<ArrayList<AudioItem>>() {
            @Override
            public void onFailure(IOException error) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(ArrayList<AudioItem> itemsFetched) {
                // Both fields are set together and only on success, so the items and lastLanguage
                // always describe the same fetch.
                lastLanguage = requestedLanguage;
                items = itemsFetched;
                callback.onSuccess(itemsFetched);
            }
        });
    }
}
