/*
 * Lists the downloaded items vertically. Once its views exist, it gives the recycler view a linear
 * layout manager, a default animator and the injected adapter, binds the adapter and loads the
 * stored items into it. The adapter is unbound when the fragment is destroyed.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;
import com.dorrovan.raymund.rvamobile.Downloads.Models.DownloadsRecyclerViewAdapter;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_downloads)
public class DownloadsFragment extends Fragment {

    @ViewById(R.id.downloads_recyclerview)
    RecyclerView recyclerView;

    @Bean
    DownloadsRecyclerViewAdapter adapter;

    @Bean
    CoreDataManager coreDataManager;

    @AfterViews
    void afterViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // bind runs before the items are set, and unBind undoes it in onDestroy.
        adapter.bind();
        adapter.setItems(coreDataManager.getItems());
    }

    @Override
    public void onDestroy() {
        adapter.unBind();
        super.onDestroy();
    }
}
