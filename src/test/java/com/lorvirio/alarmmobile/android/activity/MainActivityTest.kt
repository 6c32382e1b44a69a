/*
 * Checks MainActivity under Robolectric in three cases: a dashboard with no card data, back
 * navigation through the fragment back stack, and the logout an expired session causes. tearDown
 * clears the session after each test. Only the expired-session test starts a backend, and it
 * closes it in finally whatever the outcome.
 */
package com.lorvirio.alarmmobile.android.activity

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.util.IncrementalDashboardFeatureManagerImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment.DevicesDashboardCard
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import android.view.View
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        app.clearSession(true)
    }

    @Test
    fun theDashboardShowsOnlyCardsWithDataAndSaysWhenThereAreNone() {
        // getDashboardCards still returns cards, with the devices card last. So the empty
        // container below comes from cards being left out for lack of data, not from an empty
        // list.
        val cards = DashboardFragmentUtils.getDashboardCards(app, IncrementalDashboardFeatureManagerImpl, MultiSystemAccessManager())
        assertTrue(cards.last() is DevicesDashboardCard)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // requireView throws if the active fragment has no view yet.
        val dashboard = main.getActiveContentFragment()!!.requireView()
        assertEquals(0, dashboard.findViewById<android.view.ViewGroup>(R.id.dashboard_cards_container).childCount)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.dashboard_no_cards_text).visibility)
    }

    @Test
    fun backReturnsThroughTheScreensToTheDashboardThenLeaves() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.getActiveContentFragment()
        assertTrue(dashboard is AdtDashboardFragment)

        // Attaching another dashboard with these flags adds one back stack entry; idle runs the
        // transaction, which commits on the main looper.
        main.attachFragment(AdtDashboardFragment.newInstance(), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)

        // The first back press pops that entry and keeps the activity open.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertFalse(main.isFinishing)

        // With the back stack empty, back finishes the activity; isFinishing is checked without
        // idle, so it is set at once.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun anExpiredSessionLogsTheScreenInFrontOut() {
        val backend = startStandIn()
        try {
            // An old token is set so there is a session to drop.
            RequestProcessor().sessionToken = "old-token"
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The reply is scripted after MainActivity is up, and its TokenStatus is what the
            // request below receives.
            backend.respond("GetSsoRedirectUrl", 200, """{"TokenStatus":1}""")

            val request = GetSsoRedirectUrlRequest("alice")
            // The listener built from the request and the app reacts to the reply; the test waits
            // until that makes MainActivity finish.
            request.listener = BaseModelRequestListener(request, app)
            RequestProcessor().queueRequest(request)
            awaitMain { main.isFinishing }

            // The token must be gone and the login screen started.
            assertNull(RequestProcessor().sessionToken)
            val login = shadowOf(main).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, login.component!!.className)
        } finally {
            backend.close()
        }
    }
}
