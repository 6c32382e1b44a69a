/*
 * From the starting fragment, next leads through the account, status, session code and SDK
 * configuration micro API calls to the SDK host fragment. The test attaches the starting fragment
 * straight onto MainActivity instead of navigating there. It then compares the host's params with
 * the scripted replies. setUp routes micro API requests to a fresh backend, and tearDown clears
 * the session and closes it.
 */
package com.lorvirio.alarmmobile.android.feature.nami

import android.os.Looper
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.nami.ui.fragment.NamiLetsGetStartedFragment
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.optional.ui.fragment.NamiHostFragment
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "Let's get started" creates the Nami account, then the landing screen gets a
 * session code and the SDK configuration and hands both to the SDK host.
 */
@RunWith(RobolectricTestRunner::class)
class NamiAddDeviceTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.Nami)
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun nextHandsTheSessionCodeAndConfigurationToTheSdkHost() {
        // Scripted replies: the account is not yet created, its status reads Created, and then
        // come the code 4711 and the configuration values the host's params must mirror.
        backend.respondMicroApi("api/v1/Account", 200, """{"isAlreadyCreated":false}""")
        backend.respondMicroApi("api/v1/Account/Status", 200, """{"status":"Created"}""")
        backend.respondMicroApi("api/v1/Session/Code", 200, """{"code":"4711","expiresIn":300}""")
        backend.respondMicroApi("api/v1/Configuration/Sdk", 200, """{"countryCode":"US","clientId":"c1","baseUrl":"nami.test"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.attachFragment(NamiLetsGetStartedFragment(), true, false)
        // Drains the main looper so the attached fragment's view exists before its button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        main.getActiveContentFragment()!!.requireView().findViewById<Button>(R.id.next_button).performClick()
        // The calls behind next finish asynchronously, so the test waits for the host fragment to
        // become the active content.
        awaitMain { main.getActiveContentFragment() is NamiHostFragment }

        val params = (main.getActiveContentFragment() as NamiHostFragment).params!!
        // All four params are compared as one list in a fixed order, so one failure shows every
        // value.
        assertEquals(listOf("4711", "c1", "nami.test", "US"), listOf(params.sessionCode, params.clientId, params.baseUrl, params.countryCode))
    }
}
