/*
 * Factory subclass that creates adapters with a Context. Its initialisation does nothing beyond
 * storing that context.
 */
package com.dorrovan.raymund.rvamobile.Navigation.Models;

import android.content.Context;

public final class MenuRecyclerViewAdapter_ extends MenuRecyclerViewAdapter {

    private Context context_;

    private MenuRecyclerViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new adapter on every call, so no instance is shared.
     */
    public static MenuRecyclerViewAdapter_ getInstance_(Context context) {
        return new MenuRecyclerViewAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
