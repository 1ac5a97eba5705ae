/*
 * Shows schedule slots in a RecyclerView, one row per ScheduleItem, and highlights the row at
 * selectedRow. setItems replaces the list and refreshes through updateTable, which is marked to
 * run on the UI thread. setSelectedRow calls notifyDataSetChanged directly on the caller's thread.
 */
package com.dorrovan.raymund.rvamobile.Livestream.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class ScheduleItemRecyclerAdapter extends RecyclerView.Adapter<ScheduleItemViewHolder>{

    /**
     * Kept non-null, because setItems swaps a null list for an empty one.
     */
    private ArrayList<ScheduleItem> items = new ArrayList<>();
    /**
     * Row to highlight. The default of 0 highlights the first row, and a value outside 0 to size-1
     * highlights none.
     */
    int selectedRow = 0;

    public void setItems(ArrayList<ScheduleItem> items) {
        if (items == null)
            items = new ArrayList<ScheduleItem>();
        this.items = items;
        updateTable();
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
        notifyDataSetChanged();
    }

    @UiThread
    public void updateTable() {
        notifyDataSetChanged();
    }

    @Override
    public ScheduleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_schedule_item, parent, false);
        return new ScheduleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleItemViewHolder holder, int position) {

        ScheduleItem item = items.get(position);
        // Only the row whose position equals selectedRow is bound as active.
        holder.bindScheduleItem(item, position == selectedRow);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
