package com.dorrovan.raymund.rvamobile.Events;

import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;

/**
 * Posted by LanguageManager after the user's language is saved.
 */
public class LanguageEvent {
    Language language;

    public LanguageEvent(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }
}
