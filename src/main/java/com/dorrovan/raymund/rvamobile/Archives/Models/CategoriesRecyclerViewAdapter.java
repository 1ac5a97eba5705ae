/*
 * Backs a RecyclerView with a list of AudioCategory values: setItems replaces the whole list and
 * asks for a full redraw, onCreateViewHolder inflates one category row per holder, and
 * onBindViewHolder hands the item at the row's position to the holder's bind. getItems returns the
 * same list object the rows are drawn from.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

/**
 * Grid of categories or subcategories. Fragments index getItems() with the tapped position.
 */
@EBean
public class CategoriesRecyclerViewAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private ArrayList<AudioCategory> items = new ArrayList<>();

    public ArrayList<AudioCategory> getItems() {
        return items;
    }

    public void setItems(ArrayList<AudioCategory> items) {
        // The list is kept by reference, not copied. It must not be null, because getItemCount
        // calls size() on it.
        this.items = items;
        updateTable();
    }

    /**
     * AndroidAnnotations runs this method on the main thread, so setItems may be called from a
     * background thread.
     */
    @UiThread
    public void updateTable() {
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
