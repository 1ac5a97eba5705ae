/*
 * Bound service that owns one FFmpegMediaPlayer at a time and posts every state change as a sticky
 * EventBus event. setItem replaces the player and sets its data source. play then prepares it
 * asynchronously, and onPrepared starts it and reports Playing. pause rewinds to the start and
 * reports Paused, and completion is also reported as Paused. AudioManager reaches this service
 * through AudioBinder.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import wseemann.media.FFmpegMediaPlayer;

public class AudioService extends Service implements FFmpegMediaPlayer.OnPreparedListener,
        FFmpegMediaPlayer.OnErrorListener, FFmpegMediaPlayer.OnCompletionListener {

    private FFmpegMediaPlayer player;

    public AudioItem getItem() {
        return item;
    }

    private AudioItem item;

    /**
     * Each new player sends its prepared, completion and error callbacks to this service.
     */
    public FFmpegMediaPlayer initializeMediaPlayer() {
        FFmpegMediaPlayer p = new FFmpegMediaPlayer();
        p.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        p.setOnPreparedListener(this);
        p.setOnCompletionListener(this);
        p.setOnErrorListener(this);
        return p;
    }

    @Override
    public void onCreate() {
        //create the service
        super.onCreate();
        this.player = initializeMediaPlayer();
    }

    public void play(AudioItem item) {
        // Before onCreate has built a player, the call does nothing and the item is not set.
        if (this.player == null) {
            return;
        }

        setItem(item);
        play();
    }

    public void setItem(AudioItem item) {
        // Pausing first posts Paused for the old item before Set is posted for the new one.
        if (isPlaying()) {
            this.pause();
        }
        this.item = item;
        if (item != null) {
            // A fresh player is built for each non-null item, and the old one is released, so its
            // late prepared callback cannot start the new one. A null item only clears the field.
            if (this.player != null) {
                this.player.release();
            }
            this.player = initializeMediaPlayer();
            EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Set, item));
            try {
                // Only spaces are encoded: "my song.mp3" becomes "my%20song.mp3".
                String url = item.getUrl().replace(" ", "%20");
                this.player.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play() {
        try {
            this.player.prepareAsync();
            EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Preparing, item));
        } catch (Exception e) {
            // Any exception from prepareAsync (the player is already prepared) falls back to
            // starting directly and reporting Playing. A player whose data source failed cannot
            // start, and is reported Paused.
            try {
                this.player.start();
                EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Playing, item));
            } catch (IllegalStateException notPrepared) {
                EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Paused, item));
            }
            e.printStackTrace();
        }
    }

    public void pause() {
        this.player.pause();
        // Rewinding makes the next play start from the beginning rather than resume.
        this.player.seekTo(0);
        EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Paused, item));
    }

    public boolean isPlaying() {
        if (this.player == null) {
            return false;
        }
        return this.player.isPlaying();
    }

    /**
     * One binder per service; every client gets this same instance.
     */
    IBinder binder = new AudioBinder();

    public class AudioBinder extends Binder {
        AudioService getService() {
            return AudioService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(FFmpegMediaPlayer mp) {
        // The end of a track reports Paused, the same state a user pause gives.
        EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Paused, item));
    }

    @Override
    public void onPrepared(FFmpegMediaPlayer mp) {
        // Starts as soon as preparation finishes and then reports Playing.
        this.player.start();
        EventBus.getDefault().postSticky(new AudioPlayerStateEvent(AudioPlayerState.Playing, item));
    }

    @Override
    public boolean onError(FFmpegMediaPlayer mp, int what, int extra) {
        // As with Android's MediaPlayer, returning false lets the completion callback follow, so
        // an error ends up reported as Paused.
        return false;
    }
}
