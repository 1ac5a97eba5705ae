/*
 * Supplies SocialMediaFetcher instances: each getInstance_ call builds a new one holding the given
 * context, rebind swaps that context, and init_ sets up nothing more.
 */
package com.dorrovan.raymund.rvamobile.Social.Models;

import android.content.Context;

public final class SocialMediaFetcher_
    extends SocialMediaFetcher
{

    private Context context_;

    private SocialMediaFetcher_(Context context) {
        context_ = context;
        init_();
    }

    public static SocialMediaFetcher_ getInstance_(Context context) {
        return new SocialMediaFetcher_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
