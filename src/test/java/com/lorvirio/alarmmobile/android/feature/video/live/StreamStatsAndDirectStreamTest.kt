/*
 * Plays an MJPEG camera in the fullscreen activity and checks two things. Stopping the screen must
 * upload a stream log through the stream stats micro API. The direct stream must draw frames taken
 * from the multipart body of a single GetDirectVideoStream request. playFullscreen persists
 * customer 7's permissions and micro API routing before opening the screen, so they are in place
 * when it starts, and awaitFrame polls until a frame is drawn. The second test replaces the shared
 * HTTP client so the stream's body does not end until the test releases it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** A played stream's log, uploaded when it stops, and the direct MJPEG stream, on the fullscreen live view. */
@RunWith(RobolectricTestRunner::class)
class StreamStatsAndDirectStreamTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /** Gives customer 7 live video and [permission], routes the stream stats micro API, opens the card's MJPEG camera full screen and presses Play. */
    private fun StandInBackend.playFullscreen(permission: Int): ActivityController<LandscapeFullscreenActivity> {
        // The customer gets permission 17 and the one passed in; the routing item maps
        // VideoStreamStats to the backend's micro API endpoint, which is where the log upload
        // goes.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionItem(17, 1), PermissionItem(permission, 1))
            apiAvailabilityRaw = MicroApiAvailability.LOADED.value
            availableEndpoints = MicroApiAvailableEndpointObject(listOf(MicroApiRoutingItem(microApiEndpoint, MicroApiEnum.VideoStreamStats.value, "jwt")), "v1")
        }), null)
        // The screen opens only after persist, so the permissions and routing are already stored
        // when it reads them.
        return openFullscreen("""<cam id="40" desc="Porch" mac="00AA11BB22CC" sp="5"/>""")
    }

    private fun awaitFrame(fullscreen: ActivityController<LandscapeFullscreenActivity>) = awaitMain {
        // Each poll advances the main looper by 100 ms, so delayed frame work runs before the
        // drawable is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fullscreen.get().findViewById<ImageView>(R.id.live_camera_frame).drawable != null
    }

    @Test
    fun aStreamsLogIsUploadedWhenTheScreenStopsIt() = startStandIn().use { backend ->
        backend.respondFrame()
        backend.respondMicroApi("api/v1/MobileStreamLog", 200, "{}")
        val fullscreen = backend.playFullscreen(132)
        awaitFrame(fullscreen)
        // Pausing and then stopping drives the lifecycle that triggers the upload, in the order
        // leaving the screen would.
        fullscreen.pause().stop()
        awaitMain { backend.commands().any { it.name == "/api/v1/MobileStreamLog" } }
        val log = JSONObject(backend.commands().single { it.name == "/api/v1/MobileStreamLog" }.body)
        val events = log.getJSONArray("Events")
        // takeLast allows earlier events; only the last three must be StartedLoading, Started and
        // Stopped, in that order.
        assertEquals(listOf("StartedLoading", "Started", "Stopped"), (0 until events.length()).map { events.getJSONObject(it).getString("Event") }.takeLast(3))
        assertEquals("MJPEG", log.getJSONObject("Properties").getString("ProtocolType"))
    }

    @Test
    fun theDirectStreamDrawsTheFramesTheBackendSends() = startStandIn().use { backend ->
        app.sessionInfoAdapter.videoResolutions = "640x480"
        // A part with the frame boundary, a GIF content type and the GIF's length; serving it
        // twice gives two frames.
        val part = "--frame\r\nContent-Type: image/gif\r\nContent-Length: ${GIF.length}\r\n\r\n$GIF\r\n"
        backend.respond("GetDirectVideoStream", 200, part + part)
        // The camera keeps its stream open after these frames, until the test lets go.
        val held = CountDownLatch(1)
        // The interceptor wraps only the GetDirectVideoStream body; every other response passes
        // through unchanged.
        RequestProcessor.httpClient = RequestProcessor.httpClient.newBuilder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            if (!chain.request().url.encodedPath.endsWith("GetDirectVideoStream")) response
            else response.newBuilder().body(object : ForwardingSource(response.body!!.source()) {
                // When the body is exhausted, the read blocks on the latch instead of reporting
                // end of stream, so the stream looks still open.
                override fun read(sink: Buffer, byteCount: Long) = super.read(sink, byteCount).also { if (it == -1L) held.await() }
            }.buffer().asResponseBody()).build()
        }.build()
        val fullscreen = backend.playFullscreen(133)
        // finally releases the latch even when awaitFrame fails, freeing the blocked read; the
        // screen is stopped first, while the stream is still held open.
        try {
            awaitFrame(fullscreen)
        } finally {
            fullscreen.pause().stop()
            held.countDown()
        }
        val asked = backend.commands().single { it.name == "GetDirectVideoStream" }
        assertEquals("00AA11BB22CC", asked.fields["MacAddress"])
        // The resolution set on the session info before play must be sent with the request.
        assertEquals("640x480", asked.fields["VideoResolutions"])
        // No GetVideoFrame request means every frame came from the direct stream.
        assertEquals(0, backend.commands().count { it.name == "GetVideoFrame" })
    }
}
