/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks that carry the touched
 * row's view and its adapter position. onInterceptTouchEvent feeds every event to a
 * GestureDetector and reports a tap when the detector returns true. The detector calls onLongPress
 * itself once a press lasts long enough. Both paths look up the row under the touch point and make
 * no callback when no row is there.
 */
package com.dorrovan.raymund.rvamobile.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row, and a long press, with the row's adapter position. Touches are only
 * watched, never consumed, so the rows' own buttons and scrolling keep working.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OnClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes gestureDetector.onTouchEvent report true on
                // the up event of a tap. The other SimpleOnGestureListener callbacks keep their
                // default of false, so other events make no onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) for a row whose adapter
                    // position is not known, such as one being removed.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and its
        // children keep their own clicks. For the same reason onTouchEvent below is never sent
        // events and stays empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
