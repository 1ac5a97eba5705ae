/*
 * Singleton front for AudioService. bindService starts and binds the service, and the connection
 * callback keeps the service reference. The playback methods forward to that service, so they need
 * the connection to have completed. Player state is not read from the service. It is copied from
 * each AudioPlayerStateEvent received over EventBus after registration in bindService.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean(scope = EBean.Scope.Singleton)
public class AudioManager {
    Context context;

    /**
     * Set true on connect and false on disconnect; the forwarding methods don't check it.
     */
    public boolean musicBound = false;
    private Intent playIntent;
    private AudioService audioService;
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioService.AudioBinder binder = (AudioService.AudioBinder)service;
            audioService = binder.getService();
            musicBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };

    public void bindService(Context ctx) {
        context = ctx;
        // The intent is created once, so a second call neither binds nor starts the service again.
        if (playIntent == null) {
            playIntent = new Intent(context, AudioService.class);
            this.context.bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
            // Starting as well as binding keeps the service running apart from the binding.
            this.context.startService(playIntent);
        }

        EventBus.getDefault().register(this);
    }

    public void unbindService() {
        this.context.stopService(playIntent);
        EventBus.getDefault().unregister(this);
    }

    public AudioItem getItem() {
        return this.audioService.getItem();
    }
    public void setItem(AudioItem item) {
        this.audioService.setItem(item);
    }
    public void playItem(AudioItem item) {
        this.audioService.play(item);
    }
    public void play() {
        this.audioService.play();
    }
    public void pause() {
        this.audioService.pause();
    }

    /**
     * Stays Paused until the first state event arrives.
     */
    private AudioPlayerState state = AudioPlayerState.Paused;

    public AudioPlayerState getPlayerState() {
        return state;
    }

    @Subscribe
    public void onPlayerStateEvent(AudioPlayerStateEvent event) {
        this.state = event.getState();
    }

    public boolean isPlayingItem(AudioItem item) {
        // Both conditions must hold: a different item that is playing, or this item while paused,
        // gives false.
        return this.getPlayerState() == AudioPlayerState.Playing && this.getItem().isSameWithItem(item);
    }
}
