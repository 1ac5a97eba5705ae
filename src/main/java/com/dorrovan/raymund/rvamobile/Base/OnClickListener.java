/*
 * Callbacks for a tap and a long press on a view, each also passing the item's position.
 */
package com.dorrovan.raymund.rvamobile.Base;

import android.view.View;

public interface OnClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);

}
