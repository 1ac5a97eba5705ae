/*
 * Shows the subcategories of one audio category in a two-column grid and reports taps on them to a
 * listener. afterViews runs once the generated subclass has injected the views, beans and
 * argument. It sets up the recycler view, then asks the fetcher for the subcategories of the
 * category's name in the user's language and hands the result to the shared adapter. Finally it
 * installs a touch listener that passes the parent category and the tapped item to `listener`.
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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sub_categories)
public class SubCategoriesFragment extends Fragment {
    @ViewById(R.id.subcategories_recyclerview) RecyclerView recyclerView;

    @Bean CategoriesRecyclerViewAdapter adapter;
    @Bean ArchivesFetcher fetcher;
    @Bean LanguageManager languageManager;
    /**
     * Must be assigned before the first tap, because onClick calls it without a null check.
     */
    public SubCategoriesActionListener listener;

    /**
     * Set through the builder, so the arguments keep it when the system recreates the fragment.
     * afterViews reads its name, and clicks pass it on as the parent.
     */
    @FragmentArg
    AudioCategory category;

    /**
     * Runs again each time the view is created, so a recreated view fetches the list again.
     */
    @AfterViews
    void afterViews() {
        // The second argument sets two columns, so items fill the grid row by row, left then
        // right.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        // The lookup uses category.name, so category must have been set through the builder
        // arguments.
        fetcher.fetchSubCategoriesForLanguage(languageManager.getUserLanguage().getName(), category.name, new FetchCallback<ArrayList<AudioCategory>>() {
            @Override
            public void onSuccess(ArrayList<AudioCategory> object) {
                // This replaces whatever the adapter showed, and the grid redraws from the new
                // list.
                adapter.setItems(object);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new OnClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes the adapter's current list, which is the one given to setItems,
                // so the item matches the cell that was tapped.
                listener.didPressSubCategory(category, adapter.getItems().get(position));
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Lets the host learn which subcategory was picked and under which parent category.
     */
    interface SubCategoriesActionListener {
        void didPressSubCategory(AudioCategory category, AudioCategory subCategory);
    }
}
