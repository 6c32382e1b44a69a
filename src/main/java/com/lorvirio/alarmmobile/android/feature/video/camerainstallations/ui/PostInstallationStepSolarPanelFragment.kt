/*
 * Shows the solar-panel step of post-installation and connects its yes/no buttons and
 * mounting-instruction view to a presenter. The presenter is built in createPresenter from the
 * camera and step position that newInstance stores. The two view methods fill the binding through
 * shared extension functions. Their click handlers report back to the presenter through
 * null-checked calls, so a click with no presenter does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SolarPanelPostInstallStepBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepSolarPanelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSolarPanelPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSolarPanelPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.initYesNoButtons
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showMountingInstructions
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class PostInstallationStepSolarPanelFragment :
    BasePostInstallationStepFragment<PostInstallationStepSolarPanelClient, PostInstallationStepSolarPanelView, PostInstallationStepSolarPanelPresenter>(R.layout.solar_panel_post_install_step),
    PostInstallationStepSolarPanelView {

    /**
     * Binds the layout passed to the base constructor.
     */
    private val binding: SolarPanelPostInstallStepBinding by viewBinding(
        bindingFactory = SolarPanelPostInstallStepBinding::bind
    )

    /**
     * Reads the same arguments that newInstance writes. It returns null when there are no
     * arguments, gives a null camera if EXTRA_CAMERA is missing, and uses step 0 if EXTRA_POSITION
     * is missing.
     */
    override fun createPresenter(): PostInstallationStepSolarPanelPresenter? {
        return arguments?.let {
            val camera: SharedInstallingCamera? =
                BundleCompat.getParcelable(
                    it,
                    "EXTRA_CAMERA",
                    SharedInstallingCamera::class.java
                )
            // The stored position is passed as postInstallationStep, and the camera as
            // currentInstallingCamera.
            PostInstallationStepSolarPanelPresenterImpl(
                alarmApplication = alarmApplication,
                msaManager = MultiSystemAccessManager(),
                requestProcessor = RequestProcessor(),
                currentInstallingCamera = camera,
                postInstallationStep = it.getInt("EXTRA_POSITION")
            )
        }
    }

    /**
     * Hands the layout work to the showMountingInstructions extension on the binding, supplying
     * resources and the done-button callback.
     */
    override fun showSolarPanelMountingInstructionsView() {
        binding.showMountingInstructions(
            resources = resources,
            onDoneClick = {
                presenter?.onSolarPanelMountingInstructionsDoneButtonClicked()
            })
    }

    /**
     * Registers both yes and no callbacks in one call; each forwards to the matching presenter
     * method.
     */
    override fun initYesNoButtons() {
        binding.initYesNoButtons(
            onYesClick = {
                presenter?.onConnectingSolarPanelYesButtonClicked()
            },
            onNoClick = {
                presenter?.onConnectingSolarPanelNoButtonClicked()
            })
    }

    companion object {
        /**
         * Stores the camera and position under the keys createPresenter reads back.
         */
        fun newInstance(
            camera: SharedInstallingCamera,
            position: Int
        ): PostInstallationStepSolarPanelFragment {
            val fragment = PostInstallationStepSolarPanelFragment()
            val args = Bundle().apply {
                putParcelable("EXTRA_CAMERA", camera)
                putInt("EXTRA_POSITION", position)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
