package com.lorvirio.alarmmobile.android.feature.video.live

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.webrtc.MediaStream
import java.time.Duration

/** S1-03 and S1-07 on the video tab's live page: a page's play button, and the page's talk button. */
@RunWith(RobolectricTestRunner::class)
class LivePagePlayAndTalkTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    private val GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;"

    @After
    fun tearDown() = app.clearSession(true)

    private fun livePage(camera: String, prepare: (StandInBackend) -> Unit, test: (LiveMultipleCamerasFragment, VideoPageViewHolder, StandInBackend) -> Unit) =
        startStandIn().use { backend ->
            RequestProcessor().sessionToken = "session-1"
            grantPermissions(17 to 2, 24 to 1)
            backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" $camera/></cl></gclr>""")
            backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
            backend.respond("GetNestProperties", 200, "<r/>")
            prepare(backend)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
            main.attachFragment(tab, true, false)
            shadowOf(Looper.getMainLooper()).idle()
            val live = tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single()
            val list = live.requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
            awaitMain { list.adapter?.itemCount == 1 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            shadowOf(Looper.getMainLooper()).idle()
            test(live, list.getChildViewHolder(list.getChildAt(0)) as VideoPageViewHolder, backend)
        }

    private fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    @Test
    fun thePlayButtonStartsThePagesStream() = livePage("""sp="5"""", { backend ->
        val header = """<vfr ts="0" crs="1"/>"""
        backend.respond("GetVideoFrame", 200, "\u0000\u0000\u0000" + header.length.toChar() + header + GIF)
    }) { _, page, _ ->
        val play = page.itemView.findViewById<View>(R.id.video_play_pause)
        assertEquals(View.VISIBLE, play.visibility)
        play.performClick()
        val porch = page.presenter.selectedCameraGroup.getSingleMember()
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            page.videoPlayer().getCameraStatus(porch) == CameraStatus.PLAYING
        }
        assertEquals(View.GONE, play.visibility)
    }

    @Test
    fun aFullDuplexCamerasTalkButtonAsksForTheMicrophoneThenStartsTheCall() = StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
        livePage("""sp="4" susa="true" sfd="true"""", { backend ->
            backend.respond("GetLiveVideoStream", 200, """<glvsr ts="0" s="true" st="4" mac="00AA11BB22CC" sid="2" """ +
                """res="720p" ssu="${signaling.url()}" sst="st" cat="ct" hdd="250"/>""")
            backend.respond("StartFullDuplex", 200, """<bcr ts="0" s="0"/>""")
        }) { live, page, backend ->
            // The phone is online (a WebRTC start asks first).
            val network = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(network).setNetworkCapabilities(network.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            page.itemView.findViewById<View>(R.id.video_play_pause).performClick()
            awaitMain { signaling.received().size >= 2 }
            // No camera peer answers here (native WebRTC does not run): the test reports the stream's start as the peer would.
            val player = LiveVideoPresenterImpl::class.java.getDeclaredField("mWebRTCStream").apply { isAccessible = true }.get(page.presenter)
            ((player as PersistentStreamPlayer).streamSource as WebRTCStream).streamDidStartStreaming(MediaStream(0))
            shadowOf(Looper.getMainLooper()).idle()
            val talk = live.requireView().findViewById<View>(R.id.live_cameras_talk_button)
            assertEquals(View.VISIBLE, talk.visibility)

            talk.touch(MotionEvent.ACTION_DOWN)
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(live.requireActivity()).lastRequestedPermission.requestedPermissions.single())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            talk.touch(MotionEvent.ACTION_DOWN)
            talk.touch(MotionEvent.ACTION_UP)
            awaitMain { backend.commands().any { it.name == "StartFullDuplex" } }
            assertEquals("40", backend.commands().single { it.name == "StartFullDuplex" }.fields["DeviceId"])
        }
    }
}
