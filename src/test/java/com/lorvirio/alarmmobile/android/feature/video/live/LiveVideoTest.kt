package com.lorvirio.alarmmobile.android.feature.video.live

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.webrtc.MediaStream

/** A camera row of the video card opens the camera's live video full screen, which plays it. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /** Opens the video card's only camera (of stream protocol [protocol], with [flags]) full screen and presses Play. */
    private fun StandInBackend.playFullscreen(protocol: Int, flags: String = ""): LandscapeFullscreenActivity {
        grantPermissions(17 to 1)
        return openFullscreen("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="$protocol" $flags/>""",
            started = { assertEquals(LandscapeFullscreenActivity::class.java.name, it.component!!.className) },
            beforePlay = { fullscreen -> awaitMain { fullscreen.findViewById<TextView>(R.id.live_camera_name)?.text == "Front porch" } }).get()
    }

    private fun online() {
        val network = app.getSystemService(ConnectivityManager::class.java) // the phone is online (a WebRTC start asks first)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @Test
    fun aCameraRowOpensItsLiveVideoWhichPollsTheCamerasFrames() = startStandIn().use { backend ->
        backend.respondFrame(picture = "") // the camera was found, no picture
        backend.playFullscreen(5)

        // Each frame asks for the next one while the stream plays.
        awaitMain { backend.commands().count { it.name == "GetVideoFrame" } >= 2 }
        assertEquals("00AA11BB22CC", backend.commands().first { it.name == "GetVideoFrame" }.fields["MacAddress"])
    }

    /** A frame the server fails ends the stream: Play shows again, and a press on it polls the camera anew. */
    @Test
    fun aFailedFrameEndsTheLiveVideoAndPlayStartsItAgain() = startStandIn().use { backend ->
        backend.respond("GetVideoFrame", 500, "")
        val play = backend.playFullscreen(5).findViewById<View>(R.id.live_camera_play)
        shadowOf(Looper.getMainLooper()).idle() // the press shows the stream connecting
        awaitMain { play.visibility == View.VISIBLE }
        val frames = backend.commands().count { it.name == "GetVideoFrame" }
        play.performClick()
        awaitMain { backend.commands().count { it.name == "GetVideoFrame" } > frames }
    }

    /** The stream reply reaches the full screen view's camera presenter, which signals the camera's WebRTC stream. */
    @Test
    fun aWebRtcCameraFullScreenSignalsItsStream() = StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
        startStandIn().use { backend ->
            backend.respond("GetLiveVideoStream", 200, """<glvsr ts="0" s="true" st="4" mac="00AA11BB22CC" sid="2" res="720p" ssu="${signaling.url()}" sst="st" cat="ct"/>""")
            online()
            backend.playFullscreen(4)
            awaitMain { signaling.received().isNotEmpty() }
        }
    }

    /** The full screen view's talk button asks for the microphone, then starts a full duplex camera's call. */
    @Test
    fun aFullDuplexCamerasFullScreenTalkButtonAsksForTheMicrophoneThenStartsTheCall() = StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
        startStandIn().use { backend ->
            backend.respond("GetLiveVideoStream", 200, """<glvsr ts="0" s="true" st="4" mac="00AA11BB22CC" sid="2" res="720p" ssu="${signaling.url()}" sst="st" cat="ct"/>""")
            backend.respond("StartFullDuplex", 200, """<bcr ts="0" s="0"/>""")
            online()
            val fullscreen = backend.playFullscreen(4, """susa="true" sfd="true"""")
            awaitMain { signaling.received().size >= 2 }
            // No camera peer answers (native WebRTC does not run here): the test reports the stream's start as the peer would.
            val fragment = fullscreen.supportFragmentManager.fragments.single { it is FullscreenLiveCameraFragment }
            val view = FullscreenLiveCameraFragment::class.java.getDeclaredField("liveCameraView").apply { isAccessible = true }.get(fragment)
            val presenter = (view as FullscreenLiveCameraFragmentView).livePresenter
            val player = LiveVideoPresenterImpl::class.java.getDeclaredField("mWebRTCStream").apply { isAccessible = true }.get(presenter)
            ((player as PersistentStreamPlayer).streamSource as WebRTCStream).streamDidStartStreaming(MediaStream(0))
            shadowOf(Looper.getMainLooper()).idle()
            val talk = fullscreen.findViewById<View>(R.id.live_camera_talk)
            assertEquals(View.VISIBLE, talk.visibility)
            talk.touch(MotionEvent.ACTION_UP) // a full duplex talk acts on the release
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(fullscreen).lastRequestedPermission.requestedPermissions.single())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            talk.touch(MotionEvent.ACTION_UP)
            awaitMain { backend.commands().any { it.name == "StartFullDuplex" } }
            assertEquals("40", backend.commands().single { it.name == "StartFullDuplex" }.fields["DeviceId"])
        }
    }

    private fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
}
