package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * Holds the camera being installed at one location.
 */
public class SharedInstallingCamerasHelper {

    private SharedInstallingCamera mCurrentInstallingCamera = new SharedInstallingCamera();

    public SharedInstallingCamera getCurrentInstallingCamera() {
        return mCurrentInstallingCamera;
    }

    /**
     * Starts over with an empty camera, so nothing of an earlier installation carries over.
     */
    public void clearCurrentInstallingCamera() {
        mCurrentInstallingCamera = new SharedInstallingCamera();
    }
}
