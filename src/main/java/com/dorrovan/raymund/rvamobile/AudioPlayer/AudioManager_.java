/*
 * Creates one AudioManager on first request and returns that same instance afterwards. The
 * notifier is cleared while it is built, so no view notifier picks it up.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioManager_
    extends AudioManager
{

    private static AudioManager_ instance_;
    private Context context_;

    private AudioManager_(Context context) {
        context_ = context;
    }

    public static AudioManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the singleton does not hold on to the calling
            // activity.
            instance_ = new AudioManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
