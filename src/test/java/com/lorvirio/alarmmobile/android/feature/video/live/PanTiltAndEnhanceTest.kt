/*
 * Drives the controls of a playing MJPEG camera on the live page: the presets dialog, the enhance
 * toggle offered after a pinch, and centring by long press, both on the playing picture and on the
 * can't-connect overlay. playingPage opens the page with one camera and starts play through the
 * presenter. It then waits for playback and runs the test body with the holder and backend; use
 * closes the backend whether the body returns or throws. Commands go out asynchronously, so each
 * test waits with awaitMain before reading the fields the backend received.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Pan/tilt presets, enhance and centring of a playing camera on the video tab's live page. */
@RunWith(RobolectricTestRunner::class)
class PanTiltAndEnhanceTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /** The live page with one MJPEG camera, played (the page has no play button: autoplay is off). */
    private fun playingPage(camera: String, test: (VideoPageViewHolder, StandInBackend) -> Unit) = startStandIn().use { backend ->
        grantPermissions(17 to 2, 24 to 1)
        // Only the first page of the list is used, so the helper expects the camera XML to
        // describe a single camera.
        val list = backend.openLivePage(camera).list
        val holder = list.getChildViewHolder(list.getChildAt(0)) as VideoPageViewHolder
        // Play is started on the presenter, since the page offers no button to click.
        holder.presenter.playVideoButtonClicked(holder.presenter.selectedCameraGroup.getSingleMember(), 0, false)
        awaitPlaying(holder)
        test(holder, backend)
    }

    @Test
    fun thePresetsButtonOffersTheCamerasPresetsAndMovesItToThePickedOne() = playingPage(
        """<cam id="40" desc="Yard" mac="00AA11BB22CC" sp="5" spt="true"><ptp id="1"/><ptp id="3"/></cam>"""
    ) { holder, backend ->
        backend.respond("PanTiltPreset", 200, """<bcr ts="0" s="0"/>""")
        // A playing stream's buttons show on a tap on the picture.
        (holder.videoPlayer() as ViewGroup).getChildAt(0).performClick()
        // The tap above reveals the stream's buttons; without it isShown would be false.
        val button = holder.itemView.findViewById<View>(R.id.video_camera_presets_button)
        assertEquals(true, button.isShown)
        button.performClick()
        val presets = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The two ptp children of the camera give two entries in their order, so index 1 is the
        // preset with id 3.
        assertEquals(2, presets.adapter.count)
        assertEquals("Preset 3", presets.adapter.getItem(1))
        // Picking position 1 must send PresetId 3 together with the camera's mac.
        presets.performItemClick(null, 1, 1)
        awaitMain { backend.commands().any { it.name == "PanTiltPreset" } }
        val sent = backend.commands().first { it.name == "PanTiltPreset" }.fields
        assertEquals(listOf("00AA11BB22CC", "3"), listOf(sent["MacAddress"], sent["PresetId"]))
    }

    /** A long press on the can't-connect overlay of a camera the stand-in cannot reach centres it on the picture's middle. */
    @Test
    fun aLongPressOnTheCantConnectOverlayCentresTheCameraOnThePicturesMiddle() = startStandIn().use { backend ->
        grantPermissions(17 to 2)
        // The endpoint is a local RTSP address the test does not serve, so play ends with the
        // camera OFFLINE and the can't-connect overlay showing.
        backend.respond("GetOpenEyeStreamProperties", 200, """{"Success":true,"OespStreamEndpoint":{"StreamQualityRetrievalResult":"SUCCESS",
            "VpnEndpoint":"rtsp://localhost:8554","Channel":"1","StreamName":"main","ProxyTokenExpirationTimeUtc":"2099-01-01T00:00:00Z"}}""")
        val list = backend.openLivePage("""<cam id="40" desc="Yard" mac="00AA11BB22CC" sp="6" scc="true"/>""").list
        val holder = list.getChildViewHolder(list.getChildAt(0)) as VideoPageViewHolder
        holder.itemView.findViewById<View>(R.id.video_play_pause).performClick()
        awaitMain { holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.OFFLINE }
        // Sizing the player to 800 by 600 gives the centring real dimensions; with no touch point
        // the middle, 400 by 300, is sent as 50 and 50 percent.
        val player = (holder.videoPlayer() as ViewGroup).getChildAt(0).apply { layout(0, 0, 800, 600) }
        player.findViewById<View>(R.id.live_video_cant_connect_container).performLongClick()
        awaitMain { backend.commands().any { it.name == "CenterCamera" } }
        val sent = backend.commands().first { it.name == "CenterCamera" }.fields
        assertEquals(listOf("50", "50"), listOf(sent["XCoordinatePercentage"], sent["YCoordinatePercentage"]))
    }

    /** Two fingers on the player at (300 ± d, 400): put down at the first half span (if [down]), then moved through the others. */
    private fun pinch(player: View, vararg halfSpans: Float, down: Boolean = true) = halfSpans.forEachIndexed { i, d ->
        val coords = arrayOf(300f - d, 300f + d).map { MotionEvent.PointerCoords().apply { x = it; y = 400f } }
        // Pointer ids 0 and 1 stay the same on every step, so the moves continue one gesture.
        val ids = Array(2) { n -> MotionEvent.PointerProperties().apply { id = n } }
        // The first finger goes down alone at the left finger's x, and only on the first step when
        // down is true.
        if (down && i == 0) player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, coords[0].x, 400f, 0))
        // Pointer index 1 shifted into the action marks the second finger going down; every later
        // step, and every step when down is false, is a move of both fingers.
        val action = if (down && i == 0) MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT) else MotionEvent.ACTION_MOVE
        // The fingers sit at x 300 minus and plus d, both at y 400, so the focus stays at (300,
        // 400) for any d; with d 100 they are at 200 and 400.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun aPinchPastTheThresholdOffersEnhanceWhichTogglesAndALongPressCentresTheCamera() = playingPage(
        """<cam id="40" desc="Yard" mac="00AA11BB22CC" sp="5" spt="true" scc="true" sem="true" ezt="2.0"/>"""
    ) { holder, backend ->
        backend.respond("EnhanceCamera", 200, """<bcr ts="0" s="1"/>""")
        val enhance = holder.itemView.findViewById<View>(R.id.enhance_toggle)
        // The player is given a size so the pinch coordinates fall inside it.
        val player = (holder.videoPlayer() as ViewGroup).getChildAt(0).apply { layout(0, 0, 800, 600) }
        // A pinch to 4x (zoom factor 1.64) is not past the camera's 2.0; on to 6x it is.
        pinch(player, 100f, 150f, 600f)
        assertEquals(false, enhance.isShown)
        // With down false this only moves the fingers already down, to a half span of 900,
        // continuing the gesture begun above.
        pinch(player, 900f, down = false)
        assertEquals(true, enhance.isShown)
        enhance.performClick()
        awaitMain { backend.commands().any { it.name == "EnhanceCamera" } }
        // The vector holds the focus x, the focus y and the zoom; the focus is (300, 400) because
        // both fingers stay centred on x 300 at y 400.
        assertEquals("300.0,400.0,6.0", backend.commands().first { it.name == "EnhanceCamera" }.fields["Vector"])
        // The reply marks the camera enhanced: the toggle shows so again, and a second click unenhances.
        awaitMain { enhance.isShown && enhance.isActivated }
        enhance.performClick()
        // Only the sending of UnenhanceCamera is checked; no reply is set for it.
        awaitMain { backend.commands().any { it.name == "UnenhanceCamera" } }

        val now = SystemClock.uptimeMillis()
        // The down at (200, 300) sets the point the long press centres on; on the 800 by 600
        // player that is 200/800 = 25 and 300/600 = 50 percent, as asserted below.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200f, 300f, 0))
        // The cancel ends that touch sequence before the long click is performed.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 200f, 300f, 0))
        player.performLongClick()
        awaitMain { backend.commands().any { it.name == "CenterCamera" } }
        val sent = backend.commands().first { it.name == "CenterCamera" }.fields
        assertEquals(listOf("25", "50"), listOf(sent["XCoordinatePercentage"], sent["YCoordinatePercentage"]))
    }
}
