package com.dorrovan.raymund.rvamobile.SupportingFiles;

import android.os.Handler;
import android.os.Looper;

public class Delay {

    public interface DelayCallback {
        void finishedDelay();
    }

    /**
     * Calls back on the main thread once the given milliseconds have passed.
     */
    public static void delay(final DelayCallback callback, int ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.finishedDelay();
            }
        }, ms);
    }
}
