package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.EglBase
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * GetLiveVideoStream gives a camera's WebRTC endpoint; playing the stream built
 * from it signals the camera through that signaling server (HELLO, then a
 * session to the camera's MAC), the microphone's state goes to the camera as an audio command, and
 * a stopped stream reports no preloading.
 */
@RunWith(RobolectricTestRunner::class)
class ADCWebRTCStreamTest {

    @Test
    fun playSignalsTheCameraAndTheMicrophoneStateReachesIt() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        val delegate = RecordingModelDelegate(GetLiveVideoStreamRequest::class.java)
        app.addModelDelegate(delegate)
        StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
            RequestProcessor().sessionToken = "session-1"
            // The reply points the stream at the local signaling server and gives the camera MAC
            // AA:BB; its st and ct values come back at the end as the token pair the server saw.
            backend.respond("GetLiveVideoStream", 200, """<glvsr ts="0" s="true" st="4" mac="AA:BB" sid="2" """ +
                """res="720p" ssu="${signaling.url()}" sst="st" cat="ct" hdd="250"/>""")
            // The backend must see the 5 as DeviceId and WEB_RTC as DeviceType 2, as checked
            // below.
            val request = GetLiveVideoStreamRequest(7, 5, LiveVideoDeviceEnum.WEB_RTC, null)
            // With this listener the response reaches the app's model delegates, so the delegate
            // added above records it.
            request.listener = BaseModelRequestListener(request, app)
            RequestProcessor().queueRequest(request)
            // The request runs off the test thread, so awaitMain polls until the delegate counts a
            // finished request.
            awaitMain { delegate.finished > 0 }
            val response = delegate.updates.single().first as GetLiveVideoStreamResponse
            val endpoint = response.videoStreamEndpoint!!
            assertEquals(StreamProtocolEnum.WEBRTC, endpoint.streamType)
            assertEquals(mapOf("DeviceId" to "5", "DeviceType" to "2"),
                backend.commands().single { it.name == "GetLiveVideoStream" }.fields.filterKeys { it == "DeviceId" || it == "DeviceType" })
            // CopyOnWriteArrayList, because proxy calls may arrive on threads other than the
            // test's.
            val calls = CopyOnWriteArrayList<String>()
            // One reflection proxy stands for every listener, the main thread handler and EglBase,
            // logging each method name it receives.
            val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StreamListener::class.java,
                WebRTCStreamListener::class.java, PushToTalkListener::class.java, MainThreadHandler::class.java,
                EglBase::class.java)) { _, method, args ->
                calls.add(method.name)
                // post runs its Runnable inline, so work meant for the main thread runs on the
                // caller. hashCode and equals return primitives, so they need real values, since a
                // null return there would throw; other calls get null.
                when (method.name) {
                    "post" -> (args[0] as Runnable).run().let { null }
                    "hashCode" -> 0
                    "equals" -> false
                    "toString" -> "host"
                    else -> null
                }
            }
            // The camera is identified by the MAC from the reply, which becomes the session's
            // target.
            val camera = Identifier<Void>(response.macAddress, "Porch")
            // The audio parameters take the half-duplex re-enable delay from the reply's WebRTC
            // properties.
            val parameters = WebRTCStreamParameters(host as StreamListener, host as WebRTCStreamListener,
                host as PushToTalkListener, null, host as EglBase, host as MainThreadHandler,
                ApplicationProvider.getApplicationContext(), WebRTCAudioParameters(true, true, false, true, endpoint.webRTCProperties!!.halfDuplexReenableAudioDelayMs), camera)
            // The client's url and both tokens come from the reply's WebRTC properties.
            val client = SignalingServerClientImpl(camera, WebRTCSocketWrapperImpl(), MessageHandler(),
                endpoint.webRTCProperties!!.let { SignalingServerParameters(it.signalingServerUrl!!, it.signalingServerToken, it.cameraAuthToken) })
            val stream = WebRTCStreamFactory.createADCWebRTCStream(
                ADCWebRTCStreamParameters(WebRTCResolutionParameters(response.streamId, response.resolution), parameters), null, client)

            // play connects to the signaling server, which must receive HELLO and then the session
            // start before the microphone is touched.
            stream.play()
            awaitMain { signaling.received().size >= 2 }
            // Turning the microphone on adds a third message to the server.
            stream.setMicrophoneEnabled(true)
            awaitMain { signaling.received().size >= 3 }

            assertTrue(calls.contains("onStreamStartLoad") && calls.contains("onMicrophoneEnabled"))
            // received() is in arrival order, so destructuring names the three messages.
            val (hello, session, audio) = signaling.received()
            assertEquals("HELLO 1.0", hello)
            // The message text doubles as the assertion's failure message.
            assertTrue(session, session.contains("\"to\":\"AA:BB\"") && session.contains("\"command\":\"START_SESSION 0\""))
            assertTrue(audio, audio.contains("\"command\":\"UNMUTE_AUDIO\""))
            stream.stop()
            // Checked after stop, so the label reflects the stopped stream.
            assertEquals("PRE0 WEBRTC", stream.getDebugLabel())
            // The server saw one connection, whose token is the signaling token and camera token
            // joined by a space.
            assertEquals(listOf("st ct"), signaling.tokens())
        }
        // Cleanup runs after the use block has closed the signaling server.
        app.removeModelDelegate(delegate)
        app.clearSession(true)
        backend.close()
    }
}
