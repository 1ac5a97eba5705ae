/*
 * Factory subclass that supplies the Context and then runs afterInject to fill the menu list.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

import android.content.Context;

public final class MenuItemStore_ extends MenuItemStore {

    private Context context_;

    private MenuItemStore_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new store with its own freshly built list.
     */
    public static MenuItemStore_ getInstance_(Context context) {
        return new MenuItemStore_(context);
    }

    private void init_() {
        context = context_;
        afterInject();
    }

    /**
     * Replaces the context and runs the initialisation again with it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
