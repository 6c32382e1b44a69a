/*
 * Response object holding the car locations of a trip route; the list is stored and returned by
 * reference and stays null until setCarLocationList runs.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

public class GetTripRouteResponse extends BaseMwsResponse {
    private ArrayList<CarLocationItem> mCarLocationList;


    public ArrayList<CarLocationItem> getCarLocationList() {
        return mCarLocationList;
    }

    public void setCarLocationList(ArrayList<CarLocationItem> carLocationList) {
        this.mCarLocationList = carLocationList;
    }
}
