// Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout: the library is not served
// anywhere; a small FrameLayout whose top child can be swiped left to reveal the bottom child.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Holds two children: the first (bottom) is the secondary view, laid at the right edge; the last
 * (top) is the main view. Swiping left slides the top view aside with translationX, up to the
 * bottom view's width; on release it opens fully when dragged past half that width, else closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the layout opens or closes. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private boolean opened;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the top view aside to show the bottom view. */
    public void open(boolean animate) {
        moveTo(true, animate);
    }

    /** Slides the top view back over the bottom view. */
    public void close(boolean animate) {
        moveTo(false, animate);
    }

    public boolean isOpened() {
        return opened;
    }

    /** While locked, swipes are ignored. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
        if (lock) {
            dragging = false;
        }
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View secondary = getChildAt(0);
        int childRight = right - left - getPaddingRight();
        secondary.layout(childRight - secondary.getMeasuredWidth(), secondary.getTop(),
                childRight, secondary.getBottom());
        if (!dragging) {
            mainView().setTranslationX(opened ? -secondaryWidth() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    float width = secondaryWidth();
                    float x = startTranslation + ev.getX() - downX;
                    mainView().setTranslationX(Math.max(-width, Math.min(0f, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveTo(-mainView().getTranslationX() > secondaryWidth() / 2f, true);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canDrag() {
        return !lockDrag && getChildCount() >= 2;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        mainView().animate().cancel();
        startTranslation = mainView().getTranslationX();
    }

    /** Starts dragging once the move is past the touch slop and more horizontal than vertical. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void moveTo(boolean open, boolean animate) {
        boolean changed = opened != open;
        opened = open;
        if (getChildCount() > 0) {
            View main = mainView();
            float target = open && getChildCount() >= 2 ? -secondaryWidth() : 0f;
            main.animate().cancel();
            if (animate) {
                main.animate().translationX(target);
            } else {
                main.setTranslationX(target);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private float secondaryWidth() {
        View secondary = getChildAt(0);
        return secondary.getWidth() > 0 ? secondary.getWidth() : secondary.getMeasuredWidth();
    }
}
