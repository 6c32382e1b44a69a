/*
 * Shows the object-detection step of post-installation: a header with a title and description, and
 * a button that asks the presenter to create a recording schedule. The presenter is built from the
 * camera and step position that newInstance puts into the arguments. It calls back into this view
 * either to open a recording-schedule web view or to show a recording-rule warning sheet. The
 * sheet's result comes back through onDialogFinished, which passes it to the presenter as create
 * or skip.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostInstallationStepObjectDetectionBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning.RecordingRuleWarningActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning.RecordingRuleWarningActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class PostInstallationStepObjectDetectionFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepObjectDetectionView, PostInstallationStepObjectDetectionPresenter>(R.layout.post_installation_step_object_detection),
    PostInstallationStepObjectDetectionView {

    /**
     * Binds the layout given to the base constructor through its generated bind function.
     */
    private val viewBinding: PostInstallationStepObjectDetectionBinding by viewBinding(
        PostInstallationStepObjectDetectionBinding::bind
    )

    /**
     * Returns null when the fragment has no arguments. Otherwise the camera read under
     * EXTRA_CAMERA is null if that key is missing, and getInt yields 0 for a missing
     * EXTRA_POSITION, so a fragment not made by newInstance gets position 0.
     */
    override fun createPresenter(): PostInstallationStepObjectDetectionPresenterImpl? {
        return arguments?.let {
            val camera: SharedInstallingCamera? =
                BundleCompat.getParcelable(
                    it,
                    "EXTRA_CAMERA",
                    SharedInstallingCamera::class.java
                )
            PostInstallationStepObjectDetectionPresenterImpl(
                alarmApplication = alarmApplication,
                multiSystemAccessManager = MultiSystemAccessManager(),
                requestProcessor = RequestProcessor(),
                camera = camera,
                position = it.getInt("EXTRA_POSITION")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the shared header's title and description with the object-detection strings.
        viewBinding.objectDetectionHeader.apply {
            cameraInstallationsHeaderTitle.setText(R.string.post_installation_obj_detection_title)
            cameraInstallationsHeaderDesc.setText(R.string.post_installation_obj_detection_description)
        }

        // Calls the same presenter method that a result of 1 from the warning sheet triggers in
        // onDialogFinished.
        viewBinding.objectDetectionCreateRecordingSchedule.setOnClickListener {
            presenter.onCreateRecordingScheduleClick()
        }
    }

    /**
     * Called by the presenter with the camera and position it holds; opens the recording-schedule
     * web view as a new fragment.
     */
    override fun launchWebView(
        webViewType: WebViewItemEnum,
        camera: SharedInstallingCamera,
        position: Int
    ) {
        // Carries the web view type, the camera's identifier, the recording-schedules title string
        // and the extra parameter newCamera=1.
        val info = VideoDeviceWebViewInfo(
            webViewType,
            camera.identifier,
            R.string.recording_schedules_configure,
            "newCamera=1"
        )
        // Camera and position are forwarded so the web view fragment keeps the same step context.
        startNewFragment(
            PostInstallationEmberWebViewFragment.newInstance(info, camera, position),
            true
        )
    }

    /**
     * The factory receives listenerTag and RECORDING_RULE_DIALOG_REQUEST_CODE, which is how the
     * sheet's result is matched again in onDialogFinished.
     */
    override fun showRecordingRuleWarningActionSheet() {
        val recordingRuleWarningActionSheetPresenter =
            RecordingRuleWarningActionSheetPresenter(alarmApplication)
        val recordingRuleWarningActionSheetFactory =
            RecordingRuleWarningActionSheetFactory(
                alarmApplication, listenerTag,
                RECORDING_RULE_DIALOG_REQUEST_CODE
            )
        showFragmentDialog(
            recordingRuleWarningActionSheetFactory.getActionSheetDialog(
                recordingRuleWarningActionSheetPresenter
            )
        )
    }

    /**
     * Super runs first so the base class sees every dialog result; only results carrying this
     * fragment's request code are handled below.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        if (requestCode == RECORDING_RULE_DIALOG_REQUEST_CODE) {
            // Result 1 goes back into the create-schedule flow and 0 skips the step; any other
            // result code does nothing.
            when (resultCode) {
                1 -> presenter.onCreateRecordingScheduleClick()
                0 -> presenter.onSkipClicked()
            }
        }
    }

    companion object {

        /**
         * Separates the recording-rule sheet's result from other dialogs reported to
         * onDialogFinished.
         */
        private const val RECORDING_RULE_DIALOG_REQUEST_CODE = 10022

        /**
         * The EXTRA_CAMERA and EXTRA_POSITION keys here must match the ones read in
         * createPresenter, or the presenter receives a null camera and position 0.
         */
        fun newInstance(
            camera: SharedInstallingCamera,
            position: Int
        ): PostInstallationStepObjectDetectionFragment {
            val fragment = PostInstallationStepObjectDetectionFragment()
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CAMERA", camera)
            arguments.putInt("EXTRA_POSITION", position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
