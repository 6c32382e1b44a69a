/*
 * Grows a view from almost nothing to the height its content needs at the parent's width. The
 * constructor measures the view, stores that height as the target, shrinks the view and makes it
 * visible, then sets a duration from the slide helper and passes it through the duration cap. Each
 * frame, applyTransformation sets the height to a share of the target.
 */
package com.lorvirio.alarmmobile.commonui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lorvirio.alarmmobile.commonui.animation.util.AlarmAnimationExtensionsKt;
import com.lorvirio.alarmmobile.commonui.animation.util.AnimationUtilsKt;

/**
 * Custom animation for expanding a view
 */
public class ExpandAnimation extends Animation implements AlarmAnimation {
    private final View viewToExpand;
    private final int targetHeight;

    public ExpandAnimation(View viewToExpand, float scrollSpeed) {
        this.viewToExpand = viewToExpand;

        // Width is fixed to the parent's measured width and height is left unspecified, so the
        // measured height is what the content needs at that width; the parent must be a View that
        // has already been measured.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) viewToExpand.getParent()).getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewToExpand.measure(widthSpec, heightSpec);

        targetHeight = viewToExpand.getMeasuredHeight();

        // The height is shrunk before the view is made visible, so it does not show at full height
        // before the first frame.
        viewToExpand.getLayoutParams().height = 1;
        viewToExpand.setVisibility(View.VISIBLE);

        long duration = AnimationUtilsKt.getSlideAnimationDuration(targetHeight, viewToExpand, scrollSpeed);
        setDuration(duration);
        restrictDuration(AlarmAnimationExtensionsKt.calculateMaxAnimationDuration(this, viewToExpand));

        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Frames before the end scale the target; for example, a target of 200 at time 0.25 gives
        // 50. The final frame switches to WRAP_CONTENT, so the view follows later content changes
        // instead of keeping a fixed pixel height.
        viewToExpand.getLayoutParams().height = (interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime));
        viewToExpand.requestLayout();
    }

    @Override
    public long getMaxAnimationDurationOnScreen() {
        return 300;
    }
}
