/*
 * Tracks whether the device has an active, connected network and broadcasts changes. A timer polls
 * the connectivity service every 250 ms, starting at once. When the result differs from the last
 * known state, it stores the new state and posts it as a sticky event, so subscribers that
 * register later still receive the latest state.
 */
package com.dorrovan.raymund.rvamobile.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class NetworkManager {

    @RootContext
    Context context;

    /**
     * This starts as Unreachable. If the device is offline at the first poll, nothing is posted;
     * if it is online, the first poll posts Reachable.
     */
    NetworkState state = NetworkState.Unreachable;

    /**
     * The Timer runs its task on its own background thread, so every event is posted from that
     * thread.
     */
    Timer timer = new Timer();

    public NetworkManager() {

        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                // The context is injected after construction; skip polls until it is set
                if (context == null) {
                    return;
                }

                // Comparing against the last stored state means only changes produce events; a
                // steady connection posts nothing after its first report.
                if (getNetworkState() != state) {

                    state = getNetworkState();

                    EventBus.getDefault().postSticky(new NetworkEvent(state));

                }

            }

        }, 0, 250);

    }

    public NetworkState getNetworkState() {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A missing active network and one that exists but is not connected both count as
        // Unreachable.
        return ((activeNetwork != null) && activeNetwork.isConnected()) ? NetworkState.Reachable : NetworkState.Unreachable;

    }


}
