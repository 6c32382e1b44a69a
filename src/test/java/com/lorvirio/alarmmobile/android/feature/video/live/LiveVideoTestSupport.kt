package com.lorvirio.alarmmobile.android.feature.video.live

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** A 1x1 GIF with no byte over 0x7F, so the stand-in's text reply carries it unchanged. */
internal const val GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;"

/** A frame reply: the header's size (4 bytes), the header (the camera was found), then [picture]. */
internal fun StandInBackend.respondFrame(picture: String = GIF) {
    val header = """<vfr ts="0" crs="1"/>"""
    respond("GetVideoFrame", 200, "\u0000\u0000\u0000" + header.length.toChar() + header + picture)
}

internal data class LivePage(val main: MainActivity, val live: LiveMultipleCamerasFragment, val list: RecyclerView)

/** The replies the video tab asks for on [cameras] (the list's cam elements). */
private fun StandInBackend.respondVideoTab(cameras: String) {
    respond("GetCameraList", 200, """<gclr ts="0"><cl>$cameras</cl></gclr>""")
    respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
    respond("GetNestProperties", 200, "<r/>")
    respondFrame()
    respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[]}""")
    respond("GetStreamPreloadProperties", 200, """{"Success":true,"StreamPreloadStrategyPropertiesList":[]}""")
}

/** Opens the video tab's live page on [cameras] (the list's cam elements) and lays out its list once it has [pages] pages. */
internal fun StandInBackend.openLivePage(cameras: String, pages: Int = 1): LivePage {
    RequestProcessor().sessionToken = "session-1"
    respondVideoTab(cameras)
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
    main.attachFragment(tab, true, false)
    return main.livePage(tab, pages)
}

/**
 * As a user opens it: logs in from the launcher with [permissions] (id to value) on a dashboard of the video card on
 * [cameras], and taps the card's header, which opens the video tab on its Live page.
 */
internal fun StandInBackend.openLivePageFromLauncher(cameras: String, vararg permissions: Pair<Int, Int>, pages: Int = 2): LivePage {
    respondVideoTab(cameras)
    val items = permissions.joinToString("") { """<pi PermissionId="${it.first}" PermissionValue="${it.second}"/>""" }
    val main = openDashboard(this, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems>$items</PermissionItems></scp>""",
        """<gdr ts="0"><caml>$cameras</caml><dcl><dc ct="1" ue="true" sel="true"/></dcl></gdr>""")
    awaitMain { main.findViewById<View>(R.id.card_header) != null }
    main.findViewById<View>(R.id.card_header).performClick()
    awaitMain { main.getActiveContentFragment() is VideoFragmentMvp }
    return main.livePage(main.getActiveContentFragment() as VideoFragmentMvp, pages)
}

private fun MainActivity.livePage(tab: VideoFragmentMvp, pages: Int): LivePage {
    shadowOf(Looper.getMainLooper()).idle()
    val live = tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single()
    val list = live.requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
    awaitMain { list.adapter?.itemCount == pages }
    list.layOut()
    return LivePage(this, live, list)
}

internal fun RecyclerView.layOut() {
    measure(0, 0)
    layout(0, 0, 1080, 2000)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper 100 ms at a time (the picture is drawn frame by frame) until [holder]'s camera plays. */
internal fun awaitPlaying(holder: BaseVideoPageViewHolder) = awaitMain {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.PLAYING
}

/**
 * Opens the video card's only camera ([camera], a cam element) full screen and presses Play; [started] sees the intent
 * the camera's row started, [beforePlay] the opened screen.
 */
internal fun StandInBackend.openFullscreen(
    camera: String, started: (Intent) -> Unit = {}, beforePlay: (LandscapeFullscreenActivity) -> Unit = {},
): ActivityController<LandscapeFullscreenActivity> {
    respond("GetCameraList", 200, """<gclr ts="0"><cl>$camera</cl></gclr>""")
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val host = object : DashboardFragmentHost {
        override fun getListenerTag() = "dashboard"
        override fun onCardHidden(dashboardCard: DashboardCard) = Unit
    }
    val layout = VideoDashboardCard().createLayout(main, host, ApplicationProvider.getApplicationContext(), MultiSystemAccessManager()).inflateCard()
    main.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)
    val rows = layout.findViewById<LinearLayout>(R.id.video_camera_rows)
    awaitMain { rows.childCount == 1 }
    rows.getChildAt(0).performClick()
    val intent = shadowOf(main).nextStartedActivity.also(started)
    val fullscreen = Robolectric.buildActivity(LandscapeFullscreenActivity::class.java, intent).setup()
    beforePlay(fullscreen.get())
    fullscreen.get().findViewById<Button>(R.id.live_camera_play).performClick()
    return fullscreen
}
