/*
 * Holds the single LivestreamManager instance, created by the first getInstance_ call. It is built
 * from the application context rather than the context passed in.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LivestreamManager_ extends LivestreamManager {
      private static LivestreamManager_ instance_;
      private Context context_;

      private LivestreamManager_(Context context) {
            context_ = context;
      }

      public static LivestreamManager_ getInstance_(Context context) {
            if (instance_ == null) {
                  // The current notifier is cleared while the instance is built and restored
                  // afterwards, so construction does not report into the caller's view notifier.
                  OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
                  instance_ = new LivestreamManager_(context.getApplicationContext());
                  instance_.init_();
                  OnViewChangedNotifier.replaceNotifier(previousNotifier_);
            }
            return instance_;
      }

      private void init_() {
      }

}
