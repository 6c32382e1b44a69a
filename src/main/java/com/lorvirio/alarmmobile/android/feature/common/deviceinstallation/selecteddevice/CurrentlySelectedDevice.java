package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice;

import android.os.Parcelable;

/**
 * The device a guided installation is setting up, as the installation screens show it.
 */
public interface CurrentlySelectedDevice extends Parcelable {

    int getTitleResource();

    int getMenuTitleResource();

    String getModelName();

    String getModelImageUrl();

    void resetInstallingDevice();

    /**
     * @return the back-stack name to return to when the user leaves the installation
     */
    String getExitDestinationFragment();

    void setDeviceName(String deviceName);
}
