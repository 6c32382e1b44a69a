/*
 * Fetches the models authorized for this location and the given device types, then lists them as
 * buttons. showStep shows a loading text and queues the request. The response comes back through
 * isUpdateRelevant, which picks it out by the request's class name, and doHandleUpdate, which
 * redraws the text and the buttons. Only models that can be installed start a flow when tapped.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedDeviceModelsRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Lists the models the user may install; picking one starts its installation flow.
 */
class SelectCameraModelFragment : InstallationStepFragment() {

    /**
     * Read from the arguments on each access; missing arguments or a missing key give a new empty
     * list.
     */
    private val videoDeviceTypes: ArrayList<Int>
        get() = arguments?.getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: ArrayList()

    override fun showStep() {
        setStep(getString(R.string.camera_installations_select_model_title), getString(R.string.camera_installations_loading_models))
        val request = GetAuthorizedDeviceModelsRequest(locationId, videoDeviceTypes)
        request.setListener(BaseModelRequestListener(request, alarmApplication))
        RequestProcessor().queueRequest(request)
    }

    /**
     * Returns false for any other request class and for a null name.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetAuthorizedDeviceModelsRequest::class.java.canonicalName

    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        // A response of any other type, or one with no model list, leaves the loading text in
        // place.
        val models = (response as? GetAuthorizedDeviceModelsResponse)?.deviceModelList ?: return
        setStep(
            getString(R.string.camera_installations_select_model_title),
            getString(if (models.isEmpty()) R.string.camera_installations_no_models else R.string.camera_installations_select_model_text)
        )
        // Old buttons are removed first, so a repeated response does not list the models twice.
        clearButtons()
        models.forEach { model ->
            // A model that cannot be installed says why instead of starting its flow.
            addButton(if (model.canInstall) model.modelName else "${model.modelName}: ${model.cantInstallReason.orEmpty()}") {
                if (model.canInstall) {
                    startNewFragment(
                        CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(
                            locationId, model, videoDeviceTypes
                        ),
                        true
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"

        @JvmStatic
        fun newInstance(videoDeviceTypes: ArrayList<Int>) = SelectCameraModelFragment().apply {
            arguments = Bundle().apply { putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes) }
        }
    }
}
