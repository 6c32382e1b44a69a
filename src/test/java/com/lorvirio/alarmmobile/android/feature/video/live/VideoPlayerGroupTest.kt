/*
 * Drives a two-camera group view under Robolectric and checks that each camera reports for itself.
 * The group is attached to a real activity, and a bitmap is fed through the listener's frame
 * queue. The test then checks that the frame lands only in that camera's preview, that only that
 * camera turns PLAYING, and that the other camera's restart button reports back through the same
 * listener. Every listener call is logged as method name plus camera description, while the status
 * callback given to switchToGridView collects per-camera status strings. The final assertions
 * therefore check ordering across both channels.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerConfig
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerView
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A camera group plays in one view, one player a camera, each reporting for its own camera. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerGroupTest {

    @Test
    fun eachCameraOfACompactGroupGetsAPlayerThatDrawsItsFramesAndOffersARestart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val porch = CameraMemberModel(CameraListItem(40, VideoDeviceInfo("Front porch")))
        val yard = CameraMemberModel(CameraListItem(41, VideoDeviceInfo("Yard")))
        val frames = LinkedBlockingQueue<Bitmap>()
        val events = mutableListOf<String>()
        // A dynamic proxy implements the listener interface so every callback is logged without
        // writing each override. When the first argument is a CameraMemberModel, its description
        // names the camera in the log entry.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompositeVideoPlayerView.LivePlayerViewEventListener::class.java)) { _, method, args ->
            events += "${method.name} ${(args?.firstOrNull() as? CameraMemberModel)?.cameraDescription}"
            // Return values are picked by return type. Any method returning a BlockingQueue gets
            // the shared frames queue, boolean methods get false, and every other method gets
            // null.
            when (method.returnType) {
                java.util.concurrent.BlockingQueue::class.java -> frames
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as CompositeVideoPlayerView.LivePlayerViewEventListener
        val statuses = mutableListOf<String>()

        val group = VideoPlayerGroupViewImpl(activity, null)
        // Adding the group to the activity's content view attaches it to the window, as it would
        // be on screen.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(group)
        group.setLivePlayerViewEventListener(listener)
        group.switchToGridView(CompositeVideoPlayerConfig(true), CameraGroupModel(listOf(porch, yard))) { camera, status ->
            statuses += "${camera.cameraDescription} $status"
        }
        // A compact config with two members yields two grid slots and one child view per camera.
        assertEquals(2, group.numberOfCamerasInGrid)
        assertEquals(2, group.childCount)

        // Only the yard camera gets an MJPEG player here. The porch camera never streams, which is
        // why its status stays NOT_DEFINED below.
        group.createVideoView(yard, StreamProtocolEnum.MJPEG, false, false)
        val frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        frames.add(frame)
        // Advancing the main looper by 200 ms lets the player take the queued bitmap and show it
        // in the yard preview.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        val yardPicture = group.getPreviewImageView(yard)
        assertSame(frame, (yardPicture.drawable as BitmapDrawable).bitmap)
        // getVideoFrameStream calls are dropped from the comparison, so only the ordered lifecycle
        // events for the yard camera are checked: surface creation, then the first frame.
        assertEquals(listOf("onMjpegSurfaceCreated Yard", "onFirstMjpegFrameConsumed Yard"), events.filter { "Yard" in it && !it.startsWith("getVideoFrameStream") })
        assertEquals(CameraStatus.PLAYING, group.getCameraStatus(yard))
        assertEquals(CameraStatus.NOT_DEFINED, group.getCameraStatus(porch))

        // The porch camera is put into the Stopped restart state before its replay button is
        // clicked.
        group.updateRestartLayoutState(porch, RestartLayoutState.Stopped)
        (group.getSingleVideoPlayer(porch) as View).findViewById<View>(R.id.live_video_replay_button).performClick()
        assertEquals("onRestartButtonClicked Front porch", events.last())
        // The status callback saw the yard camera go PLAYING and then the porch camera go
        // TIMED_OUT after the Stopped state was set.
        assertEquals(listOf("Yard PLAYING", "Front porch TIMED_OUT"), statuses)
    }
}
