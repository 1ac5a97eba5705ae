/*
 * Runs the category browsing flow in a single container. It shows the category grid first, then a
 * tapped category's subcategories, then the archive list for the chosen pair. It acts as the
 * listener for both picker fragments, so each tap's callback leads to the next replace. Each
 * onStart posts a menu navigation event for the categories entry.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.dorrovan.raymund.rvamobile.Archives.Models.AudioCategory;
import com.dorrovan.raymund.rvamobile.Events.MenuNavigationEvent;
import com.dorrovan.raymund.rvamobile.Navigation.Models.MenuItemType;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_categories_tab)
public class CategoriesTabFragment extends Fragment implements CategoriesFragment.CategoriesActionListener, SubCategoriesFragment.SubCategoriesActionListener {

    @ViewById(R.id.categories_tab_fragment_container)
    FrameLayout fragmentContainer;

    @Override
    public void onStart() {
        super.onStart();

        // Posted on every start, so the menu reflects this section even when the fragment returns
        // from the background.
        EventBus.getDefault().post(new MenuNavigationEvent(MenuItemType.ArchivesCategories));
    }

    @AfterViews
    void afterViews() {
        // Each view creation restarts the flow at the category grid.
        showCategories();
    }

    @Override
    public void didPressCategory(AudioCategory category) {
        showSubCategories(category);
    }

    @Override
    public void didPressSubCategory(AudioCategory category, AudioCategory subCategory) {
        showArchivesForCategories(category, subCategory);
    }

    void showCategories() {
        CategoriesFragment categoriesFragment = CategoriesFragment_
                .builder()
                .build();

        // The listener is set on the instance before commit, so it exists by the time any tap
        // arrives.
        categoriesFragment.listener = this;

        getChildFragmentManager().beginTransaction()
                .replace(R.id.categories_tab_fragment_container, categoriesFragment)
                .commit();
    }

    void showSubCategories(AudioCategory category) {
        SubCategoriesFragment subCategoriesFragment = SubCategoriesFragment_
                .builder()
                .category(category)
                .build();

        // The category goes through the builder, while the listener is assigned directly on the
        // instance.
        subCategoriesFragment.listener = this;

        // Replace without addToBackStack, so the grid is removed rather than kept behind the
        // subcategory list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.categories_tab_fragment_container, subCategoriesFragment)
                .commit();
    }

    void showArchivesForCategories(AudioCategory category, AudioCategory subCategory) {
        ArchivesTabFragment archivesTabFragment = ArchivesTabFragment_
                .builder()
                .build();

        // These fields must be set before commit, because ArchivesTabFragment reads them when its
        // view is created. Category mode uses category and subCategory names for the fetch.
        archivesTabFragment.mode = ArchivesTabFragment.Mode.Category;
        archivesTabFragment.category = category;
        archivesTabFragment.subCategory = subCategory;

        getChildFragmentManager().beginTransaction()
                .replace(R.id.categories_tab_fragment_container, archivesTabFragment)
                .commit();
    }

}
