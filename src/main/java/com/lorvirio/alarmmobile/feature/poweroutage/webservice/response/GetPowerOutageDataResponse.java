/*
 * A plain holder that the data parser fills through its setters. All four fields start at 0 until
 * set. It extends the shared response base.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

/**
 * The home's position and the percentage of homes without power within the requested radius.
 */
public class GetPowerOutageDataResponse extends BaseMwsResponse {

    /**
     * Read from the lat attribute; lon fills mLongitude the same way.
     */
    private double mLatitude;
    private double mLongitude;
    private int mPercent;
    /**
     * The radius in meters that the data covers, read from the r attribute.
     */
    private int mRadius;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int percent) {
        mPercent = percent;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }
}
