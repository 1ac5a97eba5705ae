/*
 * Lazily creates one process-wide CoreDataManager bound to the application context. While it
 * constructs the instance, it replaces the OnViewChangedNotifier with null and restores the
 * previous notifier afterwards.
 */
package com.dorrovan.raymund.rvamobile.CoreData;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoreDataManager_
    extends CoreDataManager
{

    private static CoreDataManager_ instance_;
    private Context context_;

    private CoreDataManager_(Context context) {
        context_ = context;
    }

    public static CoreDataManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the singleton never holds on to the caller's
            // Activity.
            instance_ = new CoreDataManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {

    }

}
