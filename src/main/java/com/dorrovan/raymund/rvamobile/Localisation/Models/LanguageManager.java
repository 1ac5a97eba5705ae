/*
 * Stores the user's chosen language as a JSON string in shared preferences and reads it back. Each
 * save also posts a LanguageEvent on the default EventBus so other parts of the app can react, and
 * one instance is shared app-wide.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Models;

import com.google.gson.Gson;
import com.dorrovan.raymund.rvamobile.Events.LanguageEvent;
import com.dorrovan.raymund.rvamobile.SupportingFiles.UserPreferences_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class LanguageManager {
    @Pref
    UserPreferences_ userPreferences;

    public void saveUserLanguage(Language language) {
        Gson gson = new Gson();
        String jsonLanguage = gson.toJson(language);
        userPreferences.edit().language().put(jsonLanguage).apply();
        sendLanguageEvent(language);
    }

    public Language getUserLanguage() {
        // Returns null when no language has been saved yet, so callers must handle that case.
        if (userPreferences.language().exists()) {
            return new Gson().fromJson(userPreferences.language().get(), Language.class);
        } else {
            return null;
        }
    }

    private void sendLanguageEvent(Language language) {
        LanguageEvent event = new LanguageEvent(language);
        EventBus.getDefault().post(event);
    }
}
