/*
 * Shows a list of archive audio items and narrows it by a text search. In Recent mode it loads the
 * recent list for the user's language plus the full archive as a search pool. In Category mode it
 * loads the items for one category and subcategory pair. Results arrive through FetchCallback and
 * go into the shared adapter. While the fragment is started, ArchiveSearchEvent posts on the
 * default EventBus replace the adapter's rows with matching titles, or with the loaded list again
 * when the query is empty.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovan.raymund.rvamobile.Archives.Models.ArchiveSearchEvent;
import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher;
import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesRecyclerViewAdapter;
import com.dorrovan.raymund.rvamobile.Archives.Models.AudioCategory;
import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.Base.API.FetchCallback;
import com.dorrovan.raymund.rvamobile.Events.MenuNavigationEvent;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_archives_tab)
public class ArchivesTabFragment extends Fragment {

    /**
     * Chooses which fetch afterViews runs, so it must be set before the view is created.
     */
    enum Mode {
        Recent,
        Category,
    }

    /**
     * Defaults to Recent. CategoriesTabFragment switches it to Category right after building the
     * fragment and before committing it.
     */
    Mode mode = Mode.Recent;

    @Bean
    LanguageManager languageManager;

    @Bean
    ArchivesFetcher archivesFetcher;

    @ViewById(R.id.archives_tab_recyclerview)
    RecyclerView recyclerView;

    @Bean
    ArchivesRecyclerViewAdapter adapter;

    /**
     * Only read in Category mode, where both names go to the fetcher. They are plain fields rather
     * than arguments, so the creator sets them directly.
     */
    AudioCategory category;
    AudioCategory subCategory;
    /**
     * The pool the search filters. Only the second request in fetchRecentArchives fills it, so it
     * stays empty in Category mode.
     */
    ArrayList<AudioItem> allItems = new ArrayList<>();

    /**
     * The list shown when no query is active. Each successful primary fetch replaces it.
     */
    private ArrayList<AudioItem> items = new ArrayList<>();

    @AfterViews
    void afterViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.bind();

        // Mode is read here because this runs after the view and beans exist, and again each time
        // the view is recreated, which refetches.
        switch (mode) {
            case Recent:
                fetchRecentArchives();
                // Only Recent posts a navigation event here; CategoriesTabFragment posts its own
                // menu event in onStart.
                EventBus.getDefault().post(new
                        MenuNavigationEvent(MenuItemType.RecentArchives));
                break;
            case Category:
                fetchCategoriesArchives();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits search delivery to the time
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onArchiveSearchEvent(ArchiveSearchEvent event) {
        // A query such as "grace" keeps every item in allItems whose title contains it, ignoring
        // case. The filtered list goes to the adapter, but the items field is left untouched.
        if(event.getQueryString().length() > 0) {
            ArrayList<AudioItem> items = new ArrayList<>();
            for(AudioItem i : allItems) {
                // LITERAL makes characters such as "." or "(" in the query match themselves
                // instead of acting as regex syntax.
                Pattern pattern = Pattern.compile(event.getQueryString(), Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(i.getTitle());
                if(matcher.find()) {
                    items.add(i);
                }
            }
            adapter.setItems(items);
        }
        else {
            // Restores the last fetched list, so clearing the search undoes any filtering.
            adapter.setItems(items);
        }
    }

    void fetchRecentArchives() {
        // Both requests use the user's language name. The recent list becomes the visible list,
        // and a failure leaves the adapter unchanged.
        archivesFetcher.fetchRecentArchivesForLanguage(languageManager.getUserLanguage().getName(), new FetchCallback<ArrayList<AudioItem>>() {
            @Override
            public void onSuccess(ArrayList<AudioItem> items) {
                ArchivesTabFragment.this.items = items;
                adapter.setItems(items);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });

        // The full archive is only stored for searching and is never shown until a query matches.
        archivesFetcher.fetchAllArchivesForLanguage(languageManager.getUserLanguage().getName(), new FetchCallback<ArrayList<AudioItem>>() {
            @Override
            public void onSuccess(ArrayList<AudioItem> items) {
                allItems = items;
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    void fetchCategoriesArchives() {
        // category and subCategory must be non-null here, since their names are read before the
        // request starts.
        archivesFetcher.fetchArchivesForCategories(languageManager.getUserLanguage().getName(), category.name, subCategory.name, new FetchCallback<ArrayList<AudioItem>>() {
            @Override
            public void onSuccess(ArrayList<AudioItem> items) {
                ArchivesTabFragment.this.items = items;
                adapter.setItems(items);
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with adapter.bind() in afterViews, which runs again when the view is recreated.
        adapter.unBind();
        super.onDestroyView();
    }
}
