/*
 * Playback states posted by AudioService: Set, Preparing, Playing and Paused.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

public enum AudioPlayerState {
    Set,
    Playing,
    Paused,
    Preparing
}
