/*
 * Subclass used in place of PlayerViewFragment that wires up what the base class's annotations
 * declare. During onCreate it fetches the AudioManager and LivestreamManager beans and registers
 * itself for view notifications. After the view is created it looks up the four views by id and
 * attaches the click handlers, and onDestroyView drops every view reference. The nested builder
 * creates instances carrying arguments.
 */
package com.dorrovan.raymund.rvamobile.MusicPlayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager_;
import com.dorrovan.raymund.rvamobile.Livestream.Models.LivestreamManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerViewFragment_ extends PlayerViewFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ runs, so the listener
        // registration inside init_ lands on it; the previous notifier is restored afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated without attaching it to the container, because the fragment
            // manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_player_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops the fragment, which can outlive its view, from holding
        // the destroyed view hierarchy.
        contentView_ = null;
        playButton = null;
        titleTextView = null;
        showButton = null;
        mainLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        audioManager = AudioManager_.getInstance_(getActivity());
        livestreamManager = LivestreamManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the view fields before onStart reads mainLayout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        playButton = ((ImageButton) hasViews.internalFindViewById(R.id.player_view_play_button));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.player_view_title));
        showButton = ((ImageButton) hasViews.internalFindViewById(R.id.player_view_show_button));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.player_view_main_layout));
        // A lookup returns null when the id is absent, so click listeners are attached only to
        // buttons that exist.
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerViewFragment_.this.didPressPlay();
                }
            });
        }
        if (showButton != null) {
            showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerViewFragment_.this.didTogglePlayerViewButton();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , PlayerViewFragment >
    {


        @Override
        public PlayerViewFragment build() {
            // Builds the subclass so the wiring above applies; args is the bundle collected by
            // FragmentBuilder.
            PlayerViewFragment_ fragment_ = new PlayerViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
