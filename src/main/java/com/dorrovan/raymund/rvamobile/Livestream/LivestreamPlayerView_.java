/*
 * Subclass of LivestreamPlayerView that supplies its injected managers, finds its two views and
 * wires up the play button. onCreate installs this instance's notifier around init_, which
 * registers the listener and obtains the audio manager, livestream fetcher and language manager.
 * Once the view exists, onViewCreated fires the notifier. onViewChanged then finds the button and
 * image, attaches the click listener and calls afterViews. onDestroyView clears the view fields so
 * that a later view is looked up again.
 */
package com.dorrovan.raymund.rvamobile.Livestream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager_;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamFetcher_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LivestreamPlayerView_
    extends LivestreamPlayerView
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setting this notifier before init_ makes the registration there go to this fragment.
        // Restoring the old one afterwards leaves other instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, when no content view is held.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class gave no view, so the annotated layout is inflated without attaching it to
        // the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_livestream_player_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The view fields are released along with the view tree and assigned again in
        // onViewChanged for the next view.
        playButton = null;
        imageView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        audioManager = AudioManager_.getInstance_(getActivity());
        livestreamFetcher = LivestreamFetcher_.getInstance_(getActivity());
        languageManager = LanguageManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LivestreamPlayerView_ .FragmentBuilder_ builder() {
        return new LivestreamPlayerView_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        playButton = ((ImageButton) hasViews.internalFindViewById(R.id.livestream_player_view_play_button));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.livestream_player_view_image));
        // The listener is attached only if the layout contains the button; without it didPressPlay
        // is never reached.
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LivestreamPlayerView_.this.didPressPlay();
                }

            }
            );
        }
        // afterViews runs last, after both views are assigned, because updateLayoutWithLanguage
        // loads the image into imageView.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LivestreamPlayerView_ .FragmentBuilder_ , LivestreamPlayerView>
    {


        @Override
        public LivestreamPlayerView build() {
            // Builds this subclass so the wiring above applies; args holds any arguments set on
            // the builder.
            LivestreamPlayerView_ fragment_ = new LivestreamPlayerView_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
