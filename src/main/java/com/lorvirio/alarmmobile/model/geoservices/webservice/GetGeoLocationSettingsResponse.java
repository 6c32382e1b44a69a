/*
 * Carries the geolocation settings of a response as plain mutable fields, filled in one at a time
 * through setters and read back through getters, with no validation or derived values. It extends
 * the shared response base class, so it can be passed wherever that base type is expected.
 */
package com.lorvirio.alarmmobile.model.geoservices.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class GetGeoLocationSettingsResponse extends BaseMwsResponse {
    /**
     * Every boolean flag starts as false by the language default, so a flag that is never set
     * reads as false rather than as missing.
     */
    private boolean mSelfSubscribedToGeoLocation;
    private boolean mOthersSubscribedToGeoLocation;
    private boolean mSelfPausedGeoLocation;
    private boolean mOthersPausedGeoLocation;
    private boolean mAnyLiveGeoLocation;
    private boolean mAnyOtherGeoLocation;
    private boolean mHomeFenceHasLowGeoAccuracy;
    private boolean mHasHomeFence;
    private boolean mIsCommercial;
    /**
     * Stays null until setStreetAddress is called, so callers of getStreetAddress must handle
     * null.
     */
    private String mStreetAddress;
    /**
     * Latitude and longitude are raw doubles that default to 0.0, so an unset fence position
     * cannot be told apart from a real point at 0.0, 0.0. Nothing here ties them to mHasHomeFence.
     */
    private double mGeoFenceLatitude;
    private double mGeoFenceLongitude;

    public boolean getSelfSubscribedToGeoLocation() {
        return mSelfSubscribedToGeoLocation;
    }

    public boolean getSelfPausedGeoLocation() {
        return mSelfPausedGeoLocation;
    }

    public boolean getAnyOtherGeoLocation() {
        return mAnyOtherGeoLocation;
    }

    public void setSelfSubscribedToGeoLocation(boolean selfSubscribedToGeoLocation) {
        mSelfSubscribedToGeoLocation = selfSubscribedToGeoLocation;
    }

    public void setOthersSubscribedToGeoLocation(boolean othersSubscribedToGeoLocation) {
        mOthersSubscribedToGeoLocation = othersSubscribedToGeoLocation;
    }

    /**
     * The parameter is named pausedGeoLocation, but it sets only the self-paused flag and leaves
     * mOthersPausedGeoLocation unchanged.
     */
    public void setSelfPausedGeoLocation(boolean pausedGeoLocation) {
        mSelfPausedGeoLocation = pausedGeoLocation;
    }

    public void setOthersPausedGeoLocation(boolean othersPausedGeoLocation) {
        mOthersPausedGeoLocation = othersPausedGeoLocation;
    }

    public void setAnyLiveGeoLocation(boolean anyLiveGeoLocation) {
        mAnyLiveGeoLocation = anyLiveGeoLocation;
    }

    public void setAnyOtherGeoLocation(boolean anyOtherGeoLocation) {
        mAnyOtherGeoLocation = anyOtherGeoLocation;
    }

    public boolean getHomeFenceHasLowGeoAccuracy() {
        return mHomeFenceHasLowGeoAccuracy;
    }

    public void setHomeFenceHasLowGeoAccuracy(boolean homeFenceHasLowGeoAccuracy) {
        mHomeFenceHasLowGeoAccuracy = homeFenceHasLowGeoAccuracy;
    }

    /**
     * This getter uses the has prefix rather than get, unlike most flags in this class.
     */
    public boolean hasHomeFence() {
        return mHasHomeFence;
    }

    public void setHasHomeFence(boolean hasHomeFence) {
        mHasHomeFence = hasHomeFence;
    }

    public boolean isCommercial() {
        return mIsCommercial;
    }

    public void setIsCommercial(boolean isCommercial) {
        mIsCommercial = isCommercial;
    }

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        mStreetAddress = streetAddress;
    }

    public double getGeoFenceLatitude() {
        return mGeoFenceLatitude;
    }

    public void setGeoFenceLatitude(double geoFenceLatitude) {
        mGeoFenceLatitude = geoFenceLatitude;
    }

    public double getGeoFenceLongitude() {
        return mGeoFenceLongitude;
    }

    public void setGeoFenceLongitude(double geoFenceLongitude) {
        mGeoFenceLongitude = geoFenceLongitude;
    }
}
