package com.dorrovan.raymund.rvamobile.Localisation.Models;

/**
 * Gson fills these fields by name from the languages JSON, and LanguageManager stores the whole
 * object as JSON in the preferences.
 */
public class Language {
    int id;
    String name;
    String player_image;
    String image_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public String getImage_url() {
        return image_url;
    }
}
