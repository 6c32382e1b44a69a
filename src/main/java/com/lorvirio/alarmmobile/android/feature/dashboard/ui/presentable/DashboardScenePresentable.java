/*
 * Dashboard tile for scenes that has no device status and opens ScenesDialogFragment when a dialog
 * is requested. Its polling animation is a one-shot timer: isDevicePolling starts a one-second
 * window on the first check after animation is enabled and switches animation off once the window
 * is over, while setAnimatePresentable rearms it. The static initializers create the scene list,
 * scene creation and single scene fragments lazily, the last two from the Bundle they are given.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.ScenesDialogFragment;
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment;
import com.lorvirio.alarmmobile.android.fragment.CreateActionSetFragment;
import com.lorvirio.alarmmobile.android.fragment.SingleActionSetFragment;
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.util.Behavior;
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer;

public class DashboardScenePresentable extends BaseDevicePresentable implements
        TilePresentableWithFragment {

    /**
     * Whether the tile should currently show its polling animation
     */
    private boolean mAnimatePresentable;

    /**
     * Time of the first isDevicePolling check in the current animation window; 0 means no window
     * has started.
     */
    private long mAnimationStartTime = 0;

    /**
     * Represents the dashboard tile id of this presentable.
     */
    private final int mTileId;

    private final String mDeviceDescription;

    public DashboardScenePresentable(int id, boolean isClickable, boolean animatePresentable,
                                     Behavior onClickBehavior, Context context, int tileId) {

        // The same onClickBehavior is passed in two argument positions, and the remaining parent
        // arguments are null or false.
        super(null, null, id, isClickable,
                onClickBehavior,
                onClickBehavior, null, false);

        mAnimatePresentable = animatePresentable;
        mDeviceDescription = context.getString(R.string.action_set_title);
        mTileId = tileId;
    }

    @Override
    public int getIcon() {
        return getIconHd();
    }

    @Override
    public int getIconHd() {
        return GlyphConstants.SCENE_DEFAULT_PRESENTABLE_ICON;
    }

    @Override
    public CharSequence getDeviceDescription() {
        return mDeviceDescription;
    }

    @Override
    public DialogFragment getDialogFragment(int action, String requestKey) {
        // The action argument is ignored. Result code 4 and the requestKey go to
        // ScenesDialogFragment along with AdtDashboardFragment's canonical name.
        return ScenesDialogFragment.newInstance(AdtDashboardFragment.class.getCanonicalName(),
                4, requestKey);
    }

    @Override
    public int getPresentableType() {
        return 3;
    }

    @Override
    public CharSequence getDeviceStatusDescription() {
        // There is currently no status to display
        return "";
    }

    @Override
    public int getDeviceStatusColor() {
        // No designated color for this right now
        return 0;
    }

    @Override
    public int getDeviceStatusColorHd() {
        // No designated color for this right now
        return 0;
    }

    @Override
    public Object getDeviceStatus() {
        return null;
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return null;
    }

    @Override
    public int getId() {
        // Reports the dashboard tile id, not the id handed to the parent constructor.
        return mTileId;
    }

    @Override
    public boolean isDevicePolling() {
        // Animate via pollingIcon as long as mAnimatePresentable is set to true,
        // for at most 1 second from the first check
        if (mAnimatePresentable) {

            // Example: a first check at 10000 ms records the start and returns true. A check at
            // 11000 still returns true because 1000 is not greater than 1000. One at 11001 clears
            // the flag and start time and returns false, and later checks stay false until
            // setAnimatePresentable(true).
            if (mAnimationStartTime == 0) {
                mAnimationStartTime = System.currentTimeMillis();
                return mAnimatePresentable;
            } else {
                if (System.currentTimeMillis() - mAnimationStartTime > 1000) {
                    mAnimatePresentable = false;
                    mAnimationStartTime = 0;
                    return mAnimatePresentable;
                }
                return mAnimatePresentable;
            }
        }

        return mAnimatePresentable;
    }

    public void setAnimatePresentable(boolean animatePresentable){
        mAnimatePresentable = animatePresentable;
        // Clearing the start time makes the next isDevicePolling check begin a fresh one-second
        // window; passing false stops the animation at once.
        mAnimationStartTime = 0;
    }

    public static class ScenesLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return ActionSetsFragment.newInstance();
        }
    }

    public static class CreateSceneLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return CreateActionSetFragment.newInstance(args);
        }
    }

    public static class SingleSceneLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return SingleActionSetFragment.newInstance(args);
        }
    }
}
