package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoClient
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The live page of the video tab (plainest form): the system's cameras, one row a camera; a row
 * opens the camera's live video full screen, limited to that camera.
 */
open class LiveMultipleCamerasFragment :
    BaseVideoFragmentMvp<MultipleLiveVideoClient, MultipleLiveVideoView, MultipleLiveVideoPresenter>(R.layout.live_multiple_cameras_fragment),
    MultipleLiveVideoView {

    protected var cameraList: RecyclerView? = null
    private var emptyView: View? = null
    private val cameraAdapter = CameraRowsAdapter { openLiveVideo(it) }

    /** The presenter's tag; the MVTU page answers to the video tab's "Feature Screen". */
    protected open val presenterTag: String = TAG

    override fun createPresenter(): MultipleLiveVideoPresenter =
        MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), presenterTag)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.live_cameras_empty)
        cameraList = view.findViewById<RecyclerView>(R.id.live_cameras_list).apply {
            layoutManager = GridLayoutManager(context, 1)
            adapter = cameraAdapter
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        cameraList = null
        emptyView = null
        super.onDestroyView()
    }

    override fun showCameras(cameras: List<CameraGroupModel>) {
        val members = cameras.flatMap { it.getAllMembers() }
        cameraAdapter.submit(members)
        emptyView?.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(stringId: Int) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun getSpinnerIsOpenState(): Boolean = false

    /** Opens the camera's live video full screen, as the dashboard's video card does. */
    private fun openLiveVideo(camera: CameraMemberModel) {
        val activity = alarmActivity ?: return
        val extras = Bundle()
        extras.putInt("EXTRA_DEVICE_ID", camera.deviceId)
        extras.putBoolean("LIMIT_TO_ONE_CAMERA", true)
        extras.putString("EVENT_SOURCE", "Video")
        LandscapeFullscreenActivity.launchLandscapeFullscreenActivity(
            activity, LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), extras, true, false, activity
        )
    }

    private class CameraRowsAdapter(private val onClick: (CameraMemberModel) -> Unit) :
        RecyclerView.Adapter<CameraRowsAdapter.ViewHolder>() {

        private var cameras: List<CameraMemberModel> = emptyList()

        fun submit(newCameras: List<CameraMemberModel>) {
            cameras = newCameras
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minHeight = resources.getDimensionPixelSize(R.dimen.live_camera_row_height)
            }
            return ViewHolder(row)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val camera = cameras[position]
            holder.name.text = camera.cameraDescription
            holder.name.setOnClickListener { onClick(camera) }
        }

        override fun getItemCount(): Int = cameras.size

        class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
    }

    companion object {
        private const val TAG = "LiveMultipleCamerasFragment"

        @JvmStatic
        fun newInstance(bundle: Bundle?): LiveMultipleCamerasFragment =
            LiveMultipleCamerasFragment().apply { arguments = bundle }
    }
}
