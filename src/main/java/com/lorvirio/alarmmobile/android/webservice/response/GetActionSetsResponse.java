/*
 * Holds a list of action sets and a panel EBS communicator flag for dashboard card use. Instances
 * are built empty, with a processing flag, or by copying from a widget-items response or a
 * dashboard response. The copying constructors take the token status and action sets from the
 * source, and take the flag from the first arming state item if there is one. Lookup and removal
 * methods scan the list by action set id. The processing flag also decides caching.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.security.util.PanelEbsCommunicatorResponse;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetActionSetsResponse extends BaseMwsResponse implements DashboardCardResponse, PanelEbsCommunicatorResponse
{
    private ArrayList<ActionSet> mActionSets;
    /**
     * Defaults to true; passing false to the boolean constructor turns off both processing and
     * caching, since shouldCacheResponse returns this same value.
     */
    private boolean shouldProcessResponse = true;
    private boolean mIsPanelEbsCommunicator;

    public GetActionSetsResponse()
    {
    }

    public GetActionSetsResponse(GetWidgetItemsResponse getWidgetItemsResponse)
    {
        setTokenStatus(getWidgetItemsResponse.getTokenStatus());
        setActionSets(getWidgetItemsResponse.getActionSetsList());

        // Only the first arming state item sets the flag; an empty list leaves it false.
        if (!getWidgetItemsResponse.getArmingStateList().isEmpty())
        {
            setIsPanelEbsCommunicator(((ArmingStateItem) getWidgetItemsResponse.getArmingStateList().get(0)).isPanelEbsCommunicator());
        }
    }

    public GetActionSetsResponse(GetDashboardResponse getDashboardResponse)
    {
        setTokenStatus(getDashboardResponse.getTokenStatus());
        setActionSets(getDashboardResponse.getActionSets());

        if (!getDashboardResponse.getArmingStateItems().isEmpty())
        {
            setIsPanelEbsCommunicator(((ArmingStateItem) getDashboardResponse.getArmingStateItems().get(0)).isPanelEbsCommunicator());
        }
    }

    public GetActionSetsResponse(boolean processResponse)
    {
        shouldProcessResponse = processResponse;
    }

    @Override
    public boolean shouldProcessResponse()
    {
        return shouldProcessResponse;
    }

    public void setActionSets(final ArrayList<ActionSet> actionSets)
    {
        mActionSets = actionSets;
    }

    public ArrayList<ActionSet> getActionSets()
    {
        return mActionSets;
    }

    /**
     * Builds a new list instead of removing in place, so a list obtained earlier from
     * getActionSets keeps its entries; every entry with the id is dropped. mActionSets must be
     * non-null here and in the lookups below.
     */
    public void removeActionSet(final long actionSetId)
    {
        final ArrayList<ActionSet> updatedActionSets = new ArrayList<>();

        for (final ActionSet actionSet : mActionSets)
        {
            if (actionSet.getActionSetId() != actionSetId)
            {
                updatedActionSets.add(actionSet);
            }
        }

        mActionSets = updatedActionSets;
    }

    /**
     * Linear scan that stops at the first action set with the id.
     */
    public boolean containsActionSet(final long actionSetId)
    {
        for (ActionSet monitoredActionSet : mActionSets)
        {
            if (monitoredActionSet.getActionSetId() == actionSetId)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first action set with a matching id, or null when none matches.
     */
    public ActionSet getActionSet(final long actionSetId)
    {
        for (ActionSet monitoredActionSet : mActionSets)
        {
            if (monitoredActionSet.getActionSetId() == actionSetId)
            {
                return monitoredActionSet;
            }
        }

        return null;
    }

    @Override
    public boolean isPanelEbsCommunicator()
    {
        return mIsPanelEbsCommunicator;
    }

    public void setIsPanelEbsCommunicator(boolean value)
    {
        mIsPanelEbsCommunicator = value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        GetActionSetsResponse that = (GetActionSetsResponse) o;
        // Equality compares only the action sets and the communicator flag; token status and the
        // processing flag are ignored, and hashCode uses the same two fields.
        return mIsPanelEbsCommunicator == that.mIsPanelEbsCommunicator &&
                Objects.equals(mActionSets, that.mActionSets);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mActionSets, mIsPanelEbsCommunicator);
    }

    @Override
    public boolean hasDashboardCardData()
    {
        // A null list and an empty list both count as having no card data.
        return mActionSets != null && !mActionSets.isEmpty();
    }

    @Override
    public boolean shouldCacheResponse()
    {
        // Ties caching to the processing flag, so a response built with processResponse false is
        // neither processed nor cached.
        return shouldProcessResponse;
    }
}
