/*
 * Drives the dashboard's safety button card in Robolectric against a local backend. Each test
 * first queues canned replies: the GetSafetyButtonAccountStatus XML, the customer-permissions XML
 * and the dashboard XML. It then opens the dashboard with openDashboard, uses awaitMain to wait
 * until the expected view or fragment shows, and taps it. A new test instance, and so a new
 * backend, is built for each test method; tearDown clears the session and closes that backend.
 * openThePhoneNumberStep is shared by the no-account test and the confirmation test, and
 * findByText finds views by their visible text where the code uses no id.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.core.ui.PhoneNumberInputView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.AddPhoneNumberFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.VerifyPhoneNumberFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The safety button card shows the account's state from GetSafetyButtonAccountStatus and opens the safety button screen. */
@RunWith(RobolectricTestRunner::class)
class NoonlightCardTest {
    /**
     * The application Robolectric creates for the test; its session is cleared in tearDown so
     * cached data does not reach the next test.
     */
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Started while the instance is built; JUnit builds a new instance per test method, so every
     * test gets its own backend, which must have its replies queued before the screen that asks
     * for them opens.
     */
    private val backend = startStandIn()

    /**
     * Runs once per instance, that is once before each test method.
     */
    init {
        // push settings that an earlier test received would make the card ask for push notifications
        PushNotificationManagerImpl.lastSettingsResponse = null
    }

    @After
    fun tearDown() {
        // Runs after each test, whether it passed or failed.
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun anActiveAccountShowsTheReadyCardWhichOpensTheSafetyButton() {
        // Location permission is granted first, and the test then asserts that
        // permission_error_view is GONE on the active card.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // This reply differs from the one in openThePhoneNumberStep in ns (1 here, 0 there), and
        // the scp below differs in PermissionValue (2 here, 1 there); those are the values the
        // tests vary to get the active card rather than the get-started view.
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="1" as="-1" nas="1"/></gsbasr>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        // The safe call returns null until the view is inflated, so the wait keeps polling instead
        // of throwing.
        awaitMain { main.findViewById<View>(R.id.noonlight_active_state_view)?.visibility == View.VISIBLE }
        val active = main.findViewById<View>(R.id.noonlight_active_state_view)
        assertEquals("Tap to open the safety button.", active.findViewById<TextView>(R.id.noonlight_card_state_text).text.toString())
        assertEquals(View.GONE, active.findViewById<View>(R.id.permission_error_view).visibility)

        // The click goes to the active state view itself, and the wait passes once any fragment in
        // the manager is a NoonlightButtonFragment.
        active.performClick()
        awaitMain { main.supportFragmentManager.fragments.any { it is NoonlightButtonFragment } }
    }

    /** Without an account, the card's header starts the set-up with the phone number. */
    @Test
    fun aUserWithoutAnAccountIsSentFromTheCardHeaderToThePhoneNumberStep() {
        openThePhoneNumberStep("""<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="1"/></PermissionItems></scp>""")
    }

    /** Opens the dashboard of a user without an account ([scp] the customer) and taps the card header. */
    private fun openThePhoneNumberStep(scp: String): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // ns="0" is the value that leads to the get-started view which this helper waits for.
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="0" as="-1" nas="1"/></gsbasr>""")
        val main = openDashboard(backend, scp, """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        // After the get-started view shows, the click goes to the parent of the TextView whose
        // text is exactly "Safety button", not to the TextView itself.
        awaitMain { main.findViewById<View>(R.id.noonlight_get_started_view)?.visibility == View.VISIBLE }
        (findByText(main.window.decorView, "Safety button")!!.parent as View).performClick()
        // Returns the activity so callers can carry on from the AddPhoneNumberFragment.
        awaitMain { main.getActiveContentFragment() is AddPhoneNumberFragment }
        return main
    }

    /** A number the server asks about is confirmed first; the code is sent to it once the user says yes. */
    @Test
    fun aNumberTheServerAsksAboutIsConfirmedBeforeTheCodeIsSent() {
        // The country list holds one country with prefix "+1"; ValidatePhoneNumber returns
        // showPhoneNumberConfirmationScreen true, which leads to the dialog checked below.
        backend.respondMicroApi("api/v1/Countries", 200, """{"countries":[{"id":2,"name":"Canada","code":"CA","phonePrefix":"+1"}]}""")
        backend.respondMicroApi("api/v1/Profiles/ValidatePhoneNumber", 200, """{"showPhoneNumberConfirmationScreen":true}""")
        backend.respondMicroApi("api/v1/Profiles/ResendOtp", 200, "{}")
        // ${'$'} is Kotlin's literal dollar sign, so the XML holds the text ${MICRO_API_ENDPOINT}
        // unexpanded; this scp also adds the micro API endpoint entry that the other scp strings
        // lack.
        val main = openThePhoneNumberStep("""<scp CustomerId="7" UnitDescription="Cabin" ApiAvailabilityEndpoint="2"><PermissionItems><pi PermissionId="52" PermissionValue="1"/></PermissionItems>""" +
            """<SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${'$'}{MICRO_API_ENDPOINT}" MicroApiEnum="6" EncodedJwtToken="j"/></SelectedCustomerApiAvailableEndpoints></scp>""")
        // Waits until the PhoneNumberInputView, the first child of the fragment's root, has its
        // countries loaded; the safe casts give null and keep the wait going while another
        // fragment is active or its view is not yet created.
        awaitMain { ((main.getActiveContentFragment() as? AddPhoneNumberFragment)?.view as? ViewGroup)?.let { (it.getChildAt(0) as PhoneNumberInputView).countries.isNotEmpty() } == true }

        val screen = main.getActiveContentFragment()!!.requireView() as ViewGroup
        (screen.getChildAt(0) as PhoneNumberInputView).numberField.setText("6135550123")
        findByText(screen, "Next")!!.performClick()
        // single() below fails if more than one AlarmDialogFragmentNew is attached.
        awaitMain { main.supportFragmentManager.fragments.any { it is AlarmDialogFragmentNew } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<AlarmDialogFragmentNew>().single().requireDialog() as AlertDialog
        assertEquals("Send the code to +16135550123?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No ResendOtp before the tap shows the code is sent only after the user says yes.
        assertTrue(backend.commands().none { it.name.endsWith("ResendOtp") })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the ResendOtp command and the verify screen must hold in the same check.
        awaitMain { backend.commands().any { it.name.endsWith("ResendOtp") } && main.getActiveContentFragment() is VerifyPhoneNumberFragment }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly, or null if there is none; Button is a TextView subclass, so "Next"
     * matches a Button.
     */
    private fun findByText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aCheckInDueNowAsksWhetherTheUserIsSafeAndTheAnswerGoesToThePin() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Check-in window: cktime is 300_000 ms (five minutes) before now and ckdueby is 1_500_000
        // ms (25 minutes) after, so now falls inside it; both are formatted in GMT.
        val now = System.currentTimeMillis()
        backend.respond("GetSafetyButtonAccountStatus", 200, """<gsbasr ts="0"><nas lid="1" id="7" ns="1" as="-1" nas="1" ckid="5" """ +
            """cktime="${BaseDateUtils.getGmtDateFormatted(Date(now - 300_000))}" ckdueby="${BaseDateUtils.getGmtDateFormatted(Date(now + 1_500_000))}"/></gsbasr>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="52" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="47" ue="true" sel="true"/></dcl></gdr>""")

        awaitMain { main.findViewById<View>(R.id.noonlight_active_check_in_view)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.noonlight_active_check_in_view).performClick()
        awaitMain { main.getActiveContentFragment() is CheckInAreYouSafeFragment }
        // Only the direct children of the root are searched, and single() requires exactly one
        // Button among them.
        val screen = main.getActiveContentFragment()!!.requireView() as ViewGroup
        (0 until screen.childCount).map(screen::getChildAt).filterIsInstance<Button>().single().performClick()
        awaitMain { main.getActiveContentFragment() is CheckInEnterPinFragment }
    }
}
