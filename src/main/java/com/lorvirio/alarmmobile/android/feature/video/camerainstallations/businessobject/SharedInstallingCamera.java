/*
 * Holds the state of one camera installation in progress and lets it travel in a Parcel between
 * screens. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * the two must change together. The recovery info is the one field left out, so it is null in any
 * copy read from a Parcel. The model and image getters fall back to empty strings until a model is
 * set.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;

/**
 * The camera being installed at one location: the model picked, how it is installed and what the
 * user has entered so far. The screens of the flow share it through CameraInstallationFlowManager.
 */
public class SharedInstallingCamera implements Parcelable {

    private String mIdentifier = "";
    private String mDeviceName = "";
    /**
     * The value -1 means no device id has been set yet.
     */
    private int mDeviceId = -1;
    /**
     * This stays null until a mode is chosen, and null survives parcelling.
     */
    private InstallationModeEnum mInstallationModeEnum;
    private boolean mWasFallenBackToApInstallation;
    /**
     * This is null until a model is picked, and the model and image getters guard against that.
     */
    private InstallableModel mInstallableModel;
    // Not parcelled: it only lives while the recovery flow that set it runs.
    private DoorbellRecoveryInfo mRecoveryInfo;

    public SharedInstallingCamera() {
    }

    /**
     * Each read here mirrors a write in writeToParcel, in the same order; a change to one without
     * the other shifts every later field.
     */
    protected SharedInstallingCamera(Parcel in) {
        mIdentifier = in.readString();
        mDeviceName = in.readString();
        mDeviceId = in.readInt();
        int mode = in.readInt();
        // The mode is parcelled by its position in the enum, so BLE_MODE is written as 2 and read
        // back as values()[2]; the value -1 marks a null mode.
        mInstallationModeEnum = mode < 0 ? null : InstallationModeEnum.values()[mode];
        mWasFallenBackToApInstallation = in.readInt() != 0;
        // writeParcelable stored the concrete class, so the real model type is restored here.
        mInstallableModel = in.readParcelable(InstallableModel.class.getClassLoader());
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public InstallationModeEnum getInstallationModeEnum() {
        return mInstallationModeEnum;
    }

    public void setInstallationModeEnum(InstallationModeEnum installationModeEnum) {
        mInstallationModeEnum = installationModeEnum;
    }

    public boolean getWasFallenBackToApInstallation() {
        return mWasFallenBackToApInstallation;
    }

    public void setWasFallenBackToApInstallation(boolean wasFallenBackToApInstallation) {
        mWasFallenBackToApInstallation = wasFallenBackToApInstallation;
    }

    public InstallableModel getInstallableModel() {
        return mInstallableModel;
    }

    public void setInstallableModel(InstallableModel installableModel) {
        mInstallableModel = installableModel;
    }

    public DoorbellRecoveryInfo getRecoveryInfo() {
        return mRecoveryInfo;
    }

    public void setRecoveryInfo(DoorbellRecoveryInfo recoveryInfo) {
        mRecoveryInfo = recoveryInfo;
    }

    /**
     * @return the picked model's name, empty before a model is picked
     */
    public String getModelName() {
        return mInstallableModel != null ? mInstallableModel.getModelName() : "";
    }

    public String getImageUrl() {
        // This is empty before a model is picked, like the model name.
        return mInstallableModel != null ? mInstallableModel.getImageUrl() : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdentifier);
        dest.writeString(mDeviceName);
        dest.writeInt(mDeviceId);
        // A null mode is written as -1 because ordinals start at 0.
        dest.writeInt(mInstallationModeEnum == null ? -1 : mInstallationModeEnum.ordinal());
        dest.writeInt(mWasFallenBackToApInstallation ? 1 : 0);
        // writeParcelable also writes the class name, so it accepts a null model.
        dest.writeParcelable(mInstallableModel, flags);
    }

    public static final Creator<SharedInstallingCamera> CREATOR = new Creator<SharedInstallingCamera>() {
        @Override
        public SharedInstallingCamera createFromParcel(Parcel in) {
            return new SharedInstallingCamera(in);
        }

        @Override
        public SharedInstallingCamera[] newArray(int size) {
            return new SharedInstallingCamera[size];
        }
    };
}
