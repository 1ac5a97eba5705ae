/*
 * Gives typed access to the SharedPreferences file named UserPreferences. language() reads one
 * string key, and edit() returns an editor whose language() writes that same key. Reads and writes
 * share one SharedPreferences object, the one taken in the constructor.
 */
package com.dorrovan.raymund.rvamobile.SupportingFiles;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Shared preferences of the app, one file for the whole app. language holds the user's language
 * as JSON.
 */
public final class UserPreferences_
    extends SharedPreferencesHelper
{

    private Context context_;

    public UserPreferences_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by the app that owns it.
        super(context.getSharedPreferences("UserPreferences", 0));
        this.context_ = context;
    }

    public UserPreferences_.UserPreferencesEditor_ edit() {
        return new UserPreferences_.UserPreferencesEditor_(getSharedPreferences());
    }

    public StringPrefField language() {
        // The second argument is the value returned when the key has never been written.
        return stringField("language", "");
    }

    public static final class UserPreferencesEditor_
        extends EditorHelper<UserPreferences_.UserPreferencesEditor_>
    {

        UserPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> language() {
            // A value put through this field is stored only when the editor's apply() or commit()
            // is called.
            return stringField("language");
        }

    }

}
