package com.lorvirio.alarmmobile.android.feature.noonlight

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.AddPhoneNumberFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInEnterPinFragment
import android.widget.Button
import android.view.ViewGroup
import java.util.Date
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The safety button card shows the account's state from GetSafetyButtonAccountStatus and opens the safety button screen. */
@RunWith(RobolectricTestRunner::class)
class NoonlightCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    init {
        // push settings that an earlier test received would make the card ask for push notifications
        PushNotificationManagerImpl.lastSettingsResponse = null
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun anActiveAccountShowsTheReadyCardWhichOpensTheSafetyButton() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="1" as="-1" nas="1"/></gsbasr>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        awaitMain { main.findViewById<View>(R.id.noonlight_active_state_view)?.visibility == View.VISIBLE }
        val active = main.findViewById<View>(R.id.noonlight_active_state_view)
        assertEquals("Tap to open the safety button.", active.findViewById<TextView>(R.id.noonlight_card_state_text).text.toString())
        assertEquals(View.GONE, active.findViewById<View>(R.id.permission_error_view).visibility)

        active.performClick()
        awaitMain { main.supportFragmentManager.fragments.any { it is NoonlightButtonFragment } }
    }

    /** Without an account, the card's header starts the set-up with the phone number. */
    @Test
    fun aUserWithoutAnAccountIsSentFromTheCardHeaderToThePhoneNumberStep() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="0" as="-1" nas="1"/></gsbasr>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="1"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        awaitMain { main.findViewById<View>(R.id.noonlight_get_started_view)?.visibility == View.VISIBLE }
        (findByText(main.window.decorView, "Safety button")!!.parent as View).performClick()
        awaitMain { main.getActiveContentFragment() is AddPhoneNumberFragment }
    }

    private fun findByText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aCheckInDueNowAsksWhetherTheUserIsSafeAndTheAnswerGoesToThePin() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val now = System.currentTimeMillis()
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="1" as="-1" nas="1" ckid="5" """ +
            """cktime="${BaseDateUtils.getGmtDateFormatted(Date(now - 300_000))}" ckdueby="${BaseDateUtils.getGmtDateFormatted(Date(now + 1_500_000))}"/></gsbasr>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        awaitMain { main.findViewById<View>(R.id.noonlight_active_check_in_view)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.noonlight_active_check_in_view).performClick()
        awaitMain { main.getActiveContentFragment() is CheckInAreYouSafeFragment }
        val screen = main.getActiveContentFragment()!!.requireView() as ViewGroup
        (0 until screen.childCount).map(screen::getChildAt).filterIsInstance<Button>().single().performClick()
        awaitMain { main.getActiveContentFragment() is CheckInEnterPinFragment }
    }
}
