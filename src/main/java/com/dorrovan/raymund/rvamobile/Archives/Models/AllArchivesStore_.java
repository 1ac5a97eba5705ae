/*
 * Builds one AllArchivesStore for the whole application on first call and wires its fetcher and
 * language manager from the application context.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.content.Context;

import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllArchivesStore_
    extends AllArchivesStore
{

    private static AllArchivesStore_ instance_;
    private Context context_;

    private AllArchivesStore_(Context context) {
        context_ = context;
    }

    public static AllArchivesStore_ getInstance_(Context context) {
        // Later calls return the instance already built and ignore the context they pass.
        if (instance_ == null) {
            // The current view-change notifier is set to null while the instance is built, then
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to a short-lived Activity.
            instance_ = new AllArchivesStore_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        archivesFetcher = ArchivesFetcher_.getInstance_(context_);
        languageManager = LanguageManager_.getInstance_(context_);
    }

}
