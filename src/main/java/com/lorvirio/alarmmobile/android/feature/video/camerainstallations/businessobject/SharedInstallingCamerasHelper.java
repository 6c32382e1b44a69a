package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera being installed at one location, and the steps to show once it is installed.
 */
public class SharedInstallingCamerasHelper {

    private SharedInstallingCamera mCurrentInstallingCamera = new SharedInstallingCamera();
    private List<PostInstallationStep> mPostInstallationSteps = new ArrayList<>();

    public List<PostInstallationStep> getPostInstallationSteps() {
        return mPostInstallationSteps;
    }

    public void setPostInstallationSteps(List<PostInstallationStep> postInstallationSteps) {
        mPostInstallationSteps = postInstallationSteps;
    }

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
