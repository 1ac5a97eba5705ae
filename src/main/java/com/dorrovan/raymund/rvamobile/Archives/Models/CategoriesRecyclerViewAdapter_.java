/*
 * Each getInstance_ call creates a new CategoriesRecyclerViewAdapter. updateTable is wrapped so
 * the parent refresh runs through UiThreadExecutor on the main thread, and init_ wires nothing.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class CategoriesRecyclerViewAdapter_
    extends CategoriesRecyclerViewAdapter
{

    private Context context_;

    private CategoriesRecyclerViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CategoriesRecyclerViewAdapter_ getInstance_(Context context) {
        return new CategoriesRecyclerViewAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateTable() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the parent refresh and avoids recursing into this
                // override.
                CategoriesRecyclerViewAdapter_.super.updateTable();
            }
        }
        , 0L);
    }

}
