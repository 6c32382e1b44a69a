/*
 * Response for the car list that also serves a dashboard card: it holds cars and car issues, and
 * it reports card data only when at least one car is present.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

public class GetCarsListResponse extends BaseMwsResponse implements DashboardCardResponse {
    private ArrayList<CarItem> mCarsList;
    private ArrayList<CarIssueItem> mCarIssueItemList;

    public GetCarsListResponse() {

    }

    /**
     * Custom constructor used to mimic responses when the details are stored in the {@link GetDashboardResponse}
     */
    public GetCarsListResponse(GetDashboardResponse getDashboardResponse)
    {
        // Copies the token status so the mimicked response carries the same token state as the
        // dashboard response.
        setTokenStatus(getDashboardResponse.getTokenStatus());
        setCarsList(getDashboardResponse.getCarItems());
        // An empty list rather than null is stored, since nothing from the dashboard response
        // fills it.
        setCarIssueItemList(new ArrayList<>());
    }

    public ArrayList<CarItem> getCarsList() {
        return mCarsList;
    }

    public void setCarsList(ArrayList<CarItem> mCarsList) {
        this.mCarsList = mCarsList;
    }

    @SuppressWarnings("unused")
    public void setCarIssueItemList(ArrayList<CarIssueItem> carIssueItemList) {
        this.mCarIssueItemList = carIssueItemList;
    }

    @Override
    public boolean hasDashboardCardData()
    {
        // A null list and an empty list both give false; a list with one car gives true.
        return mCarsList != null && !mCarsList.isEmpty();
    }
}
