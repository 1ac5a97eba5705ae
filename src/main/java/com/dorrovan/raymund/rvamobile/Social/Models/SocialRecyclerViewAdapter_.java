/*
 * Builds a new adapter on each getInstance_ call and reroutes updateTable, so the parent's
 * notifyDataSetChanged runs on the main thread with no delay; rebind only changes the held
 * context.
 */
package com.dorrovan.raymund.rvamobile.Social.Models;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class SocialRecyclerViewAdapter_
    extends SocialRecyclerViewAdapter
{

    private Context context_;

    private SocialRecyclerViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateTable() {
        // Handing the call to the main thread lets setItems be called from a background thread,
        // since RecyclerView must be notified on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Calls the parent's version rather than this override, which would hand the task
                // off again without end.
                SocialRecyclerViewAdapter_.super.updateTable();
            }
        }, 0L);
    }

    public static SocialRecyclerViewAdapter_ getInstance_(Context context) {
        return new SocialRecyclerViewAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
