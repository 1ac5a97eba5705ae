/*
 * The two connectivity states: a connected active network, or none.
 */
package com.dorrovan.raymund.rvamobile.Network;

public enum NetworkState {
    Reachable,
    Unreachable
}
