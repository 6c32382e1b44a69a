package com.lorvirio.alarmmobile.feature.elevators

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.feature.elevators.debug.ElevatorsEnabled
import com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard.CardElevatorsLayout
import com.lorvirio.alarmmobile.feature.elevators.ui.floors.ElevatorFloorsManagementFragment
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.lorvirio.alarmmobile.android.R as AppR

/** With its debug flag, the dashboard's elevator opens its sheet, whose button opens the floors screen. */
@RunWith(RobolectricTestRunner::class)
class ElevatorsCardTest {
    /**
     * An empty compose rule launches no activity of its own. It only lets the Compose assertions
     * reach nodes inside the activity that the test builds by hand.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * The backend starts when the test class is instantiated, so each test method gets a fresh
     * one; tearDown closes it.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        // ElevatorsEnabled is a global value. Leaving it true would show the card in later tests.
        ElevatorsEnabled.value = false
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardShowsTheElevatorAndItsSheetOpensTheFloors() {
        ElevatorsEnabled.value = true
        // Both replies must be registered before the login click, because that click sends the
        // login request and everything after it.
        backend.respond("Login", 200, """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="t" LoginResult="0"><CustomerPermissions>""" +
            """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="3" PermissionValue="2"/><pi PermissionId="32" PermissionValue="1"/></PermissionItems></scp></CustomerPermissions></sld></lr>""")
        // Elevator 20 has two floors. The assertions below expect rs 3 to read Unlocked on the
        // card, and floor 22, with fs 3, to read LOCKED on the floors screen.
        backend.respond("GetDashboard", 200, """<gdr ts="0"><el><ei cid="7" id="20" name="Lobby elevator" rs="3"><f><fi cid="7" id="21" name="Floor 1" fs="1"/>""" +
            """<fi cid="7" id="22" name="Floor 2" fs="3"/></f></ei></el><dcl><dc ct="53" ue="true" sel="true"/></dcl></gdr>""")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(AppR.id.login_edittext_username).setText("alice")
        login.findViewById<EditText>(AppR.id.login_edittext_password).setText("secret")
        login.findViewById<View>(AppR.id.login_button_login).performClick()
        // peekNextStartedActivity waits without consuming the intent, so nextStartedActivity can
        // take it on the next line.
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }
        // Robolectric records the activity the login starts but does not launch it, so
        // MainActivity is built from that captured intent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        awaitMain { main.findViewById<TextView>(R.id.device_name)?.isShown == true }
        assertEquals("Lobby elevator", main.findViewById<TextView>(R.id.device_name).text.toString())
        assertEquals("Unlocked", main.findViewById<TextView>(R.id.device_status).text.toString())

        // The click listener sits on the enclosing CardElevatorsLayout, not on the elevator view.
        // The parent chain is walked upward until that layout is found, and first throws if none
        // is.
        generateSequence(main.findViewById<View>(R.id.single_elevator_view)) { it.parent as? View }.first { it is CardElevatorsLayout }.performClick()
        // Idling runs the posted transaction that shows the sheet, so its dialog exists on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that exactly one dialog fragment is showing.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()
        val manageFloors = sheet.findViewById<Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!
        assertEquals("Manage floors", manageFloors.text.toString())
        manageFloors.performClick()
        // The button's click queues the navigation, and idling lets the floors fragment become the
        // active content.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(main.getActiveContentFragment() is ElevatorFloorsManagementFragment)
        compose.onNodeWithText("Floor 2").assertExists()
        // Floor 2 was sent with fs 3, so its row is expected to read LOCKED.
        compose.onNodeWithText("LOCKED").assertExists()
    }
}
