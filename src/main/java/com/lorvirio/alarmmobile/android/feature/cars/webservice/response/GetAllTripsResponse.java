package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

/**
 * The trip list is kept by reference and stays null until setTripList is called.
 */
public class GetAllTripsResponse extends BaseMwsResponse {
    private ArrayList<TripItem> mTripList;

    public ArrayList<TripItem> getTripList() {
        return mTripList;
    }

    public void setTripList(ArrayList<TripItem> tripsList) {
        this.mTripList = tripsList;
    }
}
