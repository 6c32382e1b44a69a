package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationEmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationPeekInFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepInfoFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.PostInstallationStepJsonWrapper
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A page shown after a camera is installed. [getPostInstallationFragment] gives the page for the
 * step at [stepCount] of the installing camera's steps.
 */
abstract class PostInstallationStep {
    abstract fun isSupported(): Boolean

    abstract fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment
}

/** A post-installation step as the installation progress reply describes it. */
data class PostInstallationStepWrapper(
    val postInstallationStepType: PostInstallationStepTypeEnum,
    val webViewItem: WebViewItemEnum,
    val title: String = "",
    val text: String = "",
    val secondaryText: String = "",
    val instructions: String = "",
) {
    constructor(json: PostInstallationStepJsonWrapper) : this(
        PostInstallationStepTypeEnum.fromPostInstallationStepId(json.postInstallationStepType),
        WebViewItemEnum.fromInt(json.webViewItem),
        json.title,
        json.text,
        json.secondaryText,
        json.instructions,
    )
}

/**
 * A step whose own page is not in the app: its title and texts from the reply on a plain page.
 */
open class PostInstallationStepInfo(private val wrapper: PostInstallationStepWrapper? = null) : PostInstallationStep() {
    override fun isSupported(): Boolean = true

    override fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment =
        PostInstallationStepInfoFragment.newInstance(installingCamera, stepCount, wrapper?.title.orEmpty(),
            listOf(wrapper?.text, wrapper?.secondaryText, wrapper?.instructions).filterNot { it.isNullOrBlank() }.joinToString("\n\n"))
}

/** A web page of the app, about the new camera. */
open class PostInstallationStepWebView(private val webViewItem: WebViewItemEnum) : PostInstallationStep() {
    override fun isSupported(): Boolean = true

    protected open fun params(installingCamera: SharedInstallingCamera) = ""

    override fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment =
        PostInstallationEmberWebViewFragment.newInstance(
            VideoDeviceWebViewInfo(webViewItem, installingCamera.identifier, R.string.camera_installations_add_devices_title, params(installingCamera)),
            installingCamera,
            stepCount,
        )
}

/** A web page of the app that is also told the new camera's device id. */
class PostInstallationStepWebViewWithDeviceId(webViewItem: WebViewItemEnum) : PostInstallationStepWebView(webViewItem) {
    override fun params(installingCamera: SharedInstallingCamera) = "deviceId=${installingCamera.deviceId}"
}

/** A look at the new camera's live video. */
class PostInstallationStepPeekIn : PostInstallationStep() {
    override fun isSupported(): Boolean = true

    override fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment =
        PostInstallationPeekInFragment.newInstance(installingCamera, stepCount)
}
class PostInstallationStepCallOut : PostInstallationStepInfo()
class PostInstallationStepDoorbellNotification : PostInstallationStepInfo()
class PostInstallationStepDoorbellCallBatteryPowered : PostInstallationStepInfo()
class PostInstallationStepRecordingSchedule : PostInstallationStepInfo()
class PostInstallationStepObjectDetection : PostInstallationStep() {
    override fun isSupported(): Boolean = true

    override fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment =
        PostInstallationStepObjectDetectionFragment.newInstance(installingCamera, stepCount)
}
class PostInstallationStepSimpleTextImage(wrapper: PostInstallationStepWrapper) : PostInstallationStepInfo(wrapper)
class PostInstallationStepSimpleTextImageWithLink(wrapper: PostInstallationStepWrapper) : PostInstallationStepInfo(wrapper)
class PostInstallationStepSimpleTextImageWithInstructions(wrapper: PostInstallationStepWrapper) : PostInstallationStepInfo(wrapper)

/**
 * The page of the step after [position] of the installing camera's steps at [locationId], or null
 * after the last one.
 */
fun nextPostInstallationFragment(locationId: Int, camera: SharedInstallingCamera, position: Int): AlarmFragment? =
    CameraInstallationFlowManager.getSharedInstallingCamerasHelper(locationId).postInstallationSteps
        .getOrNull(position + 1)?.getPostInstallationFragment(camera, position + 1)

/** A step type the app does not know: never shown. */
class PostInstallationStepUnknown : PostInstallationStep() {
    override fun isSupported(): Boolean = false

    override fun getPostInstallationFragment(installingCamera: SharedInstallingCamera, stepCount: Int): AlarmFragment =
        throw UnsupportedOperationException("An unknown post-installation step has no page")
}
