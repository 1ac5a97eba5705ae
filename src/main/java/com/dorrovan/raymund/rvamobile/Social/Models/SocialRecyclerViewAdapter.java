/*
 * Feeds a RecyclerView with social media entries, one row per item, each inflated from the social
 * item layout and filled by its view holder. setItems replaces the whole list and asks for a full
 * redraw. The annotation on updateTable routes that redraw to the main thread, so the list can be
 * set from other threads.
 */
package com.dorrovan.raymund.rvamobile.Social.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.Social.View.SocialItemViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class SocialRecyclerViewAdapter extends RecyclerView.Adapter<SocialItemViewHolder> {

    /**
     * Starts empty, so the view shows no rows before the first setItems.
     */
    ArrayList<SocialMediaItem> items = new ArrayList<>();


    public ArrayList<SocialMediaItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SocialMediaItem> theItems) {

        // The adapter keeps the caller's list itself, not a copy, so later changes to that list
        // reach the adapter without a notify.
        items = theItems;

        updateTable();

    }


    @UiThread
    public void updateTable() {

        // A full reload that redraws every row, with no per-item change animations.
        notifyDataSetChanged();

    }

    @Override
    public SocialItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_social_item, parent, false);

        return new SocialItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(SocialItemViewHolder holder, int position) {

        // RecyclerView only asks for positions below getItemCount, so the index stays in range.
        holder.bind(this.items.get(position));

    }

    @Override
    public int getItemCount() {

        return items.size();

    }


}
