package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * A page of the camera installation that has a presenter; it carries the installation's title.
 */
abstract class BaseCameraInstallationFragmentMVP<C : AlarmClient, V, P> : AlarmMvpFragment<C, V, P>() {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.camera_installations_add_devices_title
}
