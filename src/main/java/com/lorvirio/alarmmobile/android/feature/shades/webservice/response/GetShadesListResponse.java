/*
 * Holds the shade items for the shades dashboard card, with equality and hashing defined over that
 * one list. It can be built empty, from a dashboard response or from a scenes response.
 * hasDashboardCardData tells whether the card has anything to show.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response;

import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetShadesListResponse extends BaseMwsResponse implements DashboardCardResponse {

    private ArrayList<ShadeItem> mShadeList;

    public GetShadesListResponse() {

    }

    public GetShadesListResponse(GetDashboardResponse response) {
        mShadeList = response.getShadeItems();
    }

    public GetShadesListResponse(GetScenesItemsResponse other) {
        // Copies the scenes list into a new ArrayList, so adding or removing items here does not
        // change the scenes response's list.
        mShadeList = new ArrayList<>(other.getShadesList());
    }

    public void setShadesList(ArrayList<ShadeItem> deviceItems) {
        mShadeList = deviceItems;
    }

    public ArrayList<ShadeItem> getShadesList() {
        return mShadeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetShadesListResponse that = (GetShadesListResponse) o;
        return Objects.equals(mShadeList, that.mShadeList);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        return mShadeList != null ? mShadeList.hashCode() : 0;
    }

    @Override
    public boolean hasDashboardCardData() {
        // False both for a null list (the no-argument constructor with no setter call) and for an
        // empty one.
        return mShadeList != null && !mShadeList.isEmpty();
    }
}
