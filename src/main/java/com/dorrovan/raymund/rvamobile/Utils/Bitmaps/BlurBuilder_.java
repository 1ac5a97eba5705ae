/*
 * getInstance_ builds a new BlurBuilder_ with the given context on every call, and rebind replaces
 * the stored context. init_ is empty because BlurBuilder declares nothing to inject.
 */
package com.dorrovan.raymund.rvamobile.Utils.Bitmaps;

import android.content.Context;

public final class BlurBuilder_
    extends BlurBuilder
{

    private Context context_;

    private BlurBuilder_(Context context) {
        context_ = context;
        init_();
    }

    public static BlurBuilder_ getInstance_(Context context) {
        return new BlurBuilder_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
