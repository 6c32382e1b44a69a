/*
 * Dashboard tile for a group of lights, built on MultiStateItemPresentable with a LightGroupItem
 * as its item. Its desired state is the item's status. It opens LightGroupDialogFragment for
 * dialog requests and LightsFragment as its feature screen, and it reports no ids to poll.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightGroupDialogFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.HashSet;
import java.util.Set;

public class LightGroupPresentable extends MultiStateItemPresentable<LightGroupItem, BaseResourcesCollection>
    implements TilePresentableWithFragment {

    /**
     * Constructor with single status type.
     *
     * @param id            The presentable ID
     * @param groupItem     LightGroupItem from the webservice response.
     */
    public LightGroupPresentable(int id, UberPollingManager pollingManager,
                                 LightGroupItem groupItem, PresentableParams presentableParams) {
        // Every behavior, the resources collection and the clickable and editable flags come from
        // presentableParams; only id and groupItem are passed directly.
        super(id, presentableParams.isClickable(), presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(),
                presentableParams.getOnDialogFinishedBehavior(), groupItem,
                presentableParams.getResources(), presentableParams.isEditable());
    }

    @Override
    protected Integer getDesiredState() {
        return mItem.getItemStatus();
    }

    @Override
    public DialogFragment getDialogFragment(int action, String requestKey) {
        // The dialog is keyed by this presentable's id and is given AdtDashboardFragment's
        // canonical name along with the caller's action and requestKey.
        return LightGroupDialogFragment.newInstance(getId(),
                AdtDashboardFragment.class.getCanonicalName(), action, requestKey);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Returns a new empty set on each call, so callers may modify it without affecting later
        // calls.
        return new HashSet<>();
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return new LightsFragment();
    }

    @Override
    public int getPresentableType() {
        // Shares type 1 with LightPresentable.
        return 1;
    }
}
