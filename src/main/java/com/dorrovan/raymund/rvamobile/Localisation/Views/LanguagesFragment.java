/*
 * Screen that lists the languages and lets the user pick one. Once its views exist, afterViews
 * builds a fresh adapter, attaches it to the RecyclerView with a vertical linear layout and starts
 * the fetch. A tap saves the chosen language through LanguageManager, which posts a LanguageEvent,
 * and after a short delay posts a navigation event to the live stream screen.
 */
package com.dorrovan.raymund.rvamobile.Localisation.Views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovan.raymund.rvamobile.Base.OnClickListener;
import com.dorrovan.raymund.rvamobile.Base.RecyclerTouchListener;
import com.dorrovan.raymund.rvamobile.Events.MenuNavigationEvent;
import com.dorrovan.raymund.rvamobile.Localisation.Models.Language;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguagesRecyclerAdapter;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguagesRecyclerAdapter_;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Delay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_languages)
public class LanguagesFragment extends Fragment {

    @ViewById(R.id.languages_reyclerview)
    RecyclerView recyclerView;

    @Bean
    LanguageManager languageManager;

    /**
     * Runs each time the fragment's view is created, so every new view gets its own adapter and
     * touch listener.
     */
    @AfterViews
    public void afterViews() {
        final LanguagesRecyclerAdapter recyclerViewAdapter = LanguagesRecyclerAdapter_.
                getInstance_(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.fetchLanguages();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads the adapter's current list at tap time, so the position maps to the rows
                // shown after the latest setItems.
                Language language = recyclerViewAdapter.getItems().get(position);
                languageManager.saveUserLanguage(language);
                // Navigation is posted only after the 200 delay ends, and the language was saved
                // just above, so the LanguageEvent is posted before the navigation event.
                Delay.delay(new Delay.DelayCallback() {
                    @Override
                    public void finishedDelay() {
                        EventBus.getDefault().post(new MenuNavigationEvent(MenuItemType.LiveStream));
                    }
                }, 200);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
