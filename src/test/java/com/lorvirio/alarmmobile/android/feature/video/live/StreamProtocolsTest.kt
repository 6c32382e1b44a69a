package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderParams
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S1-03 and S1-05 on the video tab's live page: an OESP camera's stream properties, a doorbell that may not stream in the card. */
@RunWith(RobolectricTestRunner::class)
class StreamProtocolsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    private fun livePage(cameras: String, test: (MainActivity, LiveMultipleCamerasFragment, StandInBackend) -> Unit) = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        grantPermissions(17 to 2)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl>$cameras</cl></gclr>""")
        backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
        main.attachFragment(tab, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        test(main, tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single(), backend)
    }

    @Test
    fun anOespCameraAsksForItsStreamPropertiesAndPlaysThem() = livePage("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="6"/>""") { _, live, backend ->
        backend.respond("GetOpenEyeStreamProperties", 200, """{"Success":true,"OespStreamEndpoint":{"StreamQualityRetrievalResult":"SUCCESS",
            "VpnEndpoint":"rtsp://localhost:8554","Channel":"1","StreamName":"main","ProxyTokenExpirationTimeUtc":"2099-01-01T00:00:00Z"}}""")
        val list = live.requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
        awaitMain { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        val page = list.getChildAt(0)
        val holder = list.getChildViewHolder(page) as VideoPageViewHolder
        page.findViewById<View>(R.id.video_play_pause).performClick()

        awaitMain { backend.commands().any { it.name == "GetOpenEyeStreamProperties" } }
        assertTrue(backend.commands().single { it.name == "GetOpenEyeStreamProperties" }.body.contains("\"DeviceId\":\"40\""))
        // The properties start the camera's stream; the stand-in engine cannot connect to it.
        awaitMain { holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.OFFLINE }
    }

    @Test
    fun aDoorbellThatMayNotStreamInTheCardOpensItsStreamScreen() = livePage("") { main, live, _ ->
        val pages = MultipleLiveVideoPresenterImpl(app, MultiSystemAccessManager(), RequestProcessor(), "LivePages")
        pages.attachView(live, null)
        val itemView = LayoutInflater.from(main).inflate(R.layout.video_item, main.findViewById<FrameLayout>(android.R.id.content), false)
        main.findViewById<FrameLayout>(android.R.id.content).addView(itemView)
        val holder = VideoPageViewHolder(VideoPageViewHolderParams(
            itemView, pages, app, false, VideoViewHolderTypeEnum.DOORBELL, false, { true },
            StatsDependencyProviderImpl(object : MobileStreamLogUploadManager {}, object : StreamLogManagerListener {
                override fun onStreamLogCompleted(streamData: StreamData) = Unit
            }),
            false
        ))
        val doorbell = CameraMemberModel(CameraListItem(41, VideoDeviceInfo("Doorbell"), "00AA11BB22DD",
            isDoorbellCamera = true, streamProtocol = StreamProtocolEnum.WEBRTC))
        holder.bind(CameraGroupModel(listOf(doorbell)), null)

        holder.presenter.playVideoButtonClicked(doorbell, 0, false)

        val started = shadowOf(main).nextStartedActivity
        assertEquals(DoorbellStreamActivity::class.java.name, started.component?.className)
        assertEquals(41, started.getIntExtra("EXTRA_DEVICE_ID", -1))
    }
}
