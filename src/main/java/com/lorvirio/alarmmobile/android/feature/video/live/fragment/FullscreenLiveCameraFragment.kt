/*
 * Hosts one camera's full-screen live video. onViewCreated builds a fresh
 * MultipleLiveVideoPresenterImpl and feeds it the device id and one-camera flag from the fragment
 * arguments. It then wraps the presenter, a binding adapter and the stats interfaces in a
 * FullscreenLiveCameraFragmentView and tells that view it was created. Later lifecycle calls
 * (dialog results, permission results, stop and view destruction) are passed on to that view or
 * presenter, and both references are dropped when the view goes away.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The live video of one camera, full screen, shown by [FullscreenLiveCameraFragmentView]. The
 * camera list comes from the live cameras presenter, limited to the camera of "EXTRA_DEVICE_ID".
 */
class FullscreenLiveCameraFragment : AlarmFragment(R.layout.fullscreen_live_camera_fragment) {

    /**
     * Both fields live only between onViewCreated and onDestroyView; outside that span they are
     * null and the forwarding calls below do nothing.
     */
    private var liveCameraView: FullscreenLiveCameraFragmentView? = null
    private var presenter: MultipleLiveVideoPresenterImpl? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local val shadows the field, so the setup below uses a non-null presenter while the
        // field keeps it for permission results.
        val presenter = MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), TAG).also { presenter = it }
        // A missing bundle or a missing key both give NO_DEVICE (-1).
        presenter.setDeviceId(arguments?.getInt(EXTRA_DEVICE_ID, NO_DEVICE) ?: NO_DEVICE)
        // Without the flag the presenter gets false, so only callers that set it, such as
        // LiveMultipleCamerasFragment.openFullscreen, limit the list.
        presenter.setLimitToOneCamera(arguments?.getBoolean(LIMIT_TO_ONE_CAMERA, false) ?: false)
        // The view is told onViewCreated only after it is fully constructed.
        liveCameraView = FullscreenLiveCameraFragmentView(
            LiveCameraFragmentBindingAdapter(view),
            presenter,
            LiveCameraFragmentInterfaces(MultipleLiveVideoDependencyProvider().provideStatsDependencyProvider(alarmApplication), this),
            alarmApplication,
            true
        ).also { it.onViewCreated() }
    }

    /**
     * The request code is dropped; only the result code and data reach the view.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        liveCameraView?.onDialogFinished(resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After onDestroyView the presenter is null, so a late result is ignored.
        presenter?.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStop() {
        liveCameraView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The view is torn down before the references are cleared and before super runs.
        liveCameraView?.onDestroyView()
        liveCameraView = null
        presenter = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "Fullscreen"
        /**
         * These keys match the extras that LiveMultipleCamerasFragment.openFullscreen puts in the
         * bundle.
         */
        private const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        private const val LIMIT_TO_ONE_CAMERA = "LIMIT_TO_ONE_CAMERA"
        private const val NO_DEVICE = -1

        @JvmStatic
        fun newInstance(bundle: Bundle?): FullscreenLiveCameraFragment =
            FullscreenLiveCameraFragment().apply { arguments = bundle }

        /**
         * The shortcut entry builds exactly the same fragment from the bundle.
         */
        @JvmStatic
        fun newInstanceFromShortcut(bundle: Bundle?): FullscreenLiveCameraFragment = newInstance(bundle)
    }
}
