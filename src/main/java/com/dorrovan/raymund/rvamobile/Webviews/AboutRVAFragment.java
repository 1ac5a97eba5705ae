package com.dorrovan.raymund.rvamobile.Webviews;

import com.dorrovan.raymund.rvamobile.R;
import com.dorrovan.raymund.rvamobile.SupportingFiles.Constants;

import org.androidannotations.annotations.EFragment;

/**
 * The station's own about page, shown the same way as a language's.
 */
@EFragment(R.layout.fragment_about)
public class AboutRVAFragment extends AboutLanguageFragment {

    @Override
    int getPageId() {
        return Constants.RVA_ABOUT_PAGE_ID;
    }
}
