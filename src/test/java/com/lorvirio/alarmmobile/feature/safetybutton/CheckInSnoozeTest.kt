/*
 * This test follows the snooze path of a check-in notification. The launch intent, with
 * ACTIVITY_TO_LAUNCH 88, CHECK_IN_ID 5 and a snooze duration of 10, leads through
 * logInWithSafetyButton to the are-you-safe screen. Its snooze button opens the PIN screen.
 * Entering the profile's PIN sends a PUT with status 3 and ends on the safety button fragment,
 * whose Compose text repeats the 10 minutes. The backend is opened with use, so it closes even
 * when an assertion fails.
 */
package com.lorvirio.alarmmobile.feature.safetybutton

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInEnterPinFragment
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The "are you safe?" check-in notification's tap asks the user, through the login; snoozing it with the
 * profile's PIN sends status 3 and the safety button screen tells for how long it is snoozed.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInSnoozeTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theAreYouSafeNotificationSnoozesTheCheckInAndTellsForHowLong(): Unit = startStandIn().use { backend ->
        backend.respondMicroApi("api/v1/CheckIns/5/Status", 200, """{"checkin":{"checkinId":5,"status":3,"includeEmergencyContacts":true,
            "scheduledDateTime":"2026-12-16T20:00:00","responseDueBy":"2026-12-16T20:30:00"}}""")
        val main = backend.logInWithSafetyButton("""{"id":7,"pin":"0613"}""", Intent(app, LoginActivity::class.java)
            .putExtra("ACTIVITY_TO_LAUNCH", 88).putExtra("CHECK_IN_ID", 5).putExtra("CHECK_IN_SNOOZE_DURATION", 10))

        val screen = (main.getActiveContentFragment() as CheckInAreYouSafeFragment).requireView() as ViewGroup
        (0 until screen.childCount).map(screen::getChildAt).filterIsInstance<Button>().single { it.text == "Snooze for 10 minutes" }.performClick()
        // Both conditions are needed, because the PIN screen can show before the profile that the
        // PIN is checked against is cached.
        awaitMain { main.getActiveContentFragment() is CheckInEnterPinFragment && app.getCachedResponse(GetSafetyButtonProfileResponse::class.java) != null }
        main.getActiveContentFragment()!!.requireView()
            .findViewById<EditText>(com.lorvirio.alarmmobile.feature.safetybutton.R.id.enter_pin_edit_text).setText("0613")
        // Setting the right PIN is enough to send the status and move on, with no further click.
        awaitMain { main.getActiveContentFragment() is NoonlightButtonFragment }

        // single() requires exactly one PUT. Its body is parsed as JSON to read the status field.
        assertEquals(3, JSONObject(backend.commands().single { it.method == "PUT" }.body).getInt("status"))
        compose.onNodeWithText("We will check in with you again in 10 minutes.").assertExists()
        // JUnit only runs test methods that return void. The declared Unit return and the trailing
        // Unit keep the use block's value from being the last assertion's result.
        Unit
    }
}
