/*
 * Animates a view's height. On each frame, applyTransformation sets the view's layout height to a
 * value interpolated between the start and target heights, then requests a new layout. The
 * constructor takes the target height before the start height.
 */
package com.dorrovan.raymund.rvamobile.Utils.Animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's layout height from startHeight to targetHeight.
 */
public class ResizeAnimation extends Animation {
    View view;
    int targetHeight;
    int startHeight;

    public ResizeAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start 100, target 300 and interpolatedTime 0.25 give 100 + 200 × 0.25 = 150.
        // The cast truncates toward zero.
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // True tells the animation system that this animation changes the view's bounds.
        return true;
    }
}
