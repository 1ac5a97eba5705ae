/*
 * Keeps one NetworkManager per process. It is built on the first request with the application
 * context, so the polling timer starts once and holds no activity.
 */
package com.dorrovan.raymund.rvamobile.Network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkManager_
    extends NetworkManager
{

    private Context context_;
    private static NetworkManager_ instance_;

    public static NetworkManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The parent constructor has already started the timer by this point, before init_
            // sets context, which is why the poll skips while context is null.
            instance_ = new NetworkManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private NetworkManager_(Context context) {
        context_ = context;
    }

    private void init_() {
        // Fills the injected field; from here on the timer's polls query the connectivity service.
        context = context_;
    }

}
