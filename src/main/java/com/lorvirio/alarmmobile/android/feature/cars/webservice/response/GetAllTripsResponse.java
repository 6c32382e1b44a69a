package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

/**
 * The trips of the car carId. The trip list is kept by reference and stays null until setTripList
 * is called.
 */
public class GetAllTripsResponse extends BaseMwsResponse {
    private int mCarId;
    private ArrayList<TripItem> mTripList;

    public int getCarId() {
        return mCarId;
    }

    public void setCarId(int carId) {
        this.mCarId = carId;
    }

    public ArrayList<TripItem> getTripList() {
        return mTripList;
    }

    public void setTripList(ArrayList<TripItem> tripsList) {
        this.mTripList = tripsList;
    }
}
