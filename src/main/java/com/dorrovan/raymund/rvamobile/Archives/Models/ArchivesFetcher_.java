/*
 * A plain factory in which every getInstance_ call returns a new fetcher. rebind only swaps the
 * stored context, because init_ wires nothing.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

import android.content.Context;

public final class ArchivesFetcher_
    extends ArchivesFetcher
{

    private Context context_;

    private ArchivesFetcher_(Context context) {
        context_ = context;
        init_();
    }

    public static ArchivesFetcher_ getInstance_(Context context) {
        return new ArchivesFetcher_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
