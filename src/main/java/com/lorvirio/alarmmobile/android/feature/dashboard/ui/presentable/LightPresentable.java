/*
 * Dashboard tile for a single light, built on MultiStateItemPresentable with a LightItem. It
 * chooses its click behavior from the light's status and shows the dim level in its status text
 * when the light supports dimming and is on. It colors its seekbar from the resources collection
 * for the current status. Dialog requests open LightDialogFragment, and the feature screen is
 * LightsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightDialogFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.util.Behavior;

import java.util.HashSet;
import java.util.Set;

public class LightPresentable extends MultiStateItemPresentable<LightItem, BaseResourcesCollection>
        implements TilePresentableWithFragment {

    /**
     * Format string read from R.string.seekbar_label at construction and filled with the light
     * level in getDeviceStatusDescription.
     */
    private final String mDimmerPercentage;

    /**
     * Constructor with single status type.
     *
     * @param id            The presentable ID
     * @param lightItem     LightItem from the webservice response.
     */
    public LightPresentable(int id, UberPollingManager pollingManager,
                            LightItem lightItem, Context context,
                            PresentableParams presentableParams) {
        super(id, presentableParams.isClickable(), presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(),
                presentableParams.getOnDialogFinishedBehavior(), lightItem,
                presentableParams.getResources(), presentableParams.isEditable());

        mDimmerPercentage = context.getString(R.string.seekbar_label);
    }

    @Override
    public Behavior getOnClickBehavior() {
        // A nonzero status returns the click behavior. Status 0 hands out mOnLongClickBehavior
        // instead, so a tap on a light with status 0 runs the long-click action.
        if (mItem.getItemStatus() != 0) {
            return mOnClickBehavior;
        }
        return mOnLongClickBehavior;
    }

    @Override
    protected Integer getDesiredState() {
        return mItem.getItemStatus();
    }

    @Override
    public DialogFragment getDialogFragment(int action, String requestKey) {
        return LightDialogFragment.newInstance(getId(),
                AdtDashboardFragment.class.getCanonicalName(), action, requestKey);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Returns a new empty set on each call; this light adds no ids for polling.
        return new HashSet<>();
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return new LightsFragment();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public CharSequence getDeviceStatusDescription()  {
        // The condition holds only when the light supports dimming and getLightOnState() is true.
        // Otherwise, including for a dimmable light that is off, the parent's status text is used.
        if (mItem.getSupportsDimming()
                && (!mItem.getSupportsDimming() || mItem.getLightOnState())) {
            return String.format(mDimmerPercentage, mItem.getLightLevel());
        }

        return super.getDeviceStatusDescription();
    }

    /**
     * Returns the tile seekbar progress background color
     * @return the tile seekbar progress background color
     */
    public int getSeekbarColor() {
        // Looks up the resource tuple for getDeviceStatus() and takes its secondary color.
        return mResources.getResTuple(getDeviceStatus()).getSecondaryColor();
    }

}
