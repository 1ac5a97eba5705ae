/*
 * Shows a compact audio player bar with a play/pause button, a title, and a button that asks the
 * host to expand or collapse the bar. Player state and livestream schedule changes arrive through
 * EventBus between onStart and onStop, and they update the button icon and the title. Play taps go
 * to the shared AudioManager. The bar's height, seen through layout changes of its main layout,
 * sets the Shown/Hidden state and the arrow on the show button. The host reacts to that button
 * through PlayerViewActionsListener.
 */
package com.dorrovan.raymund.rvamobile.MusicPlayer;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItemType;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerStateEvent;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManager;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_player_view)
public class PlayerViewFragment extends Fragment implements View.OnLayoutChangeListener {

    @ViewById(R.id.player_view_play_button) ImageButton playButton;
    @ViewById(R.id.player_view_title) TextView titleTextView;
    @ViewById(R.id.player_view_show_button) ImageButton showButton;
    @ViewById(R.id.player_view_main_layout) FrameLayout mainLayout;

    @Bean
    AudioManager audioManager;

    @Bean
    LivestreamManager livestreamManager;

    /**
     * Last non-null item seen in a player state event, kept so that schedule events can tell
     * whether a livestream is what is playing.
     */
    AudioItem item;

    /**
     * Receives show-button taps; it may stay null, in which case taps do nothing.
     */
    public PlayerViewActionsListener listener;

    public enum State { Shown, Hidden }
    /**
     * Null until the first layout change calls setState.
     */
    public State state;

    public PlayerViewFragment(){

    }

    @Override
    public void onStart(){
        super.onStart();
        // Registration is paired with the unregister in onStop, so events arrive only while the
        // fragment is started; EventBus rejects registering the same subscriber twice, and this
        // pairing avoids that.
        EventBus.getDefault().register(this);
        mainLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        mainLayout.removeOnLayoutChangeListener(this);
        super.onStop();
    }

    @Subscribe
    public void onPlayerStateEvent(AudioPlayerStateEvent stateEvent){
        // An event without an item keeps the previous one, so later schedule events still see the
        // last known type.
        if (stateEvent.getItem() != null) { item = stateEvent.getItem();}

        switch(stateEvent.getState()) {
            case Preparing:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_image));
                break;
            case Playing:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pause_circle));
                titleTextView.setText(stateEvent.getItem().realmGet$readableTitle());
                // For a livestream, the item's title is replaced by the title of the schedule
                // entry at the livestream manager's current index.
                if (stateEvent.getItem().type == AudioItemType.Livestream) {
                    titleTextView.setText(livestreamManager.getItems().get(livestreamManager.getCurrentItemIndex()).getpTitle());
                }
                break;
            case Paused:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.play_button_circle));
                break;
        }
    }

    /**
     * Posted from LivestreamManager's timer thread, so it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivestreamScheduleItemEvent(LivestreamManager.LivestreamScheduleEvent event){
        if (item != null && item.type == AudioItemType.Livestream) {
            titleTextView.setText(event.getScheduleItem().getpTitle());
        }

    }

    @Click(R.id.player_view_play_button)
    void didPressPlay() {
        // Only Playing and Paused toggle; a tap in any other state, such as Preparing, is ignored.
        switch (audioManager.getPlayerState()){
            case Playing:
                audioManager.pause(); break;
            case Paused:
                audioManager.play(); break;
        }

    }

    @Click(R.id.player_view_show_button)
    void didTogglePlayerViewButton() {
        if (listener != null) {
            listener.didTogglePlayerViewShowButton();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldleft, int oldTop, int oldRight, int oldBottom){
        // Height is in pixels: a bar 151 px tall counts as Shown and gets the down arrow, while
        // one 150 px or shorter counts as Hidden and gets the up arrow.
        if (v.getHeight() > 150) {
            setState(State.Shown);
        } else {
            setState(State.Hidden);
        }
    }

    //----------------------------------------------
    // # Listener
    //----------------------------------------------
    public interface PlayerViewActionsListener{
        void didTogglePlayerViewShowButton();
    }


    public State getState(){return this.state;}

    /**
     * Stores the state and swaps the show-button icon; the view must already be bound, since
     * showButton is used directly.
     */
    public void setState(State state) {
        this.state = state;
        switch (state){
            case Shown:
                showButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down));
                break;
            case Hidden:
                showButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up));
                break;
        }
    }
}
