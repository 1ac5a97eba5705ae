/*
 * Builds a new adapter on each call and fills its audioManager and coreDataManager with the shared
 * singletons. updateTable is overridden to run the parent's notifyDataSetChanged on the UI thread
 * through UiThreadExecutor with no delay, which lets callers on background threads use it. rebind
 * swaps in a new context and runs the injection again.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

import android.content.Context;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager_;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class DownloadsRecyclerViewAdapter_
    extends DownloadsRecyclerViewAdapter
{

    private Context context_;

    private DownloadsRecyclerViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static DownloadsRecyclerViewAdapter_ getInstance_(Context context) {
        return new DownloadsRecyclerViewAdapter_(context);
    }

    private void init_() {
        audioManager = AudioManager_.getInstance_(context_);
        coreDataManager = CoreDataManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        // Only the context changes; the injected managers are singletons, so init_ assigns the
        // same instances again.
        context_ = context;
        init_();
    }

    @Override
    public void updateTable() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DownloadsRecyclerViewAdapter_.super.updateTable();
            }


        }, 0L);
    }

}
