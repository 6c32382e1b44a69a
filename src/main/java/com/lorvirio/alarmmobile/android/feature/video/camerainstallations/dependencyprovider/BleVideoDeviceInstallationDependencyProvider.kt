package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraAccumulatedScanConfig
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl

/**
 * What the BLE pages of a video device installation use. One camera provisioner serves every page,
 * so the camera chosen on the scan page is the one the connect page follows.
 */
class BleVideoDeviceInstallationDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl()
) : CoreDependencyProvider by coreDependencyProvider {

    fun provideBleCameraOperationsProvider(context: Context): BleCameraWifiProvisioner =
        bleCameraWifiProvisioner ?: BleCameraWifiProvisioner(context).also { bleCameraWifiProvisioner = it }

    fun provideBluetoothStateProvider(): BluetoothStateProvider = BluetoothStateProvider()

    /**
     * Cameras of the model being installed, gathered for 15 seconds.
     */
    fun provideCameraAccumulatedScanConfig(modelName: String): CameraAccumulatedScanConfig =
        CameraAccumulatedScanConfig(modelName = modelName, scanDurationMillis = 15_000L)

    companion object {
        private var bleCameraWifiProvisioner: BleCameraWifiProvisioner? = null
    }
}
