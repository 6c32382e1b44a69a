/*
 * Shows how far each camera installation has got for the selected location. The page first draws
 * the cached progress response, if any, and then requests a fresh one. A matching response is
 * cached and redrawn through doHandleUpdate, and Check again repeats the request. Each redraw
 * rebuilds every button. A finished device's steps are stored in the location's shared
 * installing-cameras helper before its first step opens.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.InstallingDevice
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The set-up of the installed cameras: how far each installation has got (asked again with Check
 * again). A failed one opens its troubleshooting page, a finished one its post-installation steps;
 * Done leaves the installation.
 */
class ConfigureCameraFragment : InstallationStepFragment() {

    override fun showStep() {
        // Drawing from the cache first keeps the page filled while the request runs. With no
        // cache, only the intro text and the cameras from the arguments appear.
        showProgress(alarmApplication.getCachedResponse(GetCameraInstallationProgressResponse::class.java)?.installingCameras?.values?.toList().orEmpty())
        requestProgress()
    }

    private fun requestProgress() {
        // The request is for locationId, the selected customer's id.
        val request = GetCameraInstallationProgressRequest(locationId)
        // The page itself only reacts to this request's responses, through isUpdateRelevant and
        // doHandleUpdate below.
        request.setListener(BaseModelRequestListener(request, alarmApplication))
        RequestProcessor().queueRequest(request)
    }

    private fun showProgress(devices: List<InstallingDevice>) {
        // Empty when the fragment was made with the no-argument newInstance.
        val cameras = arguments?.let { BundleCompat.getParcelableArrayList(it, EXTRA_CAMERAS, CameraInstalledFromWeb::class.java) }.orEmpty()
        // The text is the intro line, then one line per camera from the arguments, then one line
        // per device. Example: an empty device name, model "Cam A", progress 40 and an empty
        // status give "Cam A: 40% ", which trims to "Cam A: 40%".
        setStep(
            getString(R.string.camera_installations_configure_title),
            (listOf(getString(R.string.camera_installations_configure_text)) + cameras.map { "${it.deviceName} (${it.deviceModel})" } +
                devices.map { "${it.deviceName.ifEmpty { it.modelName }}: ${it.progress}% ${it.statusMessage}".trim() })
                .joinToString("\n")
        )
        // Clearing first keeps repeated responses from stacking duplicate buttons.
        clearButtons()
        // The position given to troubleshooting is the device's index in this list. The error
        // check comes first, so a device that is both in error and finished gets only the
        // troubleshoot button. A finished device with no steps gets no button.
        devices.forEachIndexed { position, device ->
            when {
                device.isErrorState -> addButton(getString(R.string.camera_installation_troubleshoot_button) + ": " + device.deviceName) {
                    startNewFragment(ConfigureCameraTroubleshootingFragment.newInstance(position), true)
                }
                device.isInstallFinished && !device.postInstallationJsonWrapperSteps.isNullOrEmpty() ->
                    addButton(getString(R.string.camera_installations_next) + ": " + device.deviceName) { startPostInstallationSteps(device) }
            }
        }
        // Check again and Done are always added last, after the device buttons.
        addButton(getString(R.string.video_settings_refresh)) { requestProgress() }
        addButton(getString(R.string.camera_installations_done)) {
            CameraInstallationFlowManager.clearInstallationBackstack(parentFragmentManager, true)
        }
    }

    private fun startPostInstallationSteps(device: InstallingDevice) {
        // The helper's current camera is updated in place with this device's id, name and
        // identifier, so the later steps see them.
        val helper = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(locationId)
        val camera = helper.currentInstallingCamera.apply {
            deviceId = device.deviceId
            deviceName = device.deviceName
            identifier = device.identifier
        }
        // The new list replaces whatever steps the helper held before. The first step opens at
        // position 0.
        helper.postInstallationSteps = PostInstallationStepFactory.generatePostInstallationStepList(
            device.postInstallationJsonWrapperSteps.orEmpty().map { PostInstallationStepWrapper(it) }
        )
        // If the factory returns no steps, nothing opens.
        helper.postInstallationSteps.firstOrNull()?.let { startNewFragment(it.getPostInstallationFragment(camera, 0), true) }
    }

    /**
     * Only responses to the progress request, matched by canonical class name, are handled.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetCameraInstallationProgressRequest::class.java.canonicalName

    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        // Other response types are ignored. Caching means the next showStep starts from this
        // response.
        if (response !is GetCameraInstallationProgressResponse) return
        alarmApplication.cacheResponse(response)
        showProgress(response.installingCameras.values.toList())
    }

    companion object {
        private const val EXTRA_CAMERAS = "EXTRA_CAMERAS"

        @JvmStatic
        fun newInstance() = ConfigureCameraFragment()

        @JvmStatic
        fun newInstance(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>) = ConfigureCameraFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(EXTRA_CAMERAS, camerasInstalledFromWeb) }
        }
    }
}
