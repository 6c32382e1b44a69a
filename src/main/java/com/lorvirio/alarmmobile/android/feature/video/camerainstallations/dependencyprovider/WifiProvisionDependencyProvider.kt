package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager.WifiProvisioningManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import kotlinx.coroutines.CoroutineScope

/**
 * What the Wi-Fi pages of a video device installation use. The provisioning goes over the BLE
 * connection the connect page made to the device.
 */
class WifiProvisionDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl()
) : CoreDependencyProvider by coreDependencyProvider {

    fun provideWifiProvisioningManager(application: AlarmApplication, coroutineScope: CoroutineScope): WifiProvisioningManager =
        WifiProvisioningManager(
            BleVideoDeviceInstallationDependencyProvider().provideBleCameraOperationsProvider(application.context),
            coroutineScope
        )
}
