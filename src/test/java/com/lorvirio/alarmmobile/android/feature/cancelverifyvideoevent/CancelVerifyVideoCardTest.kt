/*
 * Shows the video cancel/verify card from a micro API reply and cancels the incident through it.
 * The system's XML grants a micro API endpoint with a token, and the first escalated-events reply
 * lists one event under incident inc-9. After the first load, the backend is reset and given the
 * action reply plus an empty event list. That way the card's reload after the cancel finds no
 * events and the card disappears.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cancel/verify video card lists the escalated events; cancelling sends the answer and the card goes with the events. */
@RunWith(RobolectricTestRunner::class)
class CancelVerifyVideoCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun cancellingSendsTheAnswerAndTheCardGoes() {
        backend.respondMicroApi("api/v1/cancelVerify/escalatedEvents", 200, """{"id":"inc-9","events":[{"id":"1","description":"Person detected",""" +
            """"deviceDescription":"Front porch","eventDateUtc":"2026-12-16T08:00:00Z"}],"incidentStartDateUtc":"2026-12-16T08:00:00Z","incidentEndDateUtc":"2099-01-01T00:00:00Z"}""")
        // ${'$'} writes a literal dollar sign, so the XML holds the text ${MICRO_API_ENDPOINT}
        // instead of Kotlin filling in a template.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home" ApiAvailabilityEndpoint="2"><PermissionItems><pi PermissionId="26" PermissionValue="2"/>""" +
            """</PermissionItems><SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${'$'}{MICRO_API_ENDPOINT}" MicroApiEnum="10" """ +
            """EncodedJwtToken="jwt"/></SelectedCustomerApiAvailableEndpoints></scp>""", """<gdr ts="0"/>""")

        // The list may not exist yet on the first checks, hence the safe call that falls back to
        // 0.
        awaitMain { (main.findViewById<ViewGroup>(R.id.cancel_verify_video_events)?.childCount ?: 0) > 0 }
        val row = main.findViewById<ViewGroup>(R.id.cancel_verify_video_events).getChildAt(0)
        assertEquals("Person detected", row.findViewById<TextView>(R.id.device_row_name).text.toString())

        // After the reset, fresh replies are queued for the cancel action and for the reload that
        // follows it.
        backend.reset()
        backend.respondMicroApi("api/v1/cancelVerify/escalatedEvents/action", 200, """{"status":"Cancelled","actionProcessed":true}""")
        backend.respondMicroApi("api/v1/cancelVerify/escalatedEvents", 200, """{"id":"inc-9","events":[]}""")
        main.findViewById<View>(R.id.cancel_verify_video_cancel).performClick()
        awaitMain { backend.commands().any { it.name.endsWith("escalatedEvents/action") } }
        val body = JSONObject(backend.commands().first { it.name.endsWith("escalatedEvents/action") }.body)
        // listOf<Any> is needed because the expected list mixes a String and a Boolean; isVerified
        // false marks a cancel.
        assertEquals(listOf<Any>("inc-9", false), listOf(body.getString("id"), body.getBoolean("isVerified")))
        // The card has to leave the layout entirely once the reload returns no events.
        awaitMain { main.findViewById<View>(R.id.cancel_verify_video_events) == null }
    }
}
