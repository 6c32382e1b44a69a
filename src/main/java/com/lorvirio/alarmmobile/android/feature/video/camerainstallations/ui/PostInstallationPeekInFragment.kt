/*
 * The fragment is its own view, and its nested presenter comes from the shared post-installation
 * base. After the view is created, a live-video presenter limited to one camera is built and
 * wrapped in the full-screen live camera view. That view is told of onStop and onDestroyView
 * before the fragment's own handling. Next goes to the base presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The peek-in step after a camera's installation (plainest form): the new camera's live video, in
 * [PostInstallationPeekInFullscreenLiveCameraFragmentView], and Next.
 */
class PostInstallationPeekInFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationPeekInFragment, PostInstallationPeekInFragment.Presenter>(R.layout.post_installation_peek_in_fragment) {

    /**
     * Adds only the client; navigation comes from the base presenter.
     */
    class Presenter(application: AlarmApplication, camera: SharedInstallingCamera?, position: Int) :
        BasePostInstallationStepPresenterImpl<PostInstallationPeekInFragment, AlarmNoClient>(
            application, MultiSystemAccessManager(), RequestProcessor(), camera, position
        ) {
        override fun createClient(): AlarmNoClient = AlarmNoClientImpl()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var liveCameraView: PostInstallationPeekInFullscreenLiveCameraFragmentView? = null

    /**
     * Read from the arguments on every access, not stored.
     */
    private val camera: SharedInstallingCamera?
        get() = BundleCompat.getParcelable(requireArguments(), EXTRA_CAMERA, SharedInstallingCamera::class.java)

    /**
     * A missing position reads as 0.
     */
    override fun createPresenter(): Presenter = Presenter(alarmApplication, camera, requireArguments().getInt(EXTRA_POSITION))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val liveVideoPresenter = MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), PEEK_IN_TAG)
        // With no camera, the live presenter gets -1 as its device id.
        liveVideoPresenter.setDeviceId(camera?.deviceId ?: NO_DEVICE)
        liveVideoPresenter.setLimitToOneCamera(true)
        liveCameraView = PostInstallationPeekInFullscreenLiveCameraFragmentView(
            LiveCameraFragmentBindingAdapter(view),
            liveVideoPresenter,
            LiveCameraFragmentInterfaces(MultipleLiveVideoDependencyProvider().provideStatsDependencyProvider(alarmApplication)),
            alarmApplication,
            true
        ).also { it.onViewCreated() }
        view.findViewById<View>(R.id.post_installation_peek_in_next).setOnClickListener { presenter.onNextClicked() }
    }

    override fun onStop() {
        // The live video is stopped before the fragment's own onStop.
        liveCameraView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        liveCameraView?.onDestroyView()
        // Dropping the reference keeps the destroyed view from being held until the next
        // onViewCreated.
        liveCameraView = null
        super.onDestroyView()
    }

    companion object {
        /** The live cameras presenter's tag here; the live video presenter knows it as the peek-in. */
        const val PEEK_IN_TAG = "peek_in_fragment"
        private const val EXTRA_CAMERA = "EXTRA_CAMERA"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val NO_DEVICE = -1

        /**
         * Sets both arguments that createPresenter and the camera property read.
         */
        fun newInstance(camera: SharedInstallingCamera, position: Int) = PostInstallationPeekInFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CAMERA, camera)
                putInt(EXTRA_POSITION, position)
            }
        }
    }
}
