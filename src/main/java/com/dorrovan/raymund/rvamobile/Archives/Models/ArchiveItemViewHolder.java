/*
 * Shows one archive row: a title, a play button, download progress and a swipe-revealed download
 * button, all mirroring the shared audio, download and local-store managers. The adapter calls
 * bind on every reuse. The click listeners use the managers that bind stores, so bind must run
 * before any tap. Taps on the title or play button go through togglePlay. The download button
 * queues or dequeues the item and then closes the swipe panel.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerState;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadManager;
import com.dorrovan.raymund.rvamobile.R;

public class ArchiveItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageButton playButton;
    ProgressBar progressBar;
    Button downloadButton;
    SwipeRevealLayout swipeRevealLayout;

    /**
     * These four fields are set by bind each time the holder is reused and stay null until the
     * first bind.
     */
    AudioItem item;
    AudioManager audioManager;
    DownloadManager downloadManager;
    CoreDataManager coreDataManager;

    public AudioItem getItem() {
        return item;
    }

    public void setItem(AudioItem item) {
        this.item = item;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public CoreDataManager getCoreDataManager() {
        return coreDataManager;
    }

    public void setCoreDataManager(CoreDataManager coreDataManager) {
        this.coreDataManager = coreDataManager;
    }

    public ArchiveItemViewHolder(View itemView) {
        super(itemView);

        // Views are looked up once per holder, because RecyclerView reuses holders across
        // positions.
        titleView = (TextView) itemView.findViewById(R.id.archives_item_titleview);
        playButton = (ImageButton) itemView.findViewById(R.id.archives_item_play_button);
        progressBar = (ProgressBar) itemView.findViewById(R.id.archives_item_progressbar);
        downloadButton = (Button) itemView.findViewById(R.id.archives_item_download_button);
        swipeRevealLayout = (SwipeRevealLayout) itemView.findViewById(R.id.archives_item_swipe_layout);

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

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel a queued download, otherwise start one
                if (downloadManager.hasItemOnQueue(item)) {
                    // The row is reset to idle right away instead of waiting for a download event.
                    downloadManager.removeItemFromQueue(getItem());
                    setIsInDownloading(false);
                } else {
                    // Progress for this item reaches the row later through the adapter's download
                    // events.
                    downloadManager.downloadFile(getItem());
                }
                // The swipe panel closes after either action.
                swipeRevealLayout.close(true);
            }
        });
    }

    public void bind(AudioItem item, AudioManager audioManager, DownloadManager downloadManager, CoreDataManager coreDataManager) {
        setItem(item);
        setAudioManager(audioManager);
        setDownloadManager(downloadManager);
        setCoreDataManager(coreDataManager);

        titleView.setText(item.realmGet$readableTitle());

        // Update state
        setPlayerState(audioManager.getPlayerState());
        // Every field is recomputed on each bind, because the holder may last have shown a
        // different item.
        setIsInCoreData(coreDataManager.hasItem(item));
        setIsInDownloading(downloadManager.hasItemOnQueue(item));

    }

    /**
     * When true, the item is expected to be on the download queue, because its queue entry
     * supplies the progress value.
     */
    public void setIsInDownloading(boolean isInDownloading) {
        if (isInDownloading) {
            progressBar.setVisibility(View.VISIBLE);

            DownloadManager.DownloadItem downloadItem = downloadManager.getItemOnQueue(item);
            progressBar.setProgress(downloadItem.getProgress());
            downloadButton.setText("Cancel");

        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            downloadButton.setText("Download");
        }
    }

    /**
     * Items already stored locally lock the swipe, close any open panel and tint the row
     * Sunflower, so the download button cannot be revealed. Other items unlock the swipe and go
     * back to White.
     */
    public void setIsInCoreData(Boolean isInCoreData) {
        if (isInCoreData) {
            swipeRevealLayout.setLockDrag(true);
            swipeRevealLayout.close(true);

            setTintColor(R.color.Sunflower);
        } else {
            swipeRevealLayout.setLockDrag(false);
            setTintColor(R.color.White);
        }
    }

    public void setPlayerState(AudioPlayerState state) {
        // Sync with player state
        switch (state) {
            case Playing:
                // While playing, only the row of the item being played shows pause; every other
                // row shows play. States not listed in this switch leave the current image
                // unchanged.
                if (audioManager.isPlayingItem(item)) {
                    setPlayerImage(R.drawable.pause);
                } else {
                    setPlayerImage(R.drawable.play_button);
                }
                break;
            case Paused:
                setPlayerImage(R.drawable.play_button);
                break;
            case Preparing:
                // While preparing, only the row being prepared shows the rotating image.
                if (audioManager.getItem().isSameWithItem(item)) {
                    setPlayerImage(R.drawable.rotating_image);
                } else {
                    setPlayerImage(R.drawable.play_button);
                }
                break;
        }
    }

    /**
     * There are three cases. If this item is playing, it pauses. If this item is loaded but not
     * playing, play() resumes it without reloading. Any other item replaces the current one; for
     * example, tapping row B while A plays calls playItem(B).
     */
    void togglePlay() {
        if (audioManager.getPlayerState() == AudioPlayerState.Playing && audioManager.getItem().isSameWithItem(getItem())) {
            audioManager.pause();
        } else if (audioManager.getItem() != null && audioManager.getItem().isSameWithItem(getItem())) {
            audioManager.play();
        } else {
            audioManager.playItem(getItem());
        }
    }

    /**
     * A value of 0 counts as idle: the bar is hidden and the button reads Download. Any other
     * value shows the bar; for example, 40 makes it visible at 40 with the button reading Cancel.
     * The adapter calls this for progress-only payload binds.
     */
    public void setProgress(int progress) {
        if (progress == 0) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            downloadButton.setText("Download");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            downloadButton.setText("Cancel");
        }
    }

    public void setPlayerImage(int drawableId) {
        // The drawable is resolved against the row view's context on each call.
        playButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), drawableId));
    }

    public void setTintColor(int colorId) {
        // The same colour tints the title text and filters the play button icon.
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        playButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), colorId));
    }
}
