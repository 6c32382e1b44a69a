/*
 * Dashboard card that draws the live cameras as rows and acts as the view of its own
 * MultipleLiveVideoPresenter. init wires up the presenter, and the presenter later calls
 * showCameras with its groups. Each camera becomes a row whose tap opens full-screen live video,
 * and card refreshes are passed on to the presenter. Errors appear as short toasts, and failed
 * requests are ignored.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The video card's content: one row for each live camera the card's presenter lists, with its
 * name and whether its privacy shutter is closed.
 */
@SuppressLint("ViewConstructor")
class CardVideoLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: VideoDashboardCard
) : AlarmCardLayout<VideoDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), MultipleLiveVideoView {

    override val contentLayoutResource: Int = R.layout.card_video_layout

    override val metricId: String = "Video"

    /**
     * Created from the card at construction, before any view exists; it gets its view only in
     * init.
     */
    private val presenter: MultipleLiveVideoPresenter = dashboardCard.createPresenter(alarmApplication)

    private var rows: LinearLayout? = null

    override fun init(content: View) {
        rows = content.findViewById(R.id.video_camera_rows)
        // The presenter's lifecycle calls follow a fragment's order: create, attach this card as
        // its view, then report the view as created.
        presenter.onCreate()
        presenter.attachView(this, null)
        presenter.onViewCreated()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun showCameras(cameras: List<CameraGroupModel>) {
        // Until init has found the rows container, results from the presenter are dropped.
        val container = rows ?: return
        // Rows are rebuilt from scratch on each call, so no rows from an earlier list are left
        // behind.
        container.removeAllViews()
        // Groups are flattened: two groups holding two cameras and one camera give three rows.
        cameras.flatMap { it.getAllMembers() }.forEach { camera ->
            val privacyOn = presenter.getCameraPrivacyModeInfo(camera)?.state == CameraPrivacyModeStateEnum.ON
            val state = context.getString(if (privacyOn) R.string.camera_privacy_mode_on else R.string.video_card_camera_live)
            container.addDeviceRow(GlyphConstants.MENU_VIDEO, null, camera.cameraDescription, state)
            // The listener goes on the container's last child, which is taken to be the row that
            // addDeviceRow just added.
            container.getChildAt(container.childCount - 1).setOnClickListener { openLiveVideo(camera.deviceId) }
        }
    }

    /**
     * A camera's row opens its live video full screen, limited to that camera, as the video
     * notifications open it.
     */
    private fun openLiveVideo(deviceId: Int) {
        val extras = Bundle()
        extras.putInt("EXTRA_DEVICE_ID", deviceId)
        extras.putBoolean("LIMIT_TO_ONE_CAMERA", true)
        extras.putString("EVENT_SOURCE", "Dashboard")
        LandscapeFullscreenActivity.launchLandscapeFullscreenActivity(
            activity, LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), extras, true, false, activity
        )
    }

    override fun showErrorMessage(stringId: Int) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun getSpinnerIsOpenState(): Boolean = false

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
