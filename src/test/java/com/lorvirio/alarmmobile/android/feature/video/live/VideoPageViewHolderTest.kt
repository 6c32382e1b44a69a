/*
 * Builds a VideoPageViewHolder by hand, outside any list. Its parts are a
 * MultipleLiveVideoPresenterImpl with a proxy view, the video_item layout in the main activity's
 * content, and a stats provider that ignores completed logs. Binding an RTSP camera and starting
 * play through the holder's own presenter must end with the camera OFFLINE. Its can't-connect
 * overlay must then be visible and show the app's can't-connect message.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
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
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** A live video page bound to an RTSP camera plays it through its own presenter; the stand-in engine cannot connect, and the page's overlay says so. */
@RunWith(RobolectricTestRunner::class)
class VideoPageViewHolderTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun aPagePlayingACameraTheEngineCannotReachShowsUnableToConnect() = startStandIn().use {
        RequestProcessor().sessionToken = "session-1"
        grantPermissions(17 to 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = MultipleLiveVideoPresenterImpl(app, MultiSystemAccessManager(), RequestProcessor(), "LivePages")
        // The proxy answers every call on the view with false for boolean returns and null for all
        // others; that suits void and object returns, but a method returning another primitive
        // would throw on the null.
        pages.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MultipleLiveVideoView::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as MultipleLiveVideoView, null)
        val content = main.findViewById<FrameLayout>(android.R.id.content)
        // Inflated with attachToRoot false so the content supplies layout params, then added by
        // hand.
        val itemView = LayoutInflater.from(main).inflate(R.layout.video_item, content, false)
        content.addView(itemView)
        val holder = VideoPageViewHolder(VideoPageViewHolderParams(
            itemView, pages, app, false, VideoViewHolderTypeEnum.CAMERA, false, { true },
            StatsDependencyProviderImpl(object : MobileStreamLogUploadManager {}, object : StreamLogManagerListener {
                override fun onStreamLogCompleted(streamData: StreamData) = Unit
            }),
            false
        ))
        // The camera is given the RTSP protocol explicitly, along with its mac and a token expiry.
        val porch = CameraMemberModel(CameraListItem(40, VideoDeviceInfo("Front porch"), "00AA11BB22CC",
            cameraSessionTokenExpirationTimeUtc = "2099-01-01T00:00:00Z", streamProtocol = StreamProtocolEnum.RTSP))

        // The group holds this one camera, and play is started on the presenter the holder created
        // on binding.
        holder.bind(CameraGroupModel(listOf(porch)), null)
        holder.presenter.playVideoButtonClicked(porch, 0, false)

        // The overlay checks run only once the status has become OFFLINE.
        awaitMain { holder.videoPlayer().getCameraStatus(porch) == CameraStatus.OFFLINE }
        assertEquals(View.VISIBLE, itemView.findViewById<View>(R.id.live_video_cant_connect_container).visibility)
        // Comparing with the string resource keeps the check in step with the app's wording and
        // locale.
        assertEquals(main.getString(R.string.live_video_cant_connect_message),
            itemView.findViewById<TextView>(R.id.live_video_cant_connect_message).text.toString())
    }
}
