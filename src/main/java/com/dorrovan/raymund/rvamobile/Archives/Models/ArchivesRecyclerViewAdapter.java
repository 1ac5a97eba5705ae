/*
 * Supplies archive items to a RecyclerView and keeps the rows in step with the player, the
 * download queue and the local store. It listens on the default EventBus between bind() and
 * unBind(). Player and local-store events refresh the whole table. Download events refresh only
 * the matching rows, passing the DownloadItem as a payload so those rows update progress without a
 * full rebind. Both update methods are marked to run on the UI thread.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioManager;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioPlayerStateEvent;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataStateEvent;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadManager;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadStateEvent;
import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ArchivesRecyclerViewAdapter extends RecyclerView.Adapter<ArchiveItemViewHolder> {
    @Bean
    AudioManager audioManager;

    @Bean
    DownloadManager downloadManager;

    @Bean
    CoreDataManager coreDataManager;

    private ArrayList<AudioItem> items = new ArrayList<>();
    /**
     * Remembers whether each swipe layout is open or closed, by key, so a reused holder shows the
     * right state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    /**
     * The list is stored as given and not copied, so the caller's later changes appear at the next
     * refresh.
     */
    public void setItems(ArrayList<AudioItem> items) {
        this.items = items;
        updateTable();
    }

    @UiThread
    public void updateTable() {
        notifyDataSetChanged();
    }

    @UiThread
    public void updateTableAtItem(int itemIndex, Object payload) {
        notifyItemChanged(itemIndex, payload);
    }

    @Override
    public ArchiveItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_archive_item, parent, false);

        // Return the view holder
        return new ArchiveItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArchiveItemViewHolder holder, int position) {

        // The key is the item's title, which the fetcher fills with the file name, so items with
        // the same title share swipe state.
        viewBinderHelper.bind(holder.swipeRevealLayout, items.get(position).realmGet$title());

        holder.bind(items.get(position), audioManager, downloadManager, coreDataManager);
    }

    @Override
    public void onBindViewHolder(ArchiveItemViewHolder holder, int position, List<Object> payloads) {
        // Full bind without payloads, otherwise only update download progress
        if (payloads.isEmpty()) {
            // With no payloads, the base class falls through to the two-argument full bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                // Payloads of any other type are ignored.
                if (payload instanceof DownloadManager.DownloadItem) {
                    DownloadManager.DownloadItem downloadItem = (DownloadManager.DownloadItem)payload;
                    holder.setProgress(downloadItem.getProgress());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*
        Event Updates, just update it everywhere
     */
    public void bind() {
        // Calls must be paired with unBind, and EventBus throws if the same object registers
        // twice.
        EventBus.getDefault().register(this);
    }

    public void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlayerStateEvent(AudioPlayerStateEvent e) {
        updateTable();
    }

    @Subscribe
    public void onDownloadStateEvent(DownloadStateEvent e) {
        // Reset download state
        if (e.queue.isEmpty()) {
            updateTable();
        }

        for (DownloadManager.DownloadItem item : e.queue) {
            for (AudioItem audioItem : items) {
                if (audioItem.isSameWithItem(item.getItem())) {
                    // Update download progress of the row
                    int itemIndex = items.indexOf(audioItem);
                    updateTableAtItem(itemIndex, item);
                }
            }
        }
    }

    @Subscribe
    public void onCoreDataStateEvent(CoreDataStateEvent e) {
        updateTable();
    }
}
