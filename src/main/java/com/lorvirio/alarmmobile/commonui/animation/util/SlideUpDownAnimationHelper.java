package com.lorvirio.alarmmobile.commonui.animation.util;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorvirio.alarmmobile.commonui.animation.CollapseAnimation;
import com.lorvirio.alarmmobile.commonui.animation.ExpandAnimation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Toggles a container between collapsed and expanded. It tracks the state, blocks the toggle
 * buttons while animating, rotates the glyph, and drops its view references when the lifecycle
 * owner is destroyed.
 */
public class SlideUpDownAnimationHelper implements DefaultLifecycleObserver {
    private View mTarget;
    private boolean mExpanded;
    private final Handler mHandler;

    // Views to disable clicking upon when toggle animation is running
    private ArrayList<View> mToggleButtons;

    private Animation.AnimationListener mOpenListener, mCloseListener;
    private Animation mLastAnimation;

    private ImageView mToggleButtonGlyph;

    /**
     * Simple constructor
     *
     * @param slideUpContainer container to slide up
     * @param lifecycleOwner the owner of the view
     */
    public SlideUpDownAnimationHelper(View slideUpContainer, LifecycleOwner lifecycleOwner) {
        mTarget = slideUpContainer;
        mExpanded = false;
        // A Handler built with no Looper binds to the calling thread's Looper, so the helper must
        // be created on a thread that has one. Delayed state updates run there.
        mHandler = new Handler();
        // This constructor leaves the button list and glyph null, so button toggling and glyph
        // rotation do nothing. The owner must be non-null here.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Constructor for one toggle button and the glyph
     *
     * @param slideUpContainer container to slide up
     * @param toggleButton toggle button to disable clicking on during animation
     * @param contractImage image to set states on
     * @param lifecycleOwner the owner of the view
     */
    public SlideUpDownAnimationHelper(View slideUpContainer, View toggleButton, ImageView contractImage, LifecycleOwner lifecycleOwner) {
        this(slideUpContainer, new View[]{toggleButton}, contractImage, lifecycleOwner);
    }

    /**
     * Constructor for many toggle buttons and the glyph
     *
     * @param slideUpContainer container to slide up
     * @param toggleButtons toggle buttons to disable clicking on during animation
     * @param contractImage image to set states on
     * @param lifecycleOwner the owner of the view
     */
    public SlideUpDownAnimationHelper(View slideUpContainer, View[] toggleButtons, ImageView contractImage, @Nullable LifecycleOwner lifecycleOwner) {
        mTarget = slideUpContainer;
        mToggleButtons = new ArrayList<>();
        // The array must be non-null. A null element would fail later in toggleButtons.
        Collections.addAll(mToggleButtons, toggleButtons);
        mToggleButtonGlyph = contractImage;
        mExpanded = false;
        mHandler = new Handler();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Allows updating of the toggle button glyph
     *
     * @param toggleImageButton the new toggle button glyph
     */
    public void updateToggleButtonGlyph(ImageView toggleImageButton) {
        mToggleButtonGlyph = toggleImageButton;
    }

    /**
     * Simple 1.5x speed toggle that will disable clicking on sibling buttons during animation
     */
    public void performAnimation() {
        performAnimation(1.5f);
    }

    /**
     * Allows you to set your own speed
     */
    public void performAnimation(float scrollSpeed) {
        performAnimation(scrollSpeed, -1, -1);
    }

    /**
     * Performs the toggle animation at 1.5x speed, disabling sibling buttons while it runs
     *
     * @param startHeight Height to start from, or -1 to ignore
     * @param endHeight Height to finish at, or -1 to ignore
     */
    public void performAnimation(int startHeight, int endHeight) {
        performAnimation(1.5f, startHeight, endHeight);
    }

    /**
     * Performs the toggle animation, disabling sibling buttons while it runs
     *
     * @param scrollSpeed Speed to perform animation
     * @param startHeight Height to start from, or -1 to ignore
     * @param endHeight Height to finish at, or -1 to ignore
     */
    public void performAnimation(float scrollSpeed, final int startHeight, final int endHeight) {
        // Buttons are re-enabled only by the delayed callbacks below, after the animation's
        // duration.
        toggleButtons(false);

        // closeTime also times the glyph rotation in the direct-height branch.
        final Animation closeAnimation = new CollapseAnimation(mTarget, scrollSpeed);
        final long closeTime = closeAnimation.getDuration();

        // A start height with an end height of 0 forces the expanded state
        if (startHeight > 0 && endHeight == 0) {
            mExpanded = true;
        }

        if (mExpanded) { // Check if view is currently expanded or collapsed
            // If both start and end height are specified, animate the height directly
            if (endHeight > 0 && startHeight > 0) {
                rotateGlyphClockwise(closeTime);

                ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
                valueAnimator.addUpdateListener(valueAnimator1 -> {
                    // ofInt makes the animated value an Integer.
                    int val = (Integer) valueAnimator1.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
                    layoutParams.height = val;
                    mTarget.setLayoutParams(layoutParams);
                });
                long duration = AnimationUtilsKt.getSlideAnimationDuration(startHeight - endHeight, mTarget, scrollSpeed);
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.start();
                mHandler.postDelayed(() -> {
                    mExpanded = true;
                    toggleButtons(true);
                }, duration);
            } else {
                if (mCloseListener != null) {
                    closeAnimation.setAnimationListener(mCloseListener);
                }
                mTarget.startAnimation(closeAnimation);
                rotateGlyphCounterClockwise(closeTime);
                // The state flips on a timer, not through the listener, so it happens whether or
                // not mCloseListener is set.
                mHandler.postDelayed(() -> {
                    mExpanded = false;
                    toggleButtons(true);
                }, closeTime);
            }

            // Records closeAnimation in both expanded sub-branches.
            mLastAnimation = closeAnimation;
        } else {
            final Animation openAnimation = new ExpandAnimation(mTarget, scrollSpeed);
            final long openTime = openAnimation.getDuration();
            if (mOpenListener != null) {
                openAnimation.setAnimationListener(mOpenListener);
            }
            mTarget.startAnimation(openAnimation);
            rotateGlyphClockwise(openTime);
            // Until this runs, isExpanded() still reports collapsed. The disabled buttons keep
            // users from toggling again partway through.
            mHandler.postDelayed(() -> {
                mExpanded = true;
                toggleButtons(true);
            }, openTime);

            mLastAnimation = openAnimation;
        }
    }

    private void rotateGlyphCounterClockwise(long closeTime) {
        if (mToggleButtonGlyph != null) {
            mToggleButtonGlyph.animate().rotation(0).setDuration(closeTime);
        }
    }

    private void rotateGlyphClockwise(long openTime) {
        if (mToggleButtonGlyph != null) {
            // -180 marks the expanded glyph and 0 the collapsed one, matching setExpanded.
            mToggleButtonGlyph.animate().rotation(-180).setDuration(openTime);
        }
    }

    public void setOpenAnimationListener(Animation.AnimationListener animationListener) {
        mOpenListener = animationListener;
    }

    public void setCloseAnimationListener(Animation.AnimationListener animationListener) {
        mCloseListener = animationListener;
    }

    /**
     * @return True if expanded
     */
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Indicate whether view is expanded or not, use with care
     * NOTE: This flag is toggled in performAnimation()
     *
     * @param expanded True if views are currently expanded false otherwise
     */
    public void setExpanded(boolean expanded) {
        // Leaves the glyph rotation unchanged.
        setExpanded(expanded, false);
    }

    /**
     * Indicate whether view is expanded or not, use with care
     * NOTE: This flag is toggled in performAnimation()
     *
     * @param expanded True if views are currently expanded, false otherwise
     * @param alterGlyph Alter the glyph to the corresponding expanded state
     */
    public void setExpanded(boolean expanded, boolean alterGlyph) {
        mExpanded = expanded;
        if(alterGlyph && mToggleButtonGlyph != null) {
            mToggleButtonGlyph.setRotation(expanded ? -180 : 0);
        }
    }

    private void toggleButtons(boolean enabled) {
        if (mToggleButtons != null) {
            for (View v : mToggleButtons) {
                v.setClickable(enabled);
            }
        }
    }

    public void rotateToStartGlyph() {
        // Only this animation's duration is used to time the glyph; it is never started.
        Animation closeAnimation = new CollapseAnimation(mTarget, 1.5f);
        final long closeTime = closeAnimation.getDuration();
        rotateGlyphCounterClockwise(closeTime);
    }

    /**
     * Cancels the animation and resets the view in reference
     */
    public void cancelAndResetLastAnimation() {
        // Acts only while the last animation is running. reset returns it to the not-started
        // state.
        if (mLastAnimation != null && mLastAnimation.hasStarted() && !mLastAnimation.hasEnded()) {
            mLastAnimation.cancel();
            mLastAnimation.reset();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Pending delayed callbacks are not removed. toggleButtons tolerates the null list, but
        // performAnimation must not be called after this, since mTarget is null.
        owner.getLifecycle().removeObserver(this);
        mTarget = null;
        mToggleButtons = null;
        mToggleButtonGlyph = null;

        if (mLastAnimation != null) {
            mLastAnimation.cancel();
            mLastAnimation = null;
        }
    }
}
