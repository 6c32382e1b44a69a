/*
 * Holds the camera picked for installation: its MAC address, an error message and its
 * InstallableModel. Equality and hashing use all three fields. getModelName reads the model name
 * through the InstallableModel and falls back when it is missing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * A model of the selected camera for installation.
 */
public class CameraOfSelectedModel extends BaseResponse {

    private String mMacAddress;
    private String mErrorMessage;
    private InstallableModel mCameraModel;

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public InstallableModel getCameraModel() {
        return mCameraModel;
    }

    public void setCameraModel(InstallableModel cameraModel) {
        mCameraModel = cameraModel;
    }

    /**
     * @return empty string if unable to get the mCameraModel
     */
    public String getModelName() {
        // This falls back to the empty string when no camera model has been set.
        if (mCameraModel != null)
            return mCameraModel.getModelName();

        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraOfSelectedModel that = (CameraOfSelectedModel) o;

        // Each field is compared null-safely, so two null values count as equal, and one null
        // value against a non-null one makes the objects unequal.
        if (mMacAddress != null ? !mMacAddress.equals(that.mMacAddress) : that.mMacAddress != null)
            return false;
        if (mErrorMessage != null ? !mErrorMessage.equals(that.mErrorMessage) : that.mErrorMessage != null)
            return false;
        return mCameraModel != null ? mCameraModel.equals(that.mCameraModel) : that.mCameraModel == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null field adds 0. For example,
        // with only the MAC set to hash h, the result is 31*31*h.
        int result = mMacAddress != null ? mMacAddress.hashCode() : 0;
        result = 31 * result + (mErrorMessage != null ? mErrorMessage.hashCode() : 0);
        result = 31 * result + (mCameraModel != null ? mCameraModel.hashCode() : 0);
        return result;
    }

    /**
     * This constructor leaves all three fields null.
     */
    public CameraOfSelectedModel() {
    }

    /**
     * The copy is shallow: both objects share one InstallableModel instance. model must be non-null.
     */
    public CameraOfSelectedModel(CameraOfSelectedModel model) {
        mMacAddress = model.mMacAddress;
        mErrorMessage = model.mErrorMessage;
        mCameraModel = model.mCameraModel;
    }
}
