// Stand-in for wseemann.media.FFmpegMediaPlayer: the library is not served anywhere and a media
// player is a device; this follows a player's states but plays no sound and fetches nothing.
package wseemann.media;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * A silent player that keeps the usual state machine: Idle, Initialized (setDataSource),
 * Preparing (prepareAsync), Prepared (reported to onPrepared on the main looper), Started,
 * Paused and End (release). Calls made in the wrong state throw IllegalStateException. Playback
 * never ends, so completion and errors are never reported.
 */
public class FFmpegMediaPlayer {

    private static final long BUFFERING_MS = 300;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, END }

    /** Told when prepareAsync has finished. */
    public interface OnPreparedListener {
        void onPrepared(FFmpegMediaPlayer mp);
    }

    /** Told when playback reaches the end. */
    public interface OnCompletionListener {
        void onCompletion(FFmpegMediaPlayer mp);
    }

    /** Told when the player fails. */
    public interface OnErrorListener {
        boolean onError(FFmpegMediaPlayer mp, int what, int extra);
    }

    private State state = State.IDLE;
    private String dataSource;
    private int streamType;
    private int positionMsec;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public FFmpegMediaPlayer() {
    }

    public void setAudioStreamType(int streamtype) {
        this.streamType = streamtype;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /** Records the path; only allowed while Idle. Nothing is opened or fetched. */
    public void setDataSource(String path) throws IOException {
        require(state == State.IDLE, "setDataSource");
        dataSource = path;
        state = State.INITIALIZED;
    }

    /**
     * Moves to Preparing and, on the main looper after a short buffering time, to Prepared, then
     * calls the OnPreparedListener. Only allowed while Initialized.
     */
    public void prepareAsync() {
        require(state == State.INITIALIZED, "prepareAsync");
        state = State.PREPARING;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(FFmpegMediaPlayer.this);
                }
            }
        }, BUFFERING_MS);
    }

    /** Prepared, Started or Paused to Started. */
    public void start() {
        require(state == State.PREPARED || state == State.STARTED || state == State.PAUSED,
                "start");
        state = State.STARTED;
    }

    /** Started or Paused to Paused. */
    public void pause() {
        require(state == State.STARTED || state == State.PAUSED, "pause");
        state = State.PAUSED;
    }

    /** Keeps the position; allowed while Prepared, Started or Paused. */
    public void seekTo(int msec) {
        require(state == State.PREPARED || state == State.STARTED || state == State.PAUSED,
                "seekTo");
        positionMsec = msec;
    }

    /** Ends the player: a pending prepare is not reported, and no call is allowed after. */
    public void release() {
        state = State.END;
    }

    /** True only while Started. */
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    private void require(boolean allowed, String call) {
        if (!allowed) {
            throw new IllegalStateException(call + " called in state " + state);
        }
    }
}
