/*
 * Builds the fragments that make up the camera installation flow and moves around the fragment
 * back stack within it. The entry methods record a back-stack name in originalLocation, and
 * clearInstallationBackstack later pops back to that name. Each location id has one
 * SharedInstallingCamerasHelper that holds the camera being installed. The launch methods reset
 * that camera, getCameraInstallationFragmentWithoutPreInstallation stores the model and install
 * mode on it, and getNextInstallationFlowFragment reads the model back. All state lives in this
 * singleton object, so it persists across fragments and flows until reset.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.installModeTypes
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationStepFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WebViewInstallationTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.isNullOrEmpty

object CameraInstallationFlowManager {

    /**
     * Helpers keyed by location id. An entry is created on first lookup and none are removed here,
     * so a location's helper and its current camera outlive a single flow.
     */
    private val sharedInstallingCamerasHelpers by lazy {
        SparseArray<SharedInstallingCamerasHelper>()
    }

    /**
     * Back-stack entry name to return to. It is set by the get*Fragment entry methods except
     * getPollingFragmentWithInstalledCameras, and cleared only when clearInstallationBackstack is
     * asked to clear it.
     */
    private var originalLocation: String? = null

    /**
     * Reset to true each time a flow fragment is chosen and set to false only for BLE mode. Other
     * code can read it but only this object writes it.
     */
    var shouldShowBottomNavigationView = true
        private set


    private fun getBackStackEntryNames(
        fragmentManager: FragmentManager,
    ): List<String?> {
        val backStackLocationList = mutableListOf<String?>()

        // Index 0 is the bottom of the stack, so the list keeps stack order from oldest to newest;
        // a name is null when its entry was added without one.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            fragmentManager.getBackStackEntryAt(i).run {
                    backStackLocationList.add(name)
            }
        }
        return backStackLocationList
    }

    /**
     * Public wrapper that returns the same list as getBackStackEntryNames.
     */
    fun getBackStackFragmentList(
        fragmentManager: FragmentManager,
    ): List<String?> {
        return getBackStackEntryNames(
            fragmentManager,
        )
    }

    @JvmStatic
    fun getSharedInstallingCamerasHelper(locationId: Int): SharedInstallingCamerasHelper {
        // Get-or-create: a missing helper is made, stored under locationId and returned, so
        // repeated calls with the same id share one instance.
        return sharedInstallingCamerasHelpers[locationId] ?: SharedInstallingCamerasHelper().apply {
            sharedInstallingCamerasHelpers.put(locationId, this)
        }
    }

    @JvmStatic
    fun getEthernetNoFilterFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
        // Remembers where the flow started so that clearInstallationBackstack can pop back to it.
        originalLocation = location
        return SearchUninstalledEthernetDevicesFragment.newInstance(
            SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.NO_FILTER,
            null,
            videoDeviceTypes,
        )
    }

    @JvmStatic
    fun getSelectCameraModelFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
        originalLocation = location
        return SelectCameraModelFragment.newInstance(videoDeviceTypes = videoDeviceTypes)
    }

    @JvmStatic
    fun getPollingFragment(location: String): AlarmFragment {
        originalLocation = location
        return ConfigureCameraFragment.newInstance()
    }

    @JvmStatic
    fun getPollingFragmentWithInstalledCameras(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>): AlarmFragment {
        // Unlike getPollingFragment, this leaves originalLocation as it was.
        return ConfigureCameraFragment.newInstance(camerasInstalledFromWeb)
    }

    @JvmStatic
    fun clearInstallationBackstack(
        fragmentManager: FragmentManager?,
        clearOrigLocation: Boolean,
    ) {
        // Only logs; the pop below still runs with the null or empty name.
        if (originalLocation.isNullOrEmpty()) {
            BaseLogger.e("Original Location is null, popping backstack to previous fragment. Ensure Original Location is non-null to pop further.")
        }

        // With flag 0, popBackStack pops down to the newest entry with this name and keeps that
        // entry on the stack. With a null name it pops only the top entry. A null fragmentManager
        // does nothing.
        fragmentManager?.popBackStack(originalLocation, 0)
        // Passing false keeps the name for a later clear; passing true forgets it once this pop is
        // queued.
        if (clearOrigLocation) {
            originalLocation = null
        }
    }

    @JvmStatic
    fun moveToTargetFragment(fragmentManager: FragmentManager?, targetFragment: String?) {
        // The pop is skipped once state is saved, because FragmentManager throws on pops after
        // onSaveInstanceState. With flag 0 the target entry itself stays on the stack.
        fragmentManager?.takeIf { !it.isStateSaved }?.popBackStack(
            targetFragment,
            0
        )
    }

    @JvmStatic
    fun launchCameraInstallationFragment(
        locationId: Int,
        videoDeviceTypes: ArrayList<Int>,
    ): CameraInstallationsLaunchFragment {
        // Drops any camera left over from an earlier installation at this location before the flow
        // starts.
        getSharedInstallingCamerasHelper(locationId).apply {
            clearCurrentInstallingCamera()
        }
        return CameraInstallationsLaunchFragment.newInstance(
            videoDeviceTypes,
            false,
        )
    }

    @JvmStatic
    fun launchCameraInstallationFragment(
        locationId: Int,
        videoDeviceTypes: ArrayList<Int>,
        recoveryInfo: DoorbellRecoveryInfo
    ): CameraInstallationsLaunchFragment {
        getSharedInstallingCamerasHelper(locationId).apply {
            // Reset the current installing camera before attaching the doorbell recovery info
            clearCurrentInstallingCamera()
            currentInstallingCamera.recoveryInfo = recoveryInfo
        }
        // The second argument is true here and false in the overload without recovery info.
        return CameraInstallationsLaunchFragment.newInstance(
            videoDeviceTypes,
            true,
        )
    }

    /**
     * Returns the pre-installation step fragment when the model has pre-installation steps,
     * otherwise the first fragment of the model's installation flow.
     */
    @JvmStatic
    fun getCameraInstallationFragmentWithOrWithoutPreInstallation(
        locationId: Int,
        installableModel: InstallableModel,
        videoDeviceTypes: List<Int> = listOf(),
        isRescueInstallation: Boolean = false,
    ): AlarmFragment {
        // A null or empty step list skips straight to the flow. PreInstallationStepFragment
        // receives only the model, not locationId or videoDeviceTypes.
        return if (!installableModel.preInstallationSteps.isNullOrEmpty()) {
            PreInstallationStepFragment.newInstance(distributorVideoDevice = installableModel)
        } else {
            getCameraInstallationFragmentWithoutPreInstallation(
                locationId,
                installableModel,
                videoDeviceTypes,
                isRescueInstallation,
            )
        }
    }

    @JvmStatic
    fun getCameraInstallationFragmentWithoutPreInstallation(
        locationId: Int,
        installableModel: InstallableModel,
        videoDeviceTypes: List<Int> = listOf(),
        isRescueInstallation: Boolean = false,
    ): AlarmFragment {
        // The mode is derived from the model once and stored on the shared camera, together with
        // the model, for later screens in the flow.
        val installationModeEnum = installableModel.installModeTypes()
        val sharedInstallingCamera =
            getSharedInstallingCamerasHelper(locationId).currentInstallingCamera
        sharedInstallingCamera.apply {
            this.installableModel = installableModel
            this.installationModeEnum = installationModeEnum
        }
        // Resetting before the when keeps a false left by an earlier BLE flow from carrying over
        // into VPN or AP flows.
        shouldShowBottomNavigationView = true
        // The when is an expression with no else branch, so it must cover every
        // InstallationModeEnum value; a new mode needs a branch here.
        return when (installationModeEnum) {
            InstallationModeEnum.VPN_MODE -> {
                // The list is copied into an ArrayList because newInstance takes one. The !!
                // throws NullPointerException if newInstance returns null.
                WebViewInstallationTutorialFragment.newInstance(
                    installableModel.modelName,
                    ArrayList(videoDeviceTypes),
                )!!
            }
            InstallationModeEnum.AP_MODE -> {
                // AP-mode chimes branch again by model name; other AP devices get the LED
                // tutorial.
                if (installableModel.installableModelType == InstallableModelType.CHIME) {
                    handleChimeInstallationFlow(installableModel)
                } else {
                    LedTutorialFragment.newInstance(
                        distributorVideoDevice = installableModel,
                    )
                }
            }
            InstallationModeEnum.BLE_MODE -> {
                shouldShowBottomNavigationView = false
                // Records the device type in the shared BLE UI mapper before the naming screen is
                // created.
                BleInstallationUiModelMapperImpl.setBleInstallationUiModel(
                    deviceType = installableModel.installableModelType,
                )
                NameVideoDeviceFragment.newInstance(
                    installingVideoDevice = InstallingVideoDeviceImpl(
                        customerId = locationId,
                    ),
                ).also {
                    // Rescue installations leave the progress bar state untouched; other BLE
                    // installations initialize it with nine states.
                    if (!isRescueInstallation) {
                        InstallationProgressBarStateManagerImpl.getInstance()
                            .initializeInstallationScreenConstraints(
                                numInstallationStates = 9,
                            )
                    }
                }
            }
        }
    }

    private fun handleChimeInstallationFlow(installableModel: InstallableModel): AlarmFragment {
        // Exact, case-sensitive match on the model name.
        return if (installableModel.modelName == "W115C") {
            // W115C requires MAC address entry during installation.
            EnterDeviceMacFragment.newInstance(installableModel)
        } else {
            // Other chimes skip MAC address entry
            LedTutorialFragment.newInstance(
                distributorVideoDevice = installableModel,
            )
        }
    }

    @JvmStatic
    fun getNextInstallationFlowFragment(locationId: Int, timeout: Boolean, modelName: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
        // Relies on the model stored earlier by
        // getCameraInstallationFragmentWithoutPreInstallation for this location, so that call must
        // come first in the flow.
        val installableModel = getSharedInstallingCamerasHelper(locationId).currentInstallingCamera.installableModel
        // Chimes go to MAC entry; every other type goes to the Ethernet device search for
        // modelName. Both pass timeout through as isAfterAddCameraTimeout.
        return when (installableModel.installableModelType) {
            InstallableModelType.CHIME -> {
                EnterDeviceMacFragment.newInstance(
                    distributorVideoDevice = installableModel,
                    isAfterAddCameraTimeout = timeout
                )
            }
            else -> {
                SearchUninstalledEthernetDevicesFragment.newInstance(
                    modelName = modelName,
                    isAfterAddCameraTimeout = timeout,
                    videoDeviceTypes = videoDeviceTypes
                )
            }
        }
    }
}
