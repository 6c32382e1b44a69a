/*
 * Runs the Matter commissioning wizard against a backend that answers the commissioning-session
 * micro API calls and carries a websocket through which the test pushes hub messages. setUp
 * scripts the session replies, connects the socket for unit 7 and registers a recorder of
 * socket-delivered messages; tearDown undoes these in reverse order. openWizard walks from launch
 * through readiness, pairing code, naming and Wi-Fi entry. Each test then feeds
 * MatterCommissioningProgress messages through hubSays and checks the screen each one leaves.
 * hubSays blocks until a message has been both accepted by the backend and delivered, so each
 * assertion sees its effect.
 */
package com.lorvirio.alarmmobile.android.feature.matter

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.activity.MatterCommissioningWizardActivity
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.BaseDeviceCommissioningErrorFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CollectOnboardingPayloadFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CommissioningSuccessFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.InputWifiCredentialsFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.MatterBaseLoadingFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.NameMatterDeviceFragment
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CreateSessionIdRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Matter wizard, opened as another Matter app opens it, walks from the
 * session to the success screen against the stand-in backend and the hub's async messages (socket).
 */
@RunWith(RobolectricTestRunner::class)
class MatterCommissioningWizardTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Records model updates of the MatterNullRequest type; hubSays compares its size before and
     * after a push to know that a socket message got through.
     */
    private val socketMessages = RecordingModelDelegate(MatterNullRequest::class.java)

    @Before
    fun setUp() {
        backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.CustomerMatter)
        // This reply fixes the session id s1, which every later path and the SessionId in pushed
        // messages refer to.
        backend.respondMicroApi("api/v1/CommissioningSession", 200,
            """{"sessionId":"s1","commissioningExpirationInSeconds":600,"asyncMessageTimeoutSeconds":60,"isInternal":false}""")
        backend.respondMicroApi("api/v1/CommissioningSession/s1/MatterReadiness", 200, """{"matterReadinessStatus":"WaitForIpAddress"}""")
        backend.respondMicroApi("api/v1/CommissioningSession/s1/LookupDeviceInfo", 200,
            """{"networkAccessPermission":"Allowed","productName":"Smart Plug","deviceImageUrl":""}""")
        backend.respondMicroApi("api/v1/CommissioningSession/s1", 200, """{"sessionId":"s1","fabricId":"f1","nodeId":"n1"}""")
        // The ${'$'} escape keeps a literal ${WEBSOCKET_URL} placeholder in the JSON instead of
        // letting Kotlin interpolate it.
        backend.respond("GetWebsocketAuthToken", 200,
            """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        // Unit 7 matches the UnitId in every hubSays push; the wait that follows ensures a
        // connection exists before anything is pushed.
        app.initSocketIfNecessary(7)
        awaitMain { backend.socketConnections().isNotEmpty() }
        app.addModelDelegate(socketMessages)
    }

    @After
    fun tearDown() {
        // Unregisters the recorder before clearing the session and closing the backend, the
        // reverse of the order setUp uses.
        app.removeModelDelegate(socketMessages)
        app.clearSession(true)
        backend.close()
    }

    private fun openWizard(): MatterCommissioningWizardActivity {
        // The wizard is launched with the external commission-device action, the way another
        // Matter app would open it.
        val intent = Intent("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE")
        val wizard = Robolectric.buildActivity(MatterCommissioningWizardActivity::class.java, intent).setup().get()
        // Session 1 means at least one MatterReadiness request has been sent.
        walkToDeviceName(wizard, 1)
        // Next on the naming screen keeps the prefilled device name.
        view<TextView>(wizard, R.id.next_button).performClick()
        idle()

        assertTrue(wizard.getActiveContentFragment() is InputWifiCredentialsFragment)
        view<EditText>(wizard, R.id.ssid_input).setText("Home")
        view<EditText>(wizard, R.id.password_input).setText("secret")
        view<TextView>(wizard, R.id.next_button).performClick()
        // Seeing the SSID in a sent command proves the Wi-Fi step was submitted before any
        // progress message is pushed.
        awaitMain { backend.commands().any { it.toString().contains("\"ssid\":\"Home\"") } }
        idle()
        return wizard
    }

    /** From the [session]th session's start: the system gets ready, the pairing code is entered, the device's name shows. */
    private fun walkToDeviceName(wizard: MatterCommissioningWizardActivity, session: Int) {
        // The request count ties the wait to the given session. After a restart, session 2 needs a
        // second MatterReadiness request, so a loading screen left over from the first session
        // does not satisfy it.
        awaitMain {
            wizard.getActiveContentFragment() is MatterBaseLoadingFragment && title(wizard) == "Preparing your system" &&
                backend.commands().count { it.toString().contains("MatterReadiness") } >= session
        }
        // The hub's message may overtake the readiness reply, which the step waits for: say it again until heard.
        awaitMain {
            // Each pass re-pushes the ready message only while the pairing-code screen is absent.
            // The loop stops as soon as that screen appears.
            if (wizard.getActiveContentFragment() !is CollectOnboardingPayloadFragment) hubSays("MatterReadiness", "IsReady=true")
            wizard.getActiveContentFragment() is CollectOnboardingPayloadFragment
        }

        // The code is typed into the manual entry field as is. The naming screen must then be
        // prefilled with the productName from the LookupDeviceInfo reply.
        view<TextView>(wizard, R.id.manual_pairing_code_input).text = "34970112332"
        view<TextView>(wizard, R.id.next_button).performClick()
        awaitMain { wizard.getActiveContentFragment() is NameMatterDeviceFragment }
        assertEquals("Smart Plug", view<EditText>(wizard, R.id.device_name_input).text.toString())
    }

    @Test
    fun progressMessagesWalkTheWizardToSuccess() {
        val wizard = openWizard()
        // The last command sent after Wi-Fi entry must carry the prefilled device name.
        assertTrue(backend.commands().last().toString().contains("\"deviceName\":\"Smart Plug\""))

        // Each progress message replaces the loading title, so the four titles trace the stages in
        // order; Paired then moves the wizard to the success screen.
        hubSays("MatterCommissioningProgress", "PairingStatus=Started")
        assertEquals("Looking for your device", title(wizard))
        hubSays("MatterCommissioningProgress", "Progress=DeviceFound")
        assertEquals("Checking your device", title(wizard))
        hubSays("MatterCommissioningProgress", "Progress=DeviceValidated")
        assertEquals("Setting up your device", title(wizard))
        hubSays("MatterCommissioningProgress", "Progress=DeviceConfigured")
        assertEquals("Connecting the device to your system", title(wizard))
        hubSays("MatterCommissioningProgress", "PairingStatus=Paired")

        assertTrue(wizard.getActiveContentFragment() is CommissioningSuccessFragment)
        view<TextView>(wizard, R.id.done_button).performClick()
        idle()
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun anExpiredTimerShowsItsErrorAndRestartStartsANewSession() {
        // Restart cancels session s1 before asking for a new session, so the Cancel route is
        // scripted before the wizard opens.
        backend.respondMicroApi("api/v1/CommissioningSession/s1/Cancel", 200, "{}")
        val wizard = openWizard()
        hubSays("MatterCommissioningProgress", "PairingStatus=Started")
        hubSays("MatterCommissioningProgress", "Progress=DeviceFound")

        // Expiring after DeviceFound puts the failure in the checking stage, which the error title
        // names.
        hubSays("MatterCommissioningProgress", "FailureReason=TimerExpired")
        assertTrue(wizard.getActiveContentFragment() is BaseDeviceCommissioningErrorFragment)
        assertEquals("Checking the device took too long", view<TextView>(wizard, R.id.matter_error_title).text.toString())

        // Counts every command that mentions CommissioningSession. Restart must add at least two,
        // the cancel and a new session request, hence the +2 in the wait.
        val sessionsBefore = backend.commands().count { it.toString().contains("CommissioningSession") }
        // On this error screen the button at index 1 is Restart.
        errorButton(wizard, 1).performClick()
        awaitMain { backend.commands().count { it.toString().contains("CommissioningSession") } >= sessionsBefore + 2 }
        assertTrue(backend.commands().any { it.toString().contains("s1/Cancel") })
        // After the restart the wizard is back on its first loading step.
        assertEquals("Preparing your system", title(wizard))
    }

    /** A failed system connection's error screen opens the panel's Wi-Fi settings page. */
    @Test
    fun aFailedSystemConnectionOffersThePanelsWifiSettings() {
        openThePanelsWifiPage()
    }

    /** Opens the wizard, fails its system connection and taps the error screen's Wi-Fi settings button. */
    private fun openThePanelsWifiPage(): MatterCommissioningWizardActivity {
        val wizard = openWizard()
        listOf("PairingStatus=Started", "Progress=DeviceFound", "Progress=DeviceValidated", "Progress=DeviceConfigured", "FailureReason=SystemConnectionFailed")
            .forEach { hubSays("MatterCommissioningProgress", it) }
        assertTrue(wizard.getActiveContentFragment() is BaseDeviceCommissioningErrorFragment)

        // On the system-connection error screen, index 0 is the button that opens the panel's
        // Wi-Fi page.
        errorButton(wizard, 0).performClick()
        idle()
        assertTrue(wizard.getActiveContentFragment() is EmberWebViewFragment)
        return wizard
    }

    /** Once the panel's Wi-Fi page was shown, back on a later step of the restarted wizard goes back a step, not to a restart. */
    @Test
    fun afterThePanelsWifiPageBackOnALaterStepNoLongerRestartsTheWizard() {
        // Back from the Wi-Fi page restarts the wizard, which cancels s1 as in the timer test.
        backend.respondMicroApi("api/v1/CommissioningSession/s1/Cancel", 200, "{}")
        val wizard = openThePanelsWifiPage()
        // A separate recorder for CreateSessionIdRequest updates shows when the restart has
        // requested a new session.
        val sessions = RecordingModelDelegate(CreateSessionIdRequest::class.java).also { app.addModelDelegate(it) }
        wizard.onBackPressedDispatcher.onBackPressed()
        // Back restarted the wizard: its new session may move it on, or the error screen stays for the user's Restart.
        awaitMain { sessions.updates.isNotEmpty() }
        app.removeModelDelegate(sessions)
        idle()
        // If the new session has not moved the wizard on, index 2 on this error screen is Restart.
        if (wizard.getActiveContentFragment() is BaseDeviceCommissioningErrorFragment) errorButton(wizard, 2).performClick()
        // Session 2 requires the second MatterReadiness request, so the walk cannot finish on
        // screens left from the first session.
        walkToDeviceName(wizard, 2)
        // Back on the naming screen must return to the pairing-code step, not restart the wizard
        // again.
        wizard.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(wizard.getActiveContentFragment() is CollectOnboardingPayloadFragment)
    }

    /**
     * Forces a measure and layout pass on the button row, then returns the child at index. The
     * same index means different buttons on different error screens: 1 after a timeout, 0 and 2
     * after a failed system connection.
     */
    private fun errorButton(wizard: MatterCommissioningWizardActivity, index: Int) =
        wizard.getActiveContentFragment()!!.requireView().findViewById<android.view.ViewGroup>(R.id.matter_error_buttons)
            .also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }.getChildAt(index)

    /** The hub's async message, as the socket brings it. */
    private fun hubSays(type: String, fields: String) {
        // Size of the recorder before the push, for the delivery check below.
        val updates = socketMessages.updates.size
        // The push sits inside the wait, so it is repeated until pushSocketEvent reports a count
        // above zero. The QstringForExtraData query string carries the session, the message type
        // and the given fields.
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":0,"EventType":910,"QstringForExtraData":"SessionId=s1&MessageType=$type&$fields"}""") > 0 }
        // Waits until the recorder has grown past its earlier size.
        awaitMain { socketMessages.updates.size > updates }
        // Drains the main looper so the screen already reflects the message when the caller
        // asserts.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks only inside the current content fragment's view, so ids from an earlier screen are not
     * found.
     */
    private fun <T : android.view.View> view(wizard: MatterCommissioningWizardActivity, id: Int): T =
        wizard.getActiveContentFragment()!!.requireView().findViewById(id)

    /**
     * Returns null when there is no fragment, no view or no loading title, so a comparison with a
     * string fails instead of throwing.
     */
    private fun title(wizard: MatterCommissioningWizardActivity): String? =
        wizard.getActiveContentFragment()?.view?.findViewById<TextView>(R.id.matter_loading_title)?.text?.toString()
}
