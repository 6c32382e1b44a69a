/*
 * Plays a Nest camera on the live page with a Google account set and Nest properties served. The
 * native WebRTC peer cannot run here, so the test hands the stream an SDP offer itself. When that
 * offer gets no answer, the page asks for the camera's connectivity through the micro API and
 * shows the camera offline. The test checks both outgoing requests. tearDown clears the account
 * property, the Nest properties and the session, then closes the backend, so none of them carry
 * into the next test.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.NestWebRTCStream
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.SessionDescription

/** A Nest camera on the Live page, with a Google account signed in. */
@RunWith(RobolectricTestRunner::class)
class NestCameraTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, which tearDown
     * closes.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        System.clearProperty(GoogleSignInManager.ACCOUNT_PROPERTY)
        NestPropertiesManager.clearNestProperties() // kept process-wide, it would send later tests' saved clips to the Google sign-in
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun aNestCamerasPlayAsksItsConnectivityWithTheNestTokenAndShowsItOffline() {
        System.setProperty(GoogleSignInManager.ACCOUNT_PROPERTY, "someone@example.com")
        // The ${'$'} escape puts a literal ${MICRO_API_ENDPOINT} into the reply instead of a
        // Kotlin template; the at and pi values here are what the Authorization header and device
        // path assertions below look for.
        backend.respond("GetNestProperties", 200, """<gnpr ts="0" s="true" at="nest-token" ci="client-1" pi="project-1" bu="https://${'$'}{MICRO_API_ENDPOINT}" et="2999-01-01T00:00:00"/>""")
        // Only the third component, the page's list, is used; the first page is the Nest camera.
        val (_, _, list) = backend.openLivePageFromLauncher("""<cam id="52" desc="Nest door" mac="00AA11BB22D2" sp="4" nest="true"/>""", 17 to 2, 24 to 1, pages = 1)
        // The device path joins the pi value and the camera's mac; the OFFLINE status in this
        // reply is what the page must end up showing.
        backend.respondMicroApi("enterprises/project-1/devices/00AA11BB22D2", 200, """{"traits":{"sdm.devices.traits.Connectivity":{"status":"OFFLINE"}}}""")
        val holder = list.getChildViewHolder(list.getChildAt(0)) as BaseVideoPageViewHolder
        // Play stops at native WebRTC (the host's, absent here): the test makes the offer as the peer would.
        assertThrows(UnsatisfiedLinkError::class.java) { list.getChildAt(0).findViewById<View>(R.id.video_play_pause).performClick() }
        // Reflection on the private field mWebRTCStream: renaming that field in the presenter
        // makes this line throw NoSuchFieldException.
        val player = LiveVideoPresenterImpl::class.java.getDeclaredField("mWebRTCStream").apply { isAccessible = true }.get(holder.presenter)
        ((player as PersistentStreamPlayer).streamSource as NestWebRTCStream).onSDPOfferCreated(SessionDescription(SessionDescription.Type.OFFER, "v=0"))
        // No answer to the offer (404): the camera's connectivity is asked, and it is offline.
        awaitMain { holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.OFFLINE }
        // single fails if the executeCommand request was sent zero or several times, so this also
        // checks the offer went out exactly once.
        assertTrue(backend.commands().single { it.name.endsWith(":executeCommand") }.body.contains(""""offerSdp":"v=0""""))
        // The expected value is the at attribute of the GetNestProperties reply, prefixed with
        // Bearer.
        assertEquals("Bearer nest-token", backend.commands().single { it.name == "/enterprises/project-1/devices/00AA11BB22D2" }.headers["Authorization"])
    }
}
