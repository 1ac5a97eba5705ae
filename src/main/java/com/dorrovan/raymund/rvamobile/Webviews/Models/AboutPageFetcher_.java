/*
 * Extends AboutPageFetcher with a held Context; getInstance_ builds a new instance on every call,
 * and rebind replaces that Context.
 */
package com.dorrovan.raymund.rvamobile.Webviews.Models;

import android.content.Context;

public final class AboutPageFetcher_
    extends AboutPageFetcher
{

    private Context context_;

    private AboutPageFetcher_(Context context) {
        context_ = context;
        init_();
    }

    public static AboutPageFetcher_ getInstance_(Context context) {
        return new AboutPageFetcher_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Empty, so construction and rebind only store the Context.
     */
    private void init_() {
    }

}
