package com.lorvirio.alarmmobile.android.feature.video.camerainstallations

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

/**
 * Analytics events of the video device installation.
 */
object CameraInstallationsAnalyticsLogger {

    /** The installation wizard was opened from [source] (e.g. "Video Settings"). */
    @JvmStatic
    fun trackOpenVideoDeviceInstallationWizard(source: String) {
        ADCAnalyticsUtils.feature("Video Device Installation", source, "Open Installation Wizard")
    }

    /** The user opened the troubleshooting step [troubleshootingName]. */
    @JvmStatic
    fun trackTroubleshooting(troubleshootingName: String) {
        ADCAnalyticsUtils.feature("Video Device Installation", "Troubleshooting", troubleshootingName)
    }
}
