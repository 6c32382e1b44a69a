/*
 * Gives video-settings code an autoplay helper and a set of permission checkers. Every provide
 * method calls a no-argument constructor, so each call returns a new object and nothing is cached
 * or shared between calls. Callers that need one instance must keep it themselves.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarFaceClassificationPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.settings.main.permission.StreamVideoToPanelPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.BroadsightAnythingSearchPermissionChecker
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker

/**
 * The class holds no state, so any number of providers can be made and their methods called in any
 * order. Because Kotlin classes are final by default, it cannot be subclassed to swap the returned
 * objects.
 */
class VideoSettingsDependencyProvider {

    fun provideAutoplayVideoHelper() = AutoplayVideoHelper()

    fun provideMultiVideoDebugPermissionsChecker() = MultiVideoDebugPermissionsChecker()

    fun provideStreamVideoToPanelPermissionsChecker() = StreamVideoToPanelPermissionsChecker()

    fun provideFamiliarObjectClassificationBetaPermissionsChecker() = FamiliarObjectClassificationBetaPermissionsChecker()

    fun provideFamiliarFaceClassificationPermissionsChecker() = FamiliarFaceClassificationPermissionsChecker()

    fun provideVideoSettingsBatteryStatusInAppPermissionsChecker() = VideoSettingsBatteryStatusInAppPermissionsChecker()

    fun provideBroadsightAnythingSearchPermissionChecker() = BroadsightAnythingSearchPermissionChecker()

    /**
     * The method name says PermissionChecker, but the type it builds is
     * ViewSavedClipsPermissionsChecker.
     */
    fun provideViewSavedClipsPermissionChecker() = ViewSavedClipsPermissionsChecker()
}
