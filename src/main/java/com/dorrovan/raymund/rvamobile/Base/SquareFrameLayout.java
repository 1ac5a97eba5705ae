/*
 * A FrameLayout whose height always matches its width, because onMeasure measures it with the
 * width spec in both dimensions.
 */
package com.dorrovan.raymund.rvamobile.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    /**
     * The three constructors mirror FrameLayout's, so the view can be built in code or inflated
     * from XML, with or without a default style attribute.
     */
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width spec for both dimensions to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }



}
