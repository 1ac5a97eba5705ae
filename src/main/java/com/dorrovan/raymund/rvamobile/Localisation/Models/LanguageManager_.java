/*
 * Provides the shared LanguageManager: the first getInstance_ call builds it with the application
 * context and wires its preferences, and later calls return the same object.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Models;

import android.content.Context;

import com.dorrovan.raymund.rvamobile.SupportingFiles.UserPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageManager_
        extends LanguageManager {

    private static LanguageManager_ instance_;

    private Context context_;

    private LanguageManager_(Context context) {
        context_ = context;
    }

    public static LanguageManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the bean is built and restores it
            // afterwards, so construction runs with no notifier active and the caller's notifier
            // is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LanguageManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userPreferences = new UserPreferences_(context_);
    }

}
