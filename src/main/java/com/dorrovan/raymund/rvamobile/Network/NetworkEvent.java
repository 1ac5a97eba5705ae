/*
 * Carries one connectivity state as an event-bus message.
 */
package com.dorrovan.raymund.rvamobile.Network;

public class NetworkEvent {

    /**
     * The constructor always replaces this default with its argument, even a null one.
     */
    public NetworkState state = NetworkState.Unreachable;

    public NetworkEvent(NetworkState aState) {
        state = aState;
    }
}
