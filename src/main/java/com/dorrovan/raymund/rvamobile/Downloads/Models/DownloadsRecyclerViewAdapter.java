/*
 * Lists the stored downloaded audio items in a RecyclerView with swipe-reveal rows. It reloads
 * from CoreDataManager whenever a CoreDataStateEvent arrives and redraws every row on each
 * AudioPlayerStateEvent. Events arrive only between bind() and unBind(), which register and
 * unregister the adapter with the default EventBus. Each row is bound with the shared AudioManager
 * and CoreDataManager, so the row itself can act on playback and storage.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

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
import com.dorrovan.raymund.rvamobile.Downloads.Views.DownloadItemViewHolder;
import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean
public class DownloadsRecyclerViewAdapter extends RecyclerView.Adapter<DownloadItemViewHolder> {

    @Bean
    CoreDataManager coreDataManager;

    @Bean
    AudioManager audioManager;

    private ArrayList<AudioItem> items = new ArrayList<>();

    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public void setItems(ArrayList<AudioItem> items) {
        this.items = items;
        // This goes through updateTable so that notifyDataSetChanged can be moved to the UI thread
        // when setItems is called from another thread.
        updateTable();
    }

@UiThread
public void updateTable() {
    notifyDataSetChanged();
}

    @Override
    public DownloadItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_download_item,parent,false);
        return new DownloadItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadItemViewHolder holder, int position) {
            // The title is the key ViewBinderHelper uses to remember each row's open or closed
            // swipe state when views are recycled.
            viewBinderHelper.bind(holder.swipeRevealLayout, items.get(position).realmGet$title());
        holder.bind(items.get(position), audioManager, coreDataManager);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bind() {
        EventBus.getDefault().register(this);
    }

    public void unBind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateEvent(AudioPlayerStateEvent event) {
        notifyDataSetChanged();
    }

    @Subscribe
    public void onCoreDataStateEvent(CoreDataStateEvent coreDataStateEvent) {
        setItems(coreDataManager.getItems());
    }


}
