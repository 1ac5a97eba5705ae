// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper: the library is not served
// anywhere; remembers which recycled rows' SwipeRevealLayouts are open, keyed by row id.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each row's open state by id, so a recycled layout shows the state of the row it is bound
 * to. Ids never seen before start closed.
 */
public class ViewBinderHelper {

    private final Map<String, Boolean> openById = new HashMap<>();

    /** Restores the layout to the state saved for this id and records its later changes. */
    public void bind(SwipeRevealLayout layout, final String id) {
        layout.setStateListener(null);
        Boolean open = openById.get(id);
        if (open != null && open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout l, boolean opened) {
                openById.put(id, opened);
            }
        });
    }
}
