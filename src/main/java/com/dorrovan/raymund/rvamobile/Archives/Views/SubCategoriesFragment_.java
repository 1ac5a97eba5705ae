/*
 * Wires the annotated fragment at run time. onCreate installs this fragment's notifier while init_
 * reads the arguments, fetches the beans and registers for view changes. onCreateView inflates the
 * layout, and onViewCreated fires the notifier. That calls onViewChanged, which binds recyclerView
 * and only then runs afterViews. The builder stores the category in the argument bundle, so it
 * survives recreation.
 */
package com.dorrovan.raymund.rvamobile.Archives.Views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovan.raymund.rvamobile.Archives.Models.ArchivesFetcher_;
import com.dorrovan.raymund.rvamobile.Archives.Models.AudioCategory;
import com.dorrovan.raymund.rvamobile.Archives.Models.CategoriesRecyclerViewAdapter_;
import com.dorrovan.raymund.rvamobile.Localisation.Models.LanguageManager_;
import com.dorrovan.raymund.rvamobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubCategoriesFragment_
    extends SubCategoriesFragment
    implements HasViews, OnViewChangedListener
{

    public static final String CATEGORY_ARG = "category";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to this fragment's
        // notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no layout is held.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView returns null unless overridden, so the layout is normally inflated
        // here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sub_categories, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references keeps a destroyed view from being held while the fragment stays
        // on the back stack.
        contentView_ = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are read before the beans, so category is set before any view work starts.
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        languageManager = LanguageManager_.getInstance_(getActivity());
        fetcher = ArchivesFetcher_.getInstance_(getActivity());
        adapter = CategoriesRecyclerViewAdapter_.getInstance_(getActivity());
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // When the key is absent, category keeps whatever value it already had.
            if (args_.containsKey(CATEGORY_ARG)) {
                this.category = ((AudioCategory) args_.getSerializable(CATEGORY_ARG));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This ends in onViewChanged, so afterViews runs only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SubCategoriesFragment_.FragmentBuilder_ builder() {
        return new SubCategoriesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup must come before afterViews, which uses recyclerView at once.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.subcategories_recyclerview));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SubCategoriesFragment_.FragmentBuilder_, SubCategoriesFragment>
    {


        /**
         * Stored as Serializable, so AudioCategory is read back with getSerializable under the
         * same key.
         */
        public SubCategoriesFragment_.FragmentBuilder_ category(AudioCategory category) {
            args.putSerializable(CATEGORY_ARG, category);
            return this;
        }

        @Override
        public SubCategoriesFragment build() {
            // The subclass is built rather than the annotated class, so the injection above takes
            // place.
            SubCategoriesFragment_ fragment_ = new SubCategoriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
