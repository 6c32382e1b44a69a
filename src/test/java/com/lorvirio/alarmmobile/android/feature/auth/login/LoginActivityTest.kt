/*
 * Drives the login screen and the screens it leads to under Robolectric, against a backend started
 * before each test and scripted with canned XML or JSON replies per command name. The commands the
 * backend recorded are read back to check what was sent. Most tests go through logIn, which fills
 * in the form, taps login and pumps the main looper until the screen finishes, shows a dialog or
 * starts another activity. The tests then take the started intent and build that activity
 * themselves to follow the flow. tearDown clears the session and closes the backend after every
 * test.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.UserAccountChangeReceiver
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Started anew in setUp for every test; each test queues its replies before the action that
     * sends the request.
     */
    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = startStandIn()
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    /**
     * Gives the message of the most recent dialog only while that dialog is showing and its
     * message is not empty, and null otherwise, so a dismissed earlier dialog or an empty one
     * never counts as a warning for logIn's wait.
     */
    private fun warningShown(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()?.takeIf { it.isNotEmpty() }

    /**
     * Starts the app's launcher and logs in; returns once the screen has left, opened another or
     * shows a warning.
     */
    private fun logIn(username: String, password: String, extras: Bundle = Bundle()): LoginActivity {
        // The extras are put on the real launcher intent, so the next line also proves
        // LoginActivity is the launcher entry point; if no launch intent exists, the !! fails the
        // test at once.
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtras(extras)
        assertEquals(LoginActivity::class.java.name, launchIntent.component!!.className)
        // setup() takes the activity through create, start, resume and visible, so the form's
        // views exist before they are filled in.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launchIntent).setup().get()
        activity.findViewById<EditText>(R.id.login_edittext_username).setText(username)
        activity.findViewById<EditText>(R.id.login_edittext_password).setText(password)
        activity.findViewById<View>(R.id.login_button_login).performClick()
        // Waits for whichever outcome the reply leads to: a success finishes the screen and starts
        // another, a refusal shows a dialog. peekNextStartedActivity leaves the intent queued, so
        // the test can still take it with nextStartedActivity.
        awaitMain { activity.isFinishing || warningShown() != null || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    @Test
    fun theLauncherLogsInAndOpensTheDashboard() {
        // This reply opens a session with token-7 and grants one system, customer 7, described as
        // Home; both values are checked after login.
        backend.respond(
            "Login", 200,
            """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="token-7" LoginResult="0">""" +
                """<CustomerPermissions><scp CustomerId="7" UnitDescription="Home"/></CustomerPermissions></sld></lr>"""
        )

        // Queued up front so the dashboard's request finds its reply whenever MainActivity sends
        // it.
        backend.respond("GetDashboard", 200, """<gdr ts="0" tac="2"><dcl><dc ct="7" ue="true" sel="false"/></dcl></gdr>""")

        val login = logIn("alice", "secret")

        // The login is the first request; the session it opens then asks for its realtime socket.
        val sent = backend.commands().first()
        assertEquals("Login", sent.name)
        assertEquals("alice", sent.fields["Username"])
        assertEquals("secret", sent.fields["Password"])
        // New RequestProcessor and MultiSystemAccessManager instances are used, so these checks
        // show that the token and the selected system were stored where any instance reads them,
        // not only inside the login screen.
        assertEquals("token-7", RequestProcessor().sessionToken)
        assertEquals("Home", MultiSystemAccessManager().selectedCustomerUnitDescription)

        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Registered before MainActivity is built, so the dashboard reply cannot arrive before the
        // delegate listens.
        val dashboardReply = RecordingModelDelegate(DashboardRequest::class.java).also { app.addModelDelegate(it) }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.getActiveContentFragment() is AdtDashboardFragment)

        // The dashboard asks for the selected system's dashboard and keeps the reply for its cards.
        awaitMain { dashboardReply.updates.isNotEmpty() }
        // Removed as soon as the reply is seen and before the assertions, because no finally block
        // would remove it if an assertion failed.
        app.removeModelDelegate(dashboardReply)
        val dashboardRequest = backend.commands().single { it.name == "GetDashboard" }
        assertEquals("7", dashboardRequest.fields["CustomerId"])
        assertEquals("false", dashboardRequest.fields["ForceRefresh"])
        // Read back from the app's response cache, proving the reply was parsed and kept: tac
        // becomes totalArmingCameras 2 and the single dc entry's ct becomes cardType 7.
        val dashboard = app.getCachedResponse(GetDashboardResponse::class.java)!!
        assertEquals(2, dashboard.totalArmingCameras)
        assertEquals(7, dashboard.dashboardCardSettingsList.single().cardType)
    }

    @Test
    fun theDashboardShowsThePickedCardsInOrderAndTheOthersAsDeviceTiles() {
        backend.respond(
            "Login", 200,
            """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="token-7" LoginResult="0"><CustomerPermissions>""" +
                """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="34" PermissionValue="1"/><pi PermissionId="35" PermissionValue="1"/><pi PermissionId="38" PermissionValue="1"/></PermissionItems></scp>""" +
                """</CustomerPermissions></sld></lr>"""
        )
        // One garage door with id 4, one dimmable light at level 40 and one lock with id 6, plus
        // three selected cards; the ids 4 and 6 reappear in the command bodies checked below.
        val reply = """<gdr ts="0"><gdl><gd id="4" cid="7" nm="Main door" st="3"/></gdl><ll><l id="5" nm="Porch" on="true" dim="true" lvl="40"/></ll>""" +
            """<lkl><lk id="6" nm="Front door" st="2"/></lkl><dcl><dc ct="3" ue="true" sel="true"/><dc ct="8" ue="true" sel="true"/><dc ct="7" ue="true" sel="true"/></dcl></gdr>"""
        backend.respond("GetDashboard", 200, reply)
        // The second reply is the same apart from card 8 no longer being selected, and it is meant
        // for the refresh at the end. The test expects the replies for one command to be used in
        // the order they were queued.
        backend.respond("GetDashboard", 200, reply.replace("""<dc ct="8" ue="true" sel="true"/>""", """<dc ct="8" ue="true" sel="false"/>"""))
        // MainActivity is built from the intent the login screen started, as the app itself would
        // have opened it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(logIn("alice", "secret")).nextStartedActivity).setup().get()
        val cards = main.getActiveContentFragment()!!.requireView().findViewById<ViewGroup>(R.id.dashboard_cards_container)

        // The reply is split into the responses of the single cards; in the order of the user's settings: lights, garage, locks.
        awaitMain { cards.childCount == 3 }
        // Destructuring takes the first three children; the wait above made sure there are exactly
        // three.
        val (lightsCard, garageCard, locksCard) = (0..2).map { cards.getChildAt(it) }
        assertEquals("Porch", lightsCard.findViewById<TextView>(R.id.device_row_name).text.toString())
        assertEquals("40%", lightsCard.findViewById<TextView>(R.id.device_row_state).text.toString())
        assertEquals("Main door", garageCard.findViewById<TextView>(R.id.device_row_name).text.toString())
        assertEquals("Open", garageCard.findViewById<TextView>(R.id.device_row_state).text.toString())
        assertEquals("Front door", locksCard.findViewById<TextView>(R.id.device_row_name).text.toString())
        assertEquals("Locked", locksCard.findViewById<TextView>(R.id.device_row_state).text.toString())

        // A tap on the open garage door's row opens its sheet, whose first button closes the door (command 2) through the backend.
        garageCard.findViewById<ViewGroup>(R.id.garage_doors_list).getChildAt(0).performClick()
        // Idling the main looper lets the fragment transaction that shows the sheet run before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that exactly one dialog fragment is open at this point.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()
        sheet.findViewById<Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!.performClick()
        awaitMain { backend.commands().any { it.name == "OpenCloseGarageDoor" } }
        val close = backend.commands().single { it.name == "OpenCloseGarageDoor" }.body
        // The body is also the assertion message, so a failure prints what was really sent. Both
        // values are expected as quoted strings in the JSON.
        assertTrue(close, close.contains("\"DeviceId\":\"4\"") && close.contains("\"Command\":\"2\""))

        // Likewise the locked lock's row opens the lock sheet, whose button unlocks it (command 3).
        locksCard.findViewById<ViewGroup>(R.id.locks_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() rather than single(), because the garage sheet opened above may still be among
        // the fragments.
        val lockSheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog()
        lockSheet.findViewById<Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!.performClick()
        awaitMain { backend.commands().any { it.name == "SetLockState" } }
        val unlock = backend.commands().single { it.name == "SetLockState" }.body
        assertTrue(unlock, unlock.contains("\"DeviceId\":\"6\"") && unlock.contains("\"Command\":\"3\""))

        // Not picked for the dashboard (the reply to a pull to refresh), the garage is a tile of the devices card that opens its screen.
        ReflectionHelpers.callInstanceMethod<Unit>(main.getActiveContentFragment(), "onRefresh")
        awaitMain { cards.findViewById<ViewGroup>(R.id.devices_tiles) != null }
        val tile = cards.findViewById<ViewGroup>(R.id.devices_tiles).getChildAt(0) as TextView
        // The count stays three, since the garage card is gone and the devices card takes a place,
        // so the tile's text is what tells the two layouts apart.
        assertEquals(3, cards.childCount)
        assertEquals("Garage", tile.text.toString())
        tile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.getActiveContentFragment() is GarageDoorsFragmentV2)
        assertEquals("Main door", main.getActiveContentFragment()!!.requireView().findViewById<TextView>(R.id.device_row_name).text.toString())
    }

    @Test
    fun aDoorbellNotificationOpenedWhileLoggedOutGoesToTheStreamAfterLogin() {
        backend.respond(
            "Login", 200,
            """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="token-7" LoginResult="0">""" +
                """<CustomerPermissions><scp CustomerId="7" UnitDescription="Home"><PermissionItems>""" +
                """<pi PermissionId="25" PermissionValue="2"/></PermissionItems></scp></CustomerPermissions></sld></lr>"""
        )

        // These extras are what a tapped notification's launch intent carries. Login is expected
        // to pass the device id on to the stream screen and to name LoginActivity as the caller.
        val login = logIn("alice", "secret", bundleOf("ACTIVITY_TO_LAUNCH" to 10, "CUSTOMER_ID" to 7, "EXTRA_DEVICE_ID" to 5))

        val next = shadowOf(login).nextStartedActivity
        assertEquals(DoorbellStreamActivity::class.java.name, next.component!!.className)
        assertEquals(5, next.getIntExtra("EXTRA_DEVICE_ID", -1))
        // For a top-level class, canonicalName and name are the same string.
        assertEquals(LoginActivity::class.java.canonicalName, next.getStringExtra("EXTRA_CALLING_ACTIVITY"))
        // Exactly one broadcast addressed to UserAccountChangeReceiver must have been sent, and it
        // must carry the logged-in action.
        assertEquals(
            "com.lorvirio.alarmmobile.android.LOGGED_IN",
            shadowOf(app).broadcastIntents.single { it.component?.className == UserAccountChangeReceiver::class.java.name }.action
        )
        // Leaving the stream goes on to the main screen, as the login screen has gone.
        val stream = Robolectric.buildActivity(DoorbellStreamActivity::class.java, next).setup().get()
        stream.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(stream).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoginWhoseAccountNeedsSettingUpOpensTheSetupPage() {
        // The reply carries a tru path instead of session data, so login has to open that path
        // rather than start a session.
        backend.respond("Login", 200, """<lr ts="3" tru="AccountSetup?token=abc" s="true"/>""")

        val login = logIn("alice", "secret")

        val next = shadowOf(login).nextStartedActivity
        assertEquals(AlarmWebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("EXTRA_IS_ACCOUNT_SETUP", false))
        val web = Robolectric.buildActivity(AlarmWebViewActivity::class.java, next).setup().get()
        val url = backend.baseUrl + "/AccountSetup?token=abc"
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Only the cookie's name is checked; its value is not.
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("twoFactorAuthenticationId="))
        // No session was opened, so the user stays logged out while setting up the account.
        assertFalse(app.isUserLoggedIn())
    }

    @Test
    fun aLoggedInUserGoesStraightOn() {
        // The only setup is a session token set on a new RequestProcessor. No reply is queued, so
        // the screen has to move on without a login request.
        RequestProcessor().sessionToken = "token-7"

        // Built without the launcher intent, because that path is not the subject here.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedLoginStaysWithTheServersReason() {
        // s="false" with an em message is a refused login, and em must become the dialog's text.
        backend.respond("Login", 200, """<lr ts="0" dsl="false" s="false" em="Wrong password"/>""")

        val login = logIn("alice", "wrong")

        assertEquals("Wrong password", warningShown())
        assertFalse(login.isFinishing)
        // nextStartedActivity is null when nothing was started, so this proves the screen did not
        // move on.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(app.isUserLoggedIn())
    }

    @Test
    fun singleSignOnAsksWhereTheUserSignsInAndShowsThePasswordWhenTheAppTakesIt() {
        // ShowPassword true in the JSON reply is what the test expects to bring the password field
        // back.
        backend.respond("GetSsoRedirectUrl", 200, """{"Success":true,"TokenStatus":0,"ShowPassword":true}""")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val password = login.findViewById<View>(R.id.login_password_textinputlayout)

        login.findViewById<View>(R.id.login_with_sso_button).performClick()
        // Switching to single sign-on hides the password field before anything is sent.
        assertEquals(View.GONE, password.visibility)
        login.findViewById<EditText>(R.id.login_edittext_username).setText("alice@company")
        login.findViewById<View>(R.id.login_button_next).performClick()
        // Waits on the field's visibility rather than on the command, because the field turns
        // visible only once the reply has been handled.
        awaitMain { password.visibility == View.VISIBLE }

        val sent = backend.commands().first()
        assertEquals("GetSsoRedirectUrl", sent.name)
        assertTrue(sent.body.contains("alice@company"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun theTourPagesForwardAndBackAndEndsOnDone() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.take_a_tour).performClick()
        // The tour is started by the login screen, and the test builds LoginTourActivity from that
        // intent.
        val tourIntent = shadowOf(login).nextStartedActivity
        val tour = Robolectric.buildActivity(LoginTourActivity::class.java, tourIntent).setup().get()
        val pager = tour.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tutorial_pager)
        val next = tour.findViewById<TextView>(R.id.tutorial_next_button)

        next.performClick()
        next.performClick()
        // Two taps move the pager from page 0 to page 2, the last page, where the button reads
        // Done.
        assertEquals(2, pager.currentItem)
        assertEquals(login.getString(R.string.tutorial_done), next.text.toString())
        // Back on the last page steps one page back and does not finish the tour.
        tour.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, pager.currentItem)
        assertFalse(tour.isFinishing)

        // From page 1, the first tap reaches the last page and the second tap, on Done, finishes
        // the tour.
        next.performClick()
        next.performClick()
        assertTrue(tour.isFinishing)
    }
}
