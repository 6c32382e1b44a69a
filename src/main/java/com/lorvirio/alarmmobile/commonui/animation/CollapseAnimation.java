/*
 * Shrinks a view's layout height from its measured height down to zero, then hides it. The
 * constructor reads the height once, so the view must already be measured. The duration is the
 * time needed to slide that height at the given speed, cut down to a cap that grows with the
 * view's height relative to the screen. Each frame sets the layout height and requests a new
 * layout; the last frame sets the view to GONE.
 */
package com.lorvirio.alarmmobile.commonui.animation;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lorvirio.alarmmobile.commonui.animation.util.AlarmAnimationExtensionsKt;
import com.lorvirio.alarmmobile.commonui.animation.util.AnimationUtilsKt;

/**
 * Custom animation for collapsing a view; the view is gone once the animation ends.
 */
public class CollapseAnimation extends Animation implements AlarmAnimation {
    private final View viewToCollapse;
    private final int initialHeight;

    public CollapseAnimation(View viewToCollapse) {
        this(viewToCollapse, 1.5f);
    }

    public CollapseAnimation(View viewToCollapse, float scrollSpeed) {
        this.viewToCollapse = viewToCollapse;
        // A view that has not been measured yet reads as 0 here, so the collapse has no height to
        // shrink and only ends by hiding the view.
        initialHeight = viewToCollapse.getMeasuredHeight();

        setDuration(AnimationUtilsKt.getSlideAnimationDuration(initialHeight, viewToCollapse, scrollSpeed));
        // restrictDuration shortens the slide duration when it is over the cap. For example, with
        // the 300 ms on-screen limit, a view twice the screen's height gets a cap of 600 ms.
        restrictDuration(AlarmAnimationExtensionsKt.calculateMaxAnimationDuration(this, viewToCollapse));
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The final frame hides the view rather than setting a height, so it stops taking space in
        // the layout.
        if (interpolatedTime == 1) {
            viewToCollapse.setVisibility(View.GONE);
        } else {
            // Height shrinks by the interpolated fraction: with initialHeight 200 and
            // interpolatedTime 0.25, the height is 200 - 50 = 150.
            viewToCollapse.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            viewToCollapse.requestLayout();
        }
    }

    /**
     * Returning true tells the framework that this animation changes the view's bounds.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public long getMaxAnimationDurationOnScreen() {
        // A 300 ms cap applies while the whole view fits on screen; calculateMaxAnimationDuration
        // raises it for taller views.
        return 300;
    }
}
