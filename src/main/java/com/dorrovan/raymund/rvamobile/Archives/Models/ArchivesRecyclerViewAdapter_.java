/*
 * Each getInstance_ call builds a new adapter and fills its three managers from the given context.
 * Both update methods are rerouted through UiThreadExecutor, so the notify calls reach
 * RecyclerView on the main thread even when events arrive on another thread.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.content.Context;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager_;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager_;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class ArchivesRecyclerViewAdapter_
    extends ArchivesRecyclerViewAdapter
{

    private Context context_;

    private ArchivesRecyclerViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ArchivesRecyclerViewAdapter_ getInstance_(Context context) {
        return new ArchivesRecyclerViewAdapter_(context);
    }

    /**
     * Each manager comes from its own generated getInstance_ factory.
     */
    private void init_() {
        audioManager = AudioManager_.getInstance_(context_);
        downloadManager = DownloadManager_.getInstance_(context_);
        coreDataManager = CoreDataManager_.getInstance_(context_);
    }

    /**
     * rebind reruns init_, so the managers are fetched again for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateTable() {
        // The task is posted with an empty id and no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent method directly instead of recursing
                // into this override.
                ArchivesRecyclerViewAdapter_.super.updateTable();
            }
        }
        , 0L);
    }

    @Override
    public void updateTableAtItem(final int itemIndex, final Object payload) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ArchivesRecyclerViewAdapter_.super.updateTableAtItem(itemIndex, payload);
            }
        }
        , 0L);
    }

}
