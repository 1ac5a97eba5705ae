/*
 * A LivestreamFetcher subclass that stores a Context; each getInstance_ call builds a new
 * instance, and rebind swaps the stored context.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.content.Context;

public final class LivestreamFetcher_ extends LivestreamFetcher {
      private Context context_;

      private LivestreamFetcher_(Context context) {
            context_ = context;
            init_();
      }

      public static LivestreamFetcher_ getInstance_(Context context) {
            return new LivestreamFetcher_(context);
      }

      public void rebind(Context context) {
            context_ = context;
            init_();
      }

      /**
       * Empty, so constructing or rebinding only stores the context.
       */
      private void init_() {
      }

}
