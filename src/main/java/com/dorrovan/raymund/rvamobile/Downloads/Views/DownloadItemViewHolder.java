/*
 * Shows one downloaded audio item as a list row and lets the user play, pause or delete it. bind
 * stores the item and both managers, sets the title and picks the play or pause icon. The click
 * listeners made in the constructor read those stored fields, so bind must run before any tap is
 * handled. Tapping the title or the play button goes through togglePlay. The delete button closes
 * the swipe layout, pauses the shared player if it holds this item, and then removes the item
 * through the data manager.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Views;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerState;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;
import com.dorrovan.raymund.rvamobile.R;

public class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    AudioItem item;
    public AudioItem getItem() {
        return item;
    }
    public void setItem(AudioItem item) {
        this.item = item;
    }

    TextView titleView;

    ImageButton playButton;

    Button deleteButton;

    /**
     * Public, unlike the other views; the delete handler closes it with animation, by passing
     * true, before the item is removed.
     */
    public SwipeRevealLayout swipeRevealLayout;

    AudioManager audioManager;
    public void setAudioManager(AudioManager value) { audioManager = value; }

    CoreDataManager coreDataManager;
    public void setCoreDataManager(CoreDataManager value) { coreDataManager = value; }

    public DownloadItemViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.downloads_item_titleview);
        playButton = (ImageButton) view.findViewById(R.id.downloads_item_play_button);
        deleteButton = (Button) view.findViewById(R.id.downloads_item_download_button);
        swipeRevealLayout = (SwipeRevealLayout) view.findViewById(R.id.downloads_item_swipe_layout);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRevealLayout.close(true);
                // The player is paused only when it holds this row's item, so a different item
                // that is playing keeps playing while this one is deleted.
                if (getItem().isSameWithItem(audioManager.getItem())) {
                    audioManager.pause();
                }
                coreDataManager.deleteItem(getItem());
            }
        });
    }

    public void bind(AudioItem item, AudioManager aAudioManager, CoreDataManager aCoreDataManager) {
        setItem(item);
        setAudioManager(aAudioManager);
        setCoreDataManager(aCoreDataManager);
        titleView.setText(item.realmGet$readableTitle());
        // The icon is chosen once, from the player's state at bind time; nothing in this class
        // changes it later.
        int drawable = aAudioManager.isPlayingItem(item) ? R.drawable.pause : R.drawable.play_button;
        playButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), drawable));
    }

    void togglePlay() {
        // Both conditions must hold to pause. A player that is playing another item, or that is
        // paused on this item, falls through to playItem for this row.
        if (audioManager.getPlayerState() == AudioPlayerState.Playing &&
                audioManager.getItem().isSameWithItem(getItem())) {
            audioManager.pause();
        } else {
            audioManager.playItem(getItem());
        }
    }
}
