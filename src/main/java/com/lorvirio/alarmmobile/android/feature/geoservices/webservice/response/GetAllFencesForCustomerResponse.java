/*
 * Carries the geo fence items from a web service response next to the shared base response state.
 * The list is stored by reference and stays null until set.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

public class GetAllFencesForCustomerResponse extends BaseMwsResponse {

    private ArrayList<GeoFenceItem> mGeoFencesList;

    public ArrayList<GeoFenceItem> getGeoFencesList() {
        return mGeoFencesList;
    }

    public void setGeoFencesList(final ArrayList<GeoFenceItem> geoFencesList) {
        mGeoFencesList = geoFencesList;
    }
}
