/*
 * Extends the adapter so that updateTable always posts the refresh to the UI thread. getInstance_
 * makes a new adapter on every call, and rebind only swaps the stored context.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Models;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class LanguagesRecyclerAdapter_
        extends LanguagesRecyclerAdapter {

    private Context context_;

    private LanguagesRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LanguagesRecyclerAdapter_ getInstance_(Context context) {
        return new LanguagesRecyclerAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateTable() {
        // A zero delay queues the refresh on the main thread right away; super.updateTable then
        // calls notifyDataSetChanged there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LanguagesRecyclerAdapter_.super.updateTable();
            }
        }, 0L);
    }

    private void init_() {
    }

}
