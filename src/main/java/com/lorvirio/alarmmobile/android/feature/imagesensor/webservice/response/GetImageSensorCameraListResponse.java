/*
 * Holds the image sensor camera list together with image upload quota figures for cell and
 * broadband and the last image uploads. One constructor builds it from a dashboard response, with
 * every quota field left at zero or false. The other builds it from an image sensor dashboard
 * response and carries the quota fields over from an earlier instance when one is given. Equality
 * and hashing cover the camera items, all quota fields and the last uploads, but not the token
 * status.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetImageSensorCameraListResponse extends BaseMwsResponse {
    private ArrayList<ImageSensorCameraItem> mImageSensorCameraItems;
    private int mNumberOfImageUploadsCell;
    private int mRemainingImageUploadsCell;
    private int mTotalUploadsCell;
    private int mNumberOfImageUploadsBroadband;
    private int mTotalUploadsBroadband;
    private boolean mPanelFirmwareEnforcesQuota;
    private boolean mLastUploadsUsedCell;
    private boolean mCustomerHasUpgradedPackage;

    /**
     * This list has a setter but no getter here; equals and hashCode still read it.
     */
    private ArrayList<EventHistoryItem> mLastImageUploads;

    public GetImageSensorCameraListResponse() {
        super();
    }

    public GetImageSensorCameraListResponse(final GetDashboardResponse dashboardResponse) {
        super();

        this.setTokenStatus(dashboardResponse.getTokenStatus());
        this.setImageSensorCameraItems(dashboardResponse.getImageSensorCameraItems());
        // This sets the remaining cell uploads to 0, the same value an int field already has.
        // Every quota field in an instance built this way is therefore 0 or false.
        setRemainingImageUploadsCell(0);
        mLastImageUploads = dashboardResponse.getLastImageUploads();
    }

    /**
     * The camera items and last uploads come from the new dashboard response. The quota fields can
     * only come from previousResponse, because this constructor reads no quota data from the
     * dashboard response.
     */
    public GetImageSensorCameraListResponse(final ImageSensorDashboardResponse dashboardResponse,
                                            final GetImageSensorCameraListResponse previousResponse) {
        super();

        this.setTokenStatus(dashboardResponse.getTokenStatus());
        this.setImageSensorCameraItems(dashboardResponse.getImageSensorCameraItems());
        mLastImageUploads = dashboardResponse.getLastImageUploads();

        // Carry over the upload quota values from the previous response
        if (previousResponse != null) {
            // This block runs only when previousResponse is non-null. With null, all eight quota
            // fields stay 0 or false, so callers that need the quota figures must pass the earlier
            // response.
            mNumberOfImageUploadsCell = previousResponse.getNumberOfImageUploadsCell();
            mRemainingImageUploadsCell = previousResponse.getRemainingImageUploadsCell();
            mTotalUploadsCell = previousResponse.getTotalUploadsCell();
            mNumberOfImageUploadsBroadband = previousResponse.getNumberOfImageUploadsBroadband();
            mTotalUploadsBroadband = previousResponse.getTotalUploadsBroadband();
            // The three flags are read straight from the fields, which works because the fields
            // are private to this same class.
            mPanelFirmwareEnforcesQuota = previousResponse.mPanelFirmwareEnforcesQuota;
            mLastUploadsUsedCell = previousResponse.mLastUploadsUsedCell;
            mCustomerHasUpgradedPackage = previousResponse.mCustomerHasUpgradedPackage;
        }
    }

    public ArrayList<ImageSensorCameraItem> getImageSensorCameraItems() {
        return mImageSensorCameraItems;
    }

    public void setImageSensorCameraItems(ArrayList<ImageSensorCameraItem> imageSensorCameraItems) {
        mImageSensorCameraItems = imageSensorCameraItems;
    }

    public int getRemainingImageUploadsCell() {
        return mRemainingImageUploadsCell;
    }

    public void setRemainingImageUploadsCell(int remainingImageUploadsCell) {
        mRemainingImageUploadsCell = remainingImageUploadsCell;
    }

    public int getNumberOfImageUploadsCell() {
        return mNumberOfImageUploadsCell;
    }

    public void setNumberOfImageUploadsCell(int numberOfImageUploadsCell) {
        mNumberOfImageUploadsCell = numberOfImageUploadsCell;
    }

    public int getTotalUploadsCell() {
        return mTotalUploadsCell;
    }

    public void setTotalUploadsCell(int totalUploadsCell) {
        mTotalUploadsCell = totalUploadsCell;
    }

    public int getNumberOfImageUploadsBroadband() {
        return mNumberOfImageUploadsBroadband;
    }

    public void setNumberOfImageUploadsBroadband(int numberOfImageUploadsBroadband) {
        mNumberOfImageUploadsBroadband = numberOfImageUploadsBroadband;
    }

    public int getTotalUploadsBroadband() {
        return mTotalUploadsBroadband;
    }

    public void setTotalUploadsBroadband(int totalUploadsBroadband) {
        mTotalUploadsBroadband = totalUploadsBroadband;
    }

    public boolean panelFirmwareEnforcesQuota() {
        return mPanelFirmwareEnforcesQuota;
    }

    public void setPanelFirmwareEnforcesQuota(boolean panelFirmwareEnforcesQuota) {
        mPanelFirmwareEnforcesQuota = panelFirmwareEnforcesQuota;
    }

    public boolean lastUploadsUsedCell() {
        return mLastUploadsUsedCell;
    }

    public void setLastUploadsUsedCell(boolean lastUploadsUsedCell) {
        mLastUploadsUsedCell = lastUploadsUsedCell;
    }

    public boolean customerHasUpgradedPackage() {
        return mCustomerHasUpgradedPackage;
    }

    public void setCustomerHasUpgradedPackage(boolean customerHasUpgradedPackage) {
        mCustomerHasUpgradedPackage = customerHasUpgradedPackage;
    }

    public void setLastImageUploads(ArrayList<EventHistoryItem> lastImageUploads) {
        mLastImageUploads = lastImageUploads;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetImageSensorCameraListResponse response = (GetImageSensorCameraListResponse) o;

        // The int and boolean checks run first and return early, before the element-by-element
        // list comparisons.
        if (mNumberOfImageUploadsCell != response.mNumberOfImageUploadsCell) return false;
        if (mRemainingImageUploadsCell != response.mRemainingImageUploadsCell) return false;
        if (mTotalUploadsCell != response.mTotalUploadsCell) return false;
        if (mNumberOfImageUploadsBroadband != response.mNumberOfImageUploadsBroadband)
            return false;
        if (mTotalUploadsBroadband != response.mTotalUploadsBroadband) return false;
        if (mPanelFirmwareEnforcesQuota != response.mPanelFirmwareEnforcesQuota) return false;
        if (mLastUploadsUsedCell != response.mLastUploadsUsedCell) return false;
        if (mCustomerHasUpgradedPackage != response.mCustomerHasUpgradedPackage) return false;
        if (!Objects.equals(mImageSensorCameraItems, response.mImageSensorCameraItems))
            return false;

        // Objects.equals counts two null lists as equal, and a null list as different from an
        // empty one.
        return Objects.equals(mLastImageUploads, response.mLastImageUploads);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with int overflow wrapping around.
        // For example, with null lists, zero counts and only mPanelFirmwareEnforcesQuota true, the
        // result goes 0, 1, 31, 961 and ends at 29791.
        int result = mImageSensorCameraItems != null ? mImageSensorCameraItems.hashCode() : 0;
        result = 31 * result + mNumberOfImageUploadsCell;
        result = 31 * result + mRemainingImageUploadsCell;
        result = 31 * result + mTotalUploadsCell;
        result = 31 * result + mNumberOfImageUploadsBroadband;
        result = 31 * result + mTotalUploadsBroadband;
        // Booleans add 1 or 0, so a flag changes the hash only through its place in the sequence.
        result = 31 * result + (mPanelFirmwareEnforcesQuota ? 1 : 0);
        result = 31 * result + (mLastUploadsUsedCell ? 1 : 0);
        result = 31 * result + (mCustomerHasUpgradedPackage ? 1 : 0);
        result = 31 * result + (mLastImageUploads != null ? mLastImageUploads.hashCode() : 0);
        return result;
    }
}
