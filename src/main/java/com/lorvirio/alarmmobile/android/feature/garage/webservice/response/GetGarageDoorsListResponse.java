/*
 * Builds one garage door list response from several other response types, so that callers can
 * treat them all alike. Each converting constructor takes the token status and the garage door
 * list from its source. The dashboard card check reports data only when that list has at least one
 * entry. Equality and hashing look at the list alone, so two responses with equal lists but
 * different token status count as equal.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetGarageDoorsListResponse extends BaseMwsResponse implements DashboardCardResponse {
    private ArrayList<GarageDoorItem> mGarageDoorsList;

    public GetGarageDoorsListResponse() {
        super();
    }

    public GetGarageDoorsListResponse(final GetDashboardResponse response) {
        super();

        // The token status is carried over so callers can check the session state on the converted
        // response just as on the source.
        this.setTokenStatus(response.getTokenStatus());
        // The list from the source response is stored as returned by its getter, so whatever list
        // object the getter hands back becomes this response's list.
        this.setGarageDoorsList(response.getGarageDoorItems());
    }

    public GetGarageDoorsListResponse(final GetDoorbellAssociatedItemsResponse response) {
        super();

        this.setTokenStatus(response.getTokenStatus());
        this.setGarageDoorsList(response.getGarageDoorItemList());
    }

    public GetGarageDoorsListResponse(final GetWidgetItemsResponse response) {
        super();

        this.setTokenStatus(response.getTokenStatus());
        this.setGarageDoorsList(response.getGarageDoorsList());
    }

    public GetGarageDoorsListResponse(final GetScenesItemsResponse response) {
        super();

        this.setTokenStatus(response.getTokenStatus());
        // new ArrayList<>(...) copies the scenes response's elements into a fresh ArrayList, which
        // matches the field's type; adding or removing entries here then leaves the source list
        // unchanged.
        this.setGarageDoorsList(new ArrayList<>(response.getGarageDoorsList()));
    }

    public ArrayList<GarageDoorItem> getGarageDoorsList() {
        return mGarageDoorsList;
    }

    public void setGarageDoorsList(ArrayList<GarageDoorItem> garageDoorsList) {
        mGarageDoorsList = garageDoorsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used instead of instanceof, so a subclass instance never equals a plain
        // instance, even with the same list.
        if (o == null || getClass() != o.getClass()) return false;

        GetGarageDoorsListResponse response = (GetGarageDoorsListResponse) o;

        return Objects.equals(mGarageDoorsList, response.mGarageDoorsList);
    }

    @Override
    public int hashCode() {
        // This matches equals: a null list hashes to 0, and equal lists give equal list hash
        // codes.
        return mGarageDoorsList != null ? mGarageDoorsList.hashCode() : 0;
    }

    @Override
    public boolean hasDashboardCardData() {
        // Both a null list and an empty list report no card data.
        return mGarageDoorsList != null && !mGarageDoorsList.isEmpty();
    }
}
