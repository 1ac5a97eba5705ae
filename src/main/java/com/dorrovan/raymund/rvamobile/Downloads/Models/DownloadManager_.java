/*
 * Lazily creates the single DownloadManager bound to the application context and fills its
 * coreDataManager with the shared CoreDataManager singleton. Because DownloadManager's constructor
 * starts the broadcast timer, the timer begins with the first getInstance_ call.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

import android.content.Context;

import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadManager_
    extends DownloadManager
{

    private static DownloadManager_ instance_;
    private Context context_;

    private DownloadManager_(Context context) {
        context_ = context;
    }

    public static DownloadManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DownloadManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // This runs after construction, so coreDataManager is still null while the constructor
        // runs. The timer task does not use it.
        coreDataManager = CoreDataManager_.getInstance_(context_);
    }

}
