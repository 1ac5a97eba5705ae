/*
 * Hosts two tabs, archives and categories, behind a pair of buttons. A press on either button
 * builds a new child fragment and replaces whatever is in the shared container, then recolours the
 * buttons so the active one is Sunflower and the other White.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_archives)
public class ArchivesTabbedFragment extends Fragment {

    @ViewById(R.id.archives_archive_button)
    Button archivesButton;

    @ViewById(R.id.archives_categories_button)
    Button categoriesButton;

    @AfterViews
    void afterViews() {
        // Opens on the archives tab. This runs again whenever the view is recreated, which resets
        // to that tab.
        showArchivesTab();
    }

    @Click(R.id.archives_archive_button)
    void didPressArchivesButton() {
        showArchivesTab();
    }

    @Click(R.id.archives_categories_button)
    void didPressCategoriesButton() {
        showCategoriesTab();
    }

    void showArchivesTab() {
        ArchivesTabFragment archivesTabFragment = ArchivesTabFragment_
                .builder()
                .build();

        // Each call commits a new ArchivesTabFragment, so its list is fetched again. No back stack
        // entry is added.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.archives_fragment_container, archivesTabFragment)
                .commit();

        // The highlight colours are set by hand on every switch and have to be kept in step with
        // showCategoriesTab.
        archivesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.Sunflower));
        categoriesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
    }

    void showCategoriesTab() {
        CategoriesTabFragment categoriesTabFragment = CategoriesTabFragment_
                .builder()
                .build();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.archives_fragment_container, categoriesTabFragment)
                .commit();

        archivesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        categoriesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.Sunflower));
    }
}
