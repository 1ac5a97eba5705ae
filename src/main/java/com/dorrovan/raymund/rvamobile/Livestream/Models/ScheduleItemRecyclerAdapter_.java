/*
 * A ScheduleItemRecyclerAdapter subclass that stores a Context. Each getInstance_ call builds a
 * new instance. It overrides updateTable to hand the refresh to the UI thread, so setItems can be
 * called from other threads.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class ScheduleItemRecyclerAdapter_ extends ScheduleItemRecyclerAdapter {
      private Context context_;

      private ScheduleItemRecyclerAdapter_(Context context) {
            context_ = context;
            init_();
      }

      public static ScheduleItemRecyclerAdapter_ getInstance_(Context context) {
            return new ScheduleItemRecyclerAdapter_(context);
      }

      public void rebind(Context context) {
            context_ = context;
            init_();
      }

      private void init_() {
      }

      @Override
      public void updateTable() {
            // Runs the refresh on the UI thread with no delay.
            UiThreadExecutor.runTask("", new Runnable() {
                  @Override
                  public void run() {
                        // Calls the parent's updateTable, which does the actual
                        // notifyDataSetChanged. Calling this.updateTable here would post again
                        // instead.
                        ScheduleItemRecyclerAdapter_.super.updateTable();
                  }
            }, 0L);
      }


}
