package com.lorvirio.alarmmobile.android.feature.video.live

import android.Manifest
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderNormal
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.webrtc.MediaStream

/** On the video tab's live page: a page's play (also on the upgraded tab), talk, siren and record-now buttons. */
@RunWith(RobolectricTestRunner::class)
class CameraAudioAndShortcutsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /**
     * use closes the backend after the body, even on failure. setUp runs after the default grant
     * and before the page opens, so replies it registers (such as the siren list) are ready when
     * the page loads, and permissions it grants also apply. cameraFlags goes as raw attributes
     * into the cam element, and protocol fills sp, which defaults to 5.
     */
    private fun livePage(cameraFlags: String, protocol: Int = 5, setUp: (StandInBackend) -> Unit = {}, test: (MainActivity, LiveMultipleCamerasFragment, View, StandInBackend) -> Unit) = startStandIn().use { backend ->
        grantPermissions(17 to 2, 24 to 1)
        setUp(backend)
        // openLivePage returns the activity, the live fragment and the page list; the test body
        // gets the list's first child as its page.
        val (main, live, list) = backend.openLivePage("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="$protocol" $cameraFlags/>""")
        test(main, live, list.getChildAt(0), backend)
    }

    /** The page's play button starts its stream; a tap on the picture shows the buttons. */
    private fun playAndTap(page: View): VideoPageViewHolder {
        // The holder is found through the page's RecyclerView; the cast to VideoPageViewHolder
        // fails for any other page type.
        val holder = (page.parent as RecyclerView).getChildViewHolder(page) as VideoPageViewHolder
        page.findViewById<View>(R.id.video_play_pause).performClick()
        awaitPlaying(holder)
        (holder.videoPlayer() as ViewGroup).getChildAt(0).performClick()
        // The holder is returned so that callers can read its presenter or player.
        return holder
    }

    /**
     * Dispatches a raw touch at (1, 1) with times 0, so tests can press and release the talk
     * button separately, which performClick cannot do.
     */
    private fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))

    /** The page shows its play button while its stream is not started; a press plays the stream and hides the button. */
    private fun assertThePlayButtonStartsTheStream(page: View) {
        // Casts to BaseVideoPageViewHolder so the same check works for the normal page and for the
        // upgraded tab's MVTUVideoPageViewHolderNormal.
        val holder = (page.parent as RecyclerView).getChildViewHolder(page) as BaseVideoPageViewHolder
        val play = page.findViewById<View>(R.id.video_play_pause)
        assertEquals(View.VISIBLE, play.visibility)
        play.performClick()
        awaitPlaying(holder)
        assertEquals(View.GONE, play.visibility)
    }

    @Test
    fun thePlayButtonStartsThePagesStream() = livePage("") { _, _, page, _ -> assertThePlayButtonStartsTheStream(page) }

    @Test
    fun theUpgradedTabsPagePlaysFromItsPlayButton() = livePage("", setUp = { grantPermissions(17 to 2, 24 to 1, 137 to 1) }) { _, _, page, _ ->
        assertTrue((page.parent as RecyclerView).getChildViewHolder(page) is MVTUVideoPageViewHolderNormal)
        assertThePlayButtonStartsTheStream(page)
    }

    @Test
    fun aFullDuplexCamerasTalkButtonAsksForTheMicrophoneThenStartsTheCall() = StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
        livePage("""susa="true" sfd="true"""", protocol = 4) { _, live, page, backend ->
            backend.respond("GetLiveVideoStream", 200, """<glvsr ts="0" s="true" st="4" mac="00AA11BB22CC" sid="2" res="720p" ssu="${signaling.url()}" sst="st" cat="ct"/>""")
            backend.respond("StartFullDuplex", 200, """<bcr ts="0" s="0"/>""")
            // The phone is online (a WebRTC start asks first).
            val network = app.getSystemService(ConnectivityManager::class.java)
            // Marks the active network as having internet, which the WebRTC start checks before it
            // signals.
            shadowOf(network).setNetworkCapabilities(network.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            page.findViewById<View>(R.id.video_play_pause).performClick()
            // Two signaling messages show the stream has started signaling before the start is
            // faked.
            awaitMain { signaling.received().size >= 2 }
            // No camera peer answers (native WebRTC does not run here): the test reports the stream's start as the peer would.
            val holder = (page.parent as RecyclerView).getChildViewHolder(page) as VideoPageViewHolder
            // Reads the presenter's private mWebRTCStream field by reflection; renaming or moving
            // that field breaks this test.
            val player = LiveVideoPresenterImpl::class.java.getDeclaredField("mWebRTCStream").apply { isAccessible = true }.get(holder.presenter)
            ((player as PersistentStreamPlayer).streamSource as WebRTCStream).streamDidStartStreaming(MediaStream(0))
            // Runs the main-thread work the stream start posted, so the talk button's visibility
            // is up to date.
            shadowOf(Looper.getMainLooper()).idle()
            // The talk button sits on the live fragment's own view, not on the page.
            val talk = live.requireView().findViewById<View>(R.id.live_cameras_talk_button)
            assertEquals(View.VISIBLE, talk.visibility)
            // The first press, made without microphone permission, only asks for RECORD_AUDIO, as
            // the next line checks.
            talk.touch(MotionEvent.ACTION_DOWN)
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(live.requireActivity()).lastRequestedPermission.requestedPermissions.single())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            // After the grant, a press and release starts the full-duplex call.
            talk.touch(MotionEvent.ACTION_DOWN)
            talk.touch(MotionEvent.ACTION_UP)
            awaitMain { backend.commands().any { it.name == "StartFullDuplex" } }
            // DeviceId 40 is the cam id from livePage.
            assertEquals("40", backend.commands().single { it.name == "StartFullDuplex" }.fields["DeviceId"])
        }
    }

    @Test
    fun theSirenAsksThenSoundsAndStops() = livePage("", setUp = {
        it.respond("GetAllSirenDevices", 200, """{"Success":true,"AllCameraSirenInfo":[{"DeviceId":40,"IsActive":false,"IsWarningSoundEnabled":true,"IsWarningLightEnabled":true}]}""")
    }) { _, live, page, backend ->
        backend.respond("StartSiren", 200, """{"Success":true}""")
        backend.respond("StopSiren", 200, """{"Success":true}""")
        // The view's tag holds its SirenUiState, which the waits below read.
        val siren = page.findViewById<View>(R.id.camera_siren_view)
        // The tap offers the siren once the Live page holds the siren list it asked for.
        awaitMain { live.presenter.getCameraSirenStatus(40) != null }
        playAndTap(page)
        assertEquals(View.VISIBLE, siren.visibility)
        siren.performClick()
        // The first click only opens a dialog; no StartSiren request goes out before its positive
        // button is pressed.
        assertTrue(backend.commands().none { it.name == "StartSiren" })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { siren.tag == SirenUiState.Active }
        // StartSiren sends a JSON body whose DeviceId must be 40.
        assertEquals(40, JSONObject(backend.commands().single { it.name == "StartSiren" }.body).getInt("DeviceId"))
        assertEquals(R.drawable.icn_siren_on, shadowOf(page.findViewById<ImageView>(R.id.iv_camera_siren).drawable).createdFromResId)
        // The second click stops the siren without a dialog and turns the state back to Inactive.
        siren.performClick()
        awaitMain { siren.tag == SirenUiState.Inactive }
        assertEquals(40, JSONObject(backend.commands().single { it.name == "StopSiren" }.body).getInt("DeviceId"))
    }

    @Test
    fun recordNowAsksThenHasTheCameraRecord() = livePage("""srn="true"""") { _, _, page, backend ->
        backend.respond("RecordNow", 200, """<bcr ts="0" s="0"/>""")
        // A playing stream's buttons show on a tap on the picture.
        val button = page.findViewById<View>(R.id.video_camera_record_now_button)
        // The button stays hidden until a playing stream's picture is tapped.
        assertEquals(View.GONE, button.visibility)
        playAndTap(page)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "RecordNow" } }
        // RecordNow sends the camera's mac as DeviceKey.
        assertEquals("00AA11BB22CC", backend.commands().first { it.name == "RecordNow" }.fields["DeviceKey"])
    }
}
