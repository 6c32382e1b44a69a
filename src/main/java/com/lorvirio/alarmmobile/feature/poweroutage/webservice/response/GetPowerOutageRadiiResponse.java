package com.lorvirio.alarmmobile.feature.poweroutage.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

/**
 * The radii, in meters, for which the server has outage data around the customer's home.
 */
public class GetPowerOutageRadiiResponse extends BaseMwsResponse {

    private ArrayList<Integer> mRadiusList = new ArrayList<>();

    public ArrayList<Integer> getRadiusList() {
        return mRadiusList;
    }

    public void setRadiusList(ArrayList<Integer> radiusList) {
        mRadiusList = radiusList;
    }
}
