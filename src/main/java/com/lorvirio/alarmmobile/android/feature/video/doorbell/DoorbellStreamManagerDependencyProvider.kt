/*
 * Supplies each collaborator of a doorbell stream manager through an open method, so a subclass
 * can replace any one of them. DoorbellStreamManagerFactoryImpl uses a plain instance of this
 * class when it is handed no provider. Every method except provideLocalCameraSettingsManager
 * builds a new object on each call, so a caller that needs one shared instance must keep what it
 * receives.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The dependencies of a doorbell stream manager: its client, settings, permission checkers and
 * helpers.
 */
open class DoorbellStreamManagerDependencyProvider {

    /**
     * Each client gets its own new RequestProcessor, and the listener is passed straight to the
     * client.
     */
    open fun provideDoorbellStreamManagerClient(
        application: AlarmApplication,
        listener: AlarmClient.AlarmClientListener
    ): DoorbellStreamManagerClient = DoorbellStreamManagerClientImpl(application, RequestProcessor(), listener)

    /**
     * Unlike the other methods, this one constructs nothing: it returns what
     * LocalCameraSettingsManagerHolder gives back.
     */
    open fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager =
        LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()

    open fun provideMultiSystemAccessManager(): IMultiSystemAccessManager = MultiSystemAccessManager()

    /**
     * Built from the application's context, not from any screen's context.
     */
    open fun provideResolutionCapabilitiesHelper(application: AlarmApplication): ResolutionCapabilitiesHelper =
        ResolutionCapabilitiesHelper(application.context)

    open fun provideLocalIpFinder(): LocalIpFinder = LocalIpFinder()

    open fun provideLiveVideoWritePermissionChecker(): LiveVideoWritePermissionChecker = LiveVideoWritePermissionChecker()

    open fun provideButterflyMXIntegrationPermissionChecker(): ButterflyMXIntercomWritePermissionsChecker =
        ButterflyMXIntercomWritePermissionsChecker()

    open fun provideVideoIntercomMobileDirectoryPermissionsChecker(): VideoIntercomMobileDirectoryPermissionsChecker =
        VideoIntercomMobileDirectoryPermissionsChecker()

    /**
     * Returns a fresh, empty Bundle on each call, so no values carry over between callers.
     */
    open fun provideTimestampBundle(): Bundle = Bundle()
}
