/*
 * Post-installation step built from two strings: a title and a text, reusing the plain
 * installation page layout and its ids. The argument keys are string literals written in both
 * newInstance and the readers, so they must match. The nested presenter supplies only a client,
 * and the Next button calls its onNextClicked. Skip comes from the base fragment's menu.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenterImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * A post-installation step whose own page the app lacks, in its plainest form: the step's title
 * and text, and Next.
 */
class PostInstallationStepInfoFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepInfoFragment, PostInstallationStepInfoFragment.Presenter>(R.layout.camera_installation_step_fragment) {

    /**
     * Navigation comes from the base presenter.
     */
    class Presenter(application: AlarmApplication, camera: SharedInstallingCamera?, position: Int) :
        BasePostInstallationStepPresenterImpl<PostInstallationStepInfoFragment, AlarmNoClient>(
            application, MultiSystemAccessManager(), RequestProcessor(), camera, position
        ) {
        override fun createClient(): AlarmNoClient = AlarmNoClientImpl()
    }

    /**
     * A missing camera gives a null camera, and a missing position reads as 0.
     */
    override fun createPresenter(): Presenter = Presenter(
        alarmApplication,
        BundleCompat.getParcelable(requireArguments(), "EXTRA_CAMERA", SharedInstallingCamera::class.java),
        requireArguments().getInt("EXTRA_POSITION"),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title or text gives null, which leaves the text view empty.
        view.findViewById<TextView>(R.id.camera_installation_step_title).text = requireArguments().getString("EXTRA_TITLE")
        view.findViewById<TextView>(R.id.camera_installation_step_text).text = requireArguments().getString("EXTRA_TEXT")
        // One Next button is appended each time the view is created, after the title and text are
        // set.
        view.findViewById<LinearLayout>(R.id.camera_installation_step_buttons).addView(Button(requireContext()).apply {
            setText(R.string.camera_installations_next)
            setOnClickListener { presenter.onNextClicked() }
        })
    }

    companion object {
        /**
         * Sets all four arguments that createPresenter and onViewCreated read, under the same
         * literal keys.
         */
        fun newInstance(camera: SharedInstallingCamera, position: Int, title: String, text: String) = PostInstallationStepInfoFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CAMERA", camera)
                putInt("EXTRA_POSITION", position)
                putString("EXTRA_TITLE", title)
                putString("EXTRA_TEXT", text)
            }
        }
    }
}
