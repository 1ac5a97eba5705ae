/*
 * Feeds the language list into a RecyclerView. fetchLanguages asks LanguageFetcher for data, and a
 * successful reply goes through setItems, which replaces the backing list and triggers a full
 * refresh. Each row is inflated from view_language_item and filled by LanguageItemViewHolder.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Models;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Localisation.Views.LanguageItemViewHolder;
import com.dorrovan.raymund.rvamobile.R;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class LanguagesRecyclerAdapter extends RecyclerView.Adapter<LanguageItemViewHolder> {

    LanguageFetcher fetcher;

    /**
     * Never null: it starts empty and setItems swaps a null argument for an empty list, so
     * getItemCount and getItems always work.
     */
    private ArrayList<Language> items;

    public LanguagesRecyclerAdapter() {
        this.fetcher = new LanguageFetcher();
        this.items = new ArrayList<>();
    }

    public ArrayList<Language> getItems() {
        return items;
    }

    public void setItems(ArrayList<Language> items) {
        this.items = items == null ? new ArrayList<Language>() : items;
        updateTable();
    }

    public void fetchLanguages() {
        fetcher.fetchLanguages(new FetchCallback<ArrayList<Language>>() {
            @Override
            public void onSuccess(ArrayList<Language> languages) {
                // If the reply body was the JSON literal null, Gson yields null here and setItems
                // turns it into an empty list, showing zero rows.
                setItems(languages);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * The annotation routes this call to the UI thread, because RecyclerView changes must be
     * notified from the main thread and setItems can be reached from the network callback.
     */
    @UiThread
    public void updateTable() {
        notifyDataSetChanged();
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_language_item, parent, false);

        return new LanguageItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder holder, int i) {
        Language language = items.get(i);
        holder.bind(language);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
