/*
 * Logs in with a safety-button profile that holds one contact, then attaches the editor for
 * contact 3 over the dashboard. One test edits and saves the contact; the other backs out of it.
 * openContact scripts the contacts and countries replies and waits for the profile to be cached.
 * It also waits for the phone field to show the number without its country prefix, then returns
 * the activity and the screen's view. Each test owns its backend and clears the session and closes
 * the backend in finally, so a failing assertion still leaves no session behind.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.core.ui.PhoneNumberInputView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.EmergencyContactFragment
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.feature.safetybutton.logInWithSafetyButton
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The contact of the profile that the safety button card fetched, edited, is sent (its number without the
 * country prefix the server stores) to the safety button API. Nothing in the tree opens the screen (the profile
 * screen is missing), so the test opens it over the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /** Logs in, opens the contact over the dashboard and waits until it shows. */
    private fun StandInBackend.openContact(): Pair<MainActivity, View> {
        // An empty profile list from the EmergencyContacts route.
        respondMicroApi("api/v1/EmergencyContacts", 200, """{"noonlightProfiles":[]}""")
        // A single country, id 1 with prefix +1, which the contact's phoneNumberCountryId refers
        // to.
        respond("GetCountriesInfo", 200, """{"TokenStatus":0,"countries":[{"id":1,"name":"United States","code":"US","phonePrefix":"+1"}]}""")
        val main = logInWithSafetyButton("""{"id":7,"pin":"1234","emergencyContacts":[{"id":3,"name":"Ann","number":"15551234","phoneNumberCountryId":1}]}""")
        // Waits for the safety button profile response to be cached before the editor for contact
        // 3 is attached.
        awaitMain { app.getCachedResponse(GetSafetyButtonProfileResponse::class.java) != null }
        main.attachFragment(EmergencyContactFragment.newInstance(3), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment()!!.requireView()
        // Worked example: the stored number 15551234 under prefix +1 must show as 5551234, and the
        // wait lasts until that stripped form is visible.
        awaitMain { screen.findViewById<PhoneNumberInputView>(R.id.phone_number_input_view).phoneNumberInput == "5551234" }
        return main to screen
    }

    @Test
    fun anEditedContactIsSentWithItsCountry() {
        val backend = startStandIn()
        try {
            val (_, screen) = backend.openContact()

            screen.findViewById<EditText>(R.id.name_field).setText("Ann Lee")
            screen.findViewById<Button>(R.id.update_button).performClick()
            // The update goes out as a PUT; single below fails if more than one was sent.
            awaitMain { backend.commands().any { it.method == "PUT" } }

            val sent = JSONObject(backend.commands().single { it.method == "PUT" }.body)
            // The edited name is sent with the number still stripped of its prefix and the country
            // id kept at 1.
            assertEquals(listOf(3, "Ann Lee", "5551234", 1), listOf(sent.getInt("id"), sent.getString("name"), sent.getString("number"), sent.getInt("phoneNumberCountryId")))
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }

    @Test
    fun onceBackHasClosedTheContactTheNextBackLeavesTheApp() {
        val backend = startStandIn()
        try {
            val (main, _) = backend.openContact()

            main.onBackPressedDispatcher.onBackPressed()
            // The first back pops the editor asynchronously, so the test waits until it is no
            // longer the active content.
            awaitMain { main.getActiveContentFragment() !is EmergencyContactFragment }
            main.onBackPressedDispatcher.onBackPressed()
            // With the editor gone, the second back must finish the activity rather than open any
            // other screen.
            assertTrue(main.isFinishing)
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }
}
