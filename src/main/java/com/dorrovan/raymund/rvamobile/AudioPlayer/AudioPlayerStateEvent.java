/*
 * Pairs a playback state with the item it concerns. AudioService posts these, and AudioManager
 * keeps only the state.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

public class AudioPlayerStateEvent {
    AudioPlayerState state;
    AudioItem item;

    public AudioPlayerStateEvent(AudioPlayerState state, AudioItem item) {
        this.state = state;
        this.item = item;
    }

    public AudioPlayerState getState() {
        return state;
    }
    public AudioItem getItem() {
        return item;
    }
}
