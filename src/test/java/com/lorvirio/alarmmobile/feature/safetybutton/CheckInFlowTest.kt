package com.lorvirio.alarmmobile.feature.safetybutton

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInEnterPinFragment
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Logs a safety button user in through the launcher ([launch]: a notification's tap, through the login), with the
 * safety button card on the dashboard and the account's [profile] (api/v1/Profiles) at the stand-in.
 */
internal fun StandInBackend.logInWithSafetyButton(profile: String, launch: Intent? = null): MainActivity {
    // The replies are registered before openDashboard, because requests can be sent during that
    // call.
    respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="1" as="-1" nas="1"/></gsbasr>""")
    // The profile is spliced into the noonlightProfiles array, so callers pass one JSON object
    // such as {"id":7,"pin":"4821"}.
    respondMicroApi("api/v1/Profiles", 200, """{"noonlightProfiles":[$profile]}""")
    // ${'$'} keeps the dollar sign literal in the raw string. The XML therefore carries the text
    // ${MICRO_API_ENDPOINT} without Kotlin expanding it. The dashboard holds one card, of type 47.
    val main = openDashboard(this, """<scp CustomerId="7" UnitDescription="Flat" ApiAvailabilityEndpoint="2"><PermissionItems>""" +
        """<pi PermissionId="52" PermissionValue="2"/></PermissionItems><SelectedCustomerApiAvailableEndpoints TokenVersion="v1">""" +
        """<api BaseApiEndpoint="${'$'}{MICRO_API_ENDPOINT}" MicroApiEnum="6" EncodedJwtToken="j"/></SelectedCustomerApiAvailableEndpoints></scp>""",
        """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""", launch = launch)
    return main
}

/**
 * A check-in notification's tap opens, through the login, the check-in requests list over the
 * dashboard; a tapped check-in's sheet offers Delete; the check-in is deleted once the profile's PIN is entered, and a
 * wrong PIN warns and sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInFlowTest {

    private val backend = startStandIn()
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun aCheckInFromItsNotificationIsDeletedOnlyWithTheProfilesPin() {
        // Check-in 5 is the only entry, yet the list later holds three rows. The adapter therefore
        // adds rows beyond the check-ins themselves.
        backend.respondMicroApi("api/v1/CheckIns", 200, """{"checkins":[{"checkinId":5,"description":"Walk home","status":0,
            "includeEmergencyContacts":true,"scheduledDateTime":"2026-12-16T20:00:00","responseDueBy":"2026-12-16T20:30:00"}]}""")
        // Any call to CheckIns/5 gets an empty JSON object. The test only checks that a DELETE for
        // it was sent.
        backend.respondMicroApi("api/v1/CheckIns/5", 200, "{}")
        // The launch intent carries ACTIVITY_TO_LAUNCH 89 and CHECK_IN_ID 5. The profile's PIN is
        // 4821.
        val main = backend.logInWithSafetyButton("""{"id":7,"pin":"4821"}""",
            Intent(app, LoginActivity::class.java).putExtra("ACTIVITY_TO_LAUNCH", 89).putExtra("CHECK_IN_ID", 5))

        val rows = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.check_in_requests_list)
        awaitMain { rows.adapter!!.itemCount == 3 }
        // The RecyclerView is measured and laid out at 1080 by 2000 so that it creates view
        // holders. Without this, findByText and findViewHolderForAdapterPosition have no row views
        // to search.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        assertTrue(findByText(rows, "Walk home") != null)
        // Adapter position 2 is the third row, which is clicked as the check-in's row.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitMain { main.supportFragmentManager.fragments.any { it is ActionSheet<*> } }
        // The sheet fragment exists before its dialog is shown, so idling lets the dialog be
        // created before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().single().requireDialog().window!!.decorView
        findByText(sheet, "Delete")!!.performClick()
        awaitMain { main.getActiveContentFragment() is CheckInEnterPinFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment()!!.requireView()
        val pin = screen.findViewById<EditText>(R.id.enter_pin_edit_text)
        // Typing starts only once the profile response is cached, since the entered PIN is checked
        // against it.
        awaitMain { app.getCachedResponse(GetSafetyButtonProfileResponse::class.java) != null }

        // The test types four digits, as many as the profile's PIN, and 1234 differs from 4821.
        pin.text.append("1234")
        // the typed digits show as dots
        assertEquals("\u2022".repeat(4), pin.layout.text.toString())
        // Idling lets the PIN check post its warning text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Incorrect PIN, try again", screen.findViewById<TextView>(R.id.enter_pin_text_view).text.toString())
        // Setting the right PIN starts the delete with no further click.
        pin.setText("4821")
        awaitMain { backend.commands().any { it.method == "DELETE" } }
        // single() also proves that exactly one DELETE went out, so the wrong PIN sent none.
        assertTrue(backend.commands().single { it.method == "DELETE" }.name.contains("CheckIns/5"))
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals text. It
     * returns null when no descendant matches.
     */
    private fun findByText(view: android.view.View, text: String): android.view.View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }
}
