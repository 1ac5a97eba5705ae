/*
 * Player panel for the livestream. It fetches the livestream audio item and player image for the
 * user's language, and one button plays or pauses that item. afterViews starts the fetch only when
 * a user language is set. A successful fetch stores the item in audioItem, and a failure leaves it
 * unchanged. A press acts on the shared AudioManager's current state. Player state events received
 * between onStart and onStop switch the button between a loading, pause and play image.
 */
package com.dorrovan.raymund.rvamobile.Livestream;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerStateEvent;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamFetcher;
import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_livestream_player_view)
public class LivestreamPlayerView extends Fragment {

    @ViewById(R.id.livestream_player_view_play_button)
    ImageButton playButton;

    @ViewById(R.id.livestream_player_view_image)
    ImageView imageView;

    @Bean
    AudioManager audioManager;

    @Bean
    LivestreamFetcher livestreamFetcher;

    @Bean
    LanguageManager languageManager;

    /**
     * Null until a fetch succeeds; didPressPlay passes it to playItem as it stands.
     */
    AudioItem audioItem;

    @Click(R.id.livestream_player_view_play_button)
    void didPressPlay() {
        // Only Paused and Playing act. Any other state, such as Preparing, ignores the press. A
        // Paused player is told to play this livestream item whatever item it was paused on.
        switch (audioManager.getPlayerState()) {
            case Paused:
                audioManager.playItem(audioItem);
                break;
            case Playing:
                audioManager.pause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlayerStateEvent(AudioPlayerStateEvent event) {
        // Any state other than these three leaves the current icon in place.
        switch (event.getState()) {
            case Preparing:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_image));
                break;
            case Playing:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pause_circle));
                break;
            case Paused:
                playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_button_circle));
                break;
            default:
                break;
        }
    }

    @AfterViews
    void afterViews() {
        if (languageManager.getUserLanguage() != null) {
            updateLayoutWithLanguage(languageManager.getUserLanguage());
        }
    }

    void updateLayoutWithLanguage(Language language) {
        // The item is stored only on success; onFailure does nothing, so audioItem keeps its
        // previous value.
        livestreamFetcher.fetchLivestreamItem(language.getId(), new FetchCallback<AudioItem>() {
            @Override
            public void onSuccess(AudioItem object) {
                audioItem = object;
            }

            @Override
            public void onFailure(IOException exception) {

            }
        });
        // The player image is loaded into imageView from the language, separately from the audio
        // fetch above.
        Picasso.with(getContext()).load(language.getPlayer_image()).into(imageView);
    }
}
