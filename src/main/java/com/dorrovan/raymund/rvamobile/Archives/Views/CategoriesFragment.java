/*
 * Shows the audio categories for the user's language in a two-column grid. A tap on a cell passes
 * the category at that position to the listener.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher;
import com.dorrovan.raymund.rvamobile.Archives.Models.AudioCategory;
import com.dorrovan.raymund.rvamobile.Archives.Models.CategoriesRecyclerViewAdapter;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Base.OnClickListener;
import com.dorrovan.raymund.rvamobile.Base.RecyclerTouchListener;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.R;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_categories)
public class CategoriesFragment extends Fragment {

    /**
     * Implemented by the host fragment to be told which category was tapped.
     */
    interface CategoriesActionListener {
        void didPressCategory(AudioCategory category);
    }

    @ViewById(R.id.categories_recyclerview)
    RecyclerView recyclerView;

    @Bean
    LanguageManager languageManager;

    @Bean
    ArchivesFetcher fetcher;

    @Bean
    CategoriesRecyclerViewAdapter adapter;

    /**
     * Public and assigned by the creator right after building. It must be set before a tap,
     * because onClick calls it without a check.
     */
    public CategoriesActionListener listener;

    @AfterViews
    void afterViews() {
        // Two columns, so the categories fill the grid row by row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Categories come through the callback into the adapter. On failure the grid keeps
        // whatever items it had.
        fetcher.fetchCategoriesForLanguage(languageManager.getUserLanguage().getName(), new FetchCallback<ArrayList<AudioCategory>>() {
            @Override
            public void onSuccess(ArrayList<AudioCategory> items) {
                adapter.setItems(items);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
        // The touch listener reports the adapter position of the touched row. Long presses do
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's current list, so the tap resolves against
                // whatever setItems last stored.
                listener.didPressCategory(adapter.getItems().get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
