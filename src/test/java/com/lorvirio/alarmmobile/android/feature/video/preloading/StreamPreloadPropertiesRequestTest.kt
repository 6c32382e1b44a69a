/*
 * Covers stream preloading from the properties request to the signaling server. The first test
 * queues a GetStreamPreloadPropertiesRequest, captures the parsed reply through a
 * RecordingModelDelegate, and checks the mapped fields and the posted MAC list. It then hands the
 * reply to VideoStreamPreloadHelper and waits for that camera's cached preloader to reach
 * COMPLETE. The second test points a preloader at a signaling address whose server is already
 * closed and waits for FAILED. Preloaders are looked up by MAC in VideoStreamPreloaderCacheImpl,
 * and the two tests use different MACs.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadCameraPropertiesItem
import com.lorvirio.alarmmobile.android.feature.video.preloading.util.VideoStreamPreloadHelper
import com.lorvirio.alarmmobile.android.feature.video.preloading.util.VideoStreamPreloader
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stream preload properties reply (JSON) reaches the video screens with each strategy's
 * cameras and their WebRTC endpoints; an endpoint without MaxLoadTimeSeconds loads for -1. The
 * preload helper then preloads each camera over its signaling server up to the strategy's step
 * (1: the HELLO exchange, no session); an unreachable signaling server fails the preload.
 */
@RunWith(RobolectricTestRunner::class)
class StreamPreloadPropertiesRequestTest {

    @Test
    fun preloadPropertiesReplyGivesEachCamerasWebRTCEndpoint() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        // The backend, signaling server and delegate are created before the try, and the finally
        // block removes or closes all of them even when an assertion fails.
        val backend = startStandIn()
        val signaling = StandInSignalingServer(listOf("stun:127.0.0.1:3478"))
        // The delegate records the updates the app receives for this request type. The test reads
        // the parsed reply and the finished count from it.
        val delegate = RecordingModelDelegate(GetStreamPreloadPropertiesRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            RequestProcessor().sessionToken = "session-1"
            // The endpoint JSON has no MaxLoadingTimeSeconds, so the parsed value is -1. The
            // signaling URL points at the local server started above.
            backend.respond("GetStreamPreloadProperties", 200, """{"Success":true,"StreamPreloadStrategyPropertiesList":[""" +
                    """{"StreamPreloadStrategyEnum":1,"StreamPreloadCameraPropertiesList":[{"MacAddress":"AA11",""" +
                    """"VideoStreamProperties":{"SignalingServerUrl":"${signaling.url()}","SignalingServerToken":"st",""" +
                    """"CameraAuthToken":"ct","HalfDuplexReenableAudioDelayInMs":250},"StreamId":2,"Resolution":"720p"}]}]}""")
            // Two MACs are sent, but the reply lists only AA11, so only that camera gets a
            // preloader.
            val request = GetStreamPreloadPropertiesRequest(7, arrayListOf("AA11", "BB22"))
            request.listener = BaseModelRequestListener(request, app)
            RequestProcessor().queueRequest(request)
            awaitMain { delegate.finished > 0 }

            val response = delegate.updates.single().first as GetStreamPreloadPropertiesResponse
            val camera = response.streamPreloadStrategyPropertiesList.single().streamPreloadCameraPropertiesList.single()
            assertEquals("AA11", camera.macAddress)
            assertEquals(signaling.url(), camera.videoStreamProperties.signalingServerUrl)
            // HalfDuplexReenableAudioDelayInMs 250 is read into a Long field named with Ms.
            assertEquals(250L, camera.videoStreamProperties.halfDuplexReenableAudioDelayMs)
            assertEquals(-1, camera.videoStreamProperties.maxLoadingTimeSeconds)
            assertEquals(2, camera.streamId)
            val posted = backend.commands().single { it.name == "GetStreamPreloadProperties" }.body
            // The recently streamed MACs are posted as one comma-joined string, AA11,BB22.
            assertTrue(posted.contains("\"RecentlyStreamedMacAddresses\":\"AA11,BB22\""))

            // Handling the reply starts preloading asynchronously. The first wait ends once the
            // signaling server has received any message.
            VideoStreamPreloadHelper(app).handleGetStreamPreloadPropertiesResponse(response)
            awaitMain { signaling.received().isNotEmpty() }
            val preloader = VideoStreamPreloaderCacheImpl.getWebRTCStreamPreloader("AA11")!!.data
            awaitMain { preloader.getPreloadStatus() == PreloadingState.COMPLETE }
            // With strategy 1 the preload stops after HELLO, so HELLO 1.0 is the only message. The
            // signaling token and camera token arrive joined by a space.
            assertEquals(listOf("HELLO 1.0"), signaling.received())
            assertEquals(listOf("st ct"), signaling.tokens())
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
            signaling.close()
        }
    }

    @Test
    fun preloadFailsWhenTheSignalingServerCannotBeReached() {
        // use closes the server before its URL is returned, so the address no longer answers.
        val url = StandInSignalingServer(emptyList()).use { it.url() }
        // The preload targets the HELLO step, and the unreachable address makes the cached
        // preloader end in FAILED.
        VideoStreamPreloader().preloadStreams(ApplicationProvider.getApplicationContext(), WebRTCPreloadingSupport.PRELOAD_TO_HELLO,
            listOf(StreamPreloadCameraPropertiesItem("DD44", WebRTCStreamEndpoint(url, "st", "ct", 250L))))
        val preloader = VideoStreamPreloaderCacheImpl.getWebRTCStreamPreloader("DD44")!!.data
        awaitMain { preloader.getPreloadStatus() == PreloadingState.FAILED }
    }
}
