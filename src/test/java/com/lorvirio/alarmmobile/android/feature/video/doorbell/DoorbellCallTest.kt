package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetLazyDialogInitializer
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInSignalingServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The doorbell call screen sets up a doorbell's stream, and answers and ends an intercom call. */
@RunWith(RobolectricTestRunner::class)
class DoorbellCallTest {

    /**
     * Application context, used to build intents and to reach Robolectric's shadow for permissions
     * and started activities.
     */
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun theDoorbellStreamScreenFindsTheDoorbellAndSignalsItsWebRTCStream() {
        val backend = startStandIn()
        grantPermissions(17 to 2)
        // use closes the signaling server when the block ends, even if an assertion inside it
        // fails.
        StandInSignalingServer(listOf("stun:127.0.0.1:3478")).use { signaling ->
            backend.respond("GetDoorbellCameraList", 200,
                """<gdclr ts="0" s="true"><cl><cam id="41" desc="Front door" mac="00AA11BB22DD" sp="4" db="1"/></cl></gdclr>""")
            backend.respond("GetLiveVideoStream", 200,
                """<glvsr ts="0" s="true" st="4" mac="00AA11BB22DD" ssu="${signaling.url()}" sst="st" cat="ct"/>""")

            // Asks the activity for the intent that opens doorbell 41; that id must match the cam
            // id in the GetDoorbellCameraList reply, or the screen finds no camera.
            val intent = DoorbellStreamActivity.getDoorbellStreamIntent(app, false, 41, "Actionable Notification")
            // setup() takes the activity through create, start, resume and visible before the test
            // goes on.
            val activity = Robolectric.buildActivity(DoorbellStreamActivity::class.java, intent).setup().get()
            // The title check waits for the stream request, because the screen only fills the
            // title once the camera list reply has been handled.
            awaitMain { backend.commands().any { it.name == "GetLiveVideoStream" } }
            assertEquals("Front door", activity.findViewById<TextView>(R.id.doorbell_call_title).text.toString())
            // Only DeviceId and DeviceType are compared; filterKeys drops every other field the
            // request carries.
            assertEquals(mapOf("DeviceId" to "41", "DeviceType" to "2"),
                backend.commands().single { it.name == "GetLiveVideoStream" }.fields.filterKeys { it == "DeviceId" || it == "DeviceType" })

            // Once its surface is up and the microphone allowed, the stream signals the doorbell.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val surface = activity.findViewById<SynchronousSurfaceView>(R.id.doorbell_call_surface)
            // Robolectric's fake holder does not fire its callbacks itself, so the test calls
            // surfaceCreated on each one to stand for the surface coming up.
            shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
            // At least two messages must arrive before the second one, at index 1, can be read.
            awaitMain { signaling.received().size >= 2 }
            // The message itself is passed as the failure text, so a mismatch prints what was
            // actually sent.
            assertTrue(signaling.received()[1], signaling.received()[1].contains("\"to\":\"00AA11BB22DD\""))
        }
        backend.close()
    }

    @Test
    fun anAcceptedIntercomCallIsAnsweredOnTheCallScreenAndEndedFromIt() {
        val backend = startStandIn()
        // Persists customer 7 with API availability LOADED and one routing item that maps the
        // intercom micro API to the backend's micro API endpoint; the call's accept, buzz and end
        // requests rely on this routing.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionItem(10, 1))
            apiAvailabilityRaw = MicroApiAvailability.LOADED.value
            availableEndpoints = MicroApiAvailableEndpointObject(
                listOf(MicroApiRoutingItem(backend.microApiEndpoint, MicroApiEnum.IntercomMicroApi.value, "jwt")), "v1")
        }), null)
        // Cam id 16 matches EXTRA_VIMD_INTERCOM_DEVICE_ID below, and its desc is the title awaited
        // later.
        backend.respond("GetIntercomCameraList", 200,
            """<giclr ts="0" s="true"><cl><cam id="16" desc="Lobby intercom" mac="00AA11BB22EE" sp="2"/></cl></giclr>""")
        // Call 42 in these paths matches EXTRA_VIMD_INTERCOM_CALL_ID, so each action of the call
        // finds a reply.
        backend.respondMicroApi("api/v1/Call/42/accept", 200, "{}")
        backend.respondMicroApi("api/v1/Call/42/buzz", 200, "{}")
        backend.respondMicroApi("api/v1/Call/42/end", 200, "{}")

        // The incoming call sheet's "accept" opens the intercom's call screen.
        val args = Bundle().apply {
            putLong("EXTRA_VIMD_INTERCOM_CALL_ID", 42)
            putInt("EXTRA_VIMD_INTERCOM_DEVICE_ID", 16)
        }
        // The args bundle has to travel under the "extra_args" key of the intent for
        // answerVimdIncomingCall to read the call and device ids.
        VimdIntercomIncomingCallActionSheetLazyDialogInitializer.answerVimdIncomingCall(app, 1, Intent().putExtra("extra_args", args))
        // nextStartedActivity takes the intent the app started, which the test then launches
        // itself, since Robolectric does not start it.
        val intent = shadowOf(app).nextStartedActivity
        // component!! fails the test at once if the started intent has no explicit component.
        assertEquals(DoorbellStreamActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(DoorbellStreamActivity::class.java, intent).setup().get()

        awaitMain { activity.findViewById<TextView>(R.id.doorbell_call_title).text.toString() == "Lobby intercom" }
        awaitMain { backend.commands().any { it.name.contains("api/v1/Call/42/accept") } }
        // The accept request must use PATCH.
        assertEquals("PATCH", backend.commands().single { it.name.contains("api/v1/Call/42/accept") }.method)
        assertTrue(backend.commands().any { it.name == "GetIntercomCameraList" })

        // Buzz open: the button buzzes until the server has answered.
        val buzz = activity.findViewById<android.view.View>(R.id.intercom_buzz_view).findViewById<Button>(R.id.button)
        buzz.performClick()
        // The button is already disabled right after the click, before the buzz reply has been
        // handled.
        assertFalse(buzz.isEnabled)
        // It is enabled again once the reply arrives.
        awaitMain { buzz.isEnabled }
        // The buzz request must carry isNotification set to "false".
        assertEquals("false", backend.commands().single { it.name.contains("api/v1/Call/42/buzz") }.fields["isNotification"])

        val endCall = activity.findViewById<android.view.View>(R.id.end_call_view).findViewById<Button>(R.id.button)
        endCall.performClick()
        awaitMain { backend.commands().any { it.name.contains("api/v1/Call/42/end") } }
        // Ending the call finishes the screen.
        assertTrue(activity.isFinishing)
        backend.close()
    }
}
