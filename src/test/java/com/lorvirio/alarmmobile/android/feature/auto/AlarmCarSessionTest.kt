/*
 * Runs the car app's session through CarHostStandIn, which starts and stops a session and records
 * the toasts it shows. The tests check which screen is on top of the ScreenManager stack as events
 * happen on the phone side: an expired session, a logout, a system switch and dashboard replies.
 * Each event is raised through an app-wide entry point (AlarmDelegatesManager, clearSession,
 * LoginIntentBuilder or RequestProcessor.responseProcessor). The main looper is then idled, so
 * that any posted screen changes have run before the stack is read. Each test stops its session at
 * the end.
 */
package com.lorvirio.alarmmobile.android.feature.auto

import android.content.Intent
import android.os.Looper
import androidx.car.app.CarHostStandIn
import androidx.car.app.ScreenManager
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginIntentBuilder
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDevicesChangedScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarSystemSwitchScreen
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmCarSessionTest {

    /** A car that connects while nobody is logged in gets the login screen over the device list; an expired session shows the retry-login toast; logging out on the phone brings the login screen back. */
    @Test
    fun carSessionFollowsTheLogin() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val service = Robolectric.buildService(AlarmCarAppService::class.java).create().get()
        val host = CarHostStandIn(app)
        val session = service.onCreateSession()

        // host.start gives back the screen shown first; the device list sits underneath it on the
        // stack.
        val screen = host.start(session)
        val screenManager = session.carContext.getCarService(ScreenManager::class.java)
        assertTrue(screen is AlarmCarLoginScreen)
        // any() checks the whole stack, so the check holds whatever order the lower screens are
        // in.
        assertTrue(screenManager.screenStack.any { it is AlarmCarDeviceScreen })

        AlarmDelegatesManager.notifySessionExpired()
        assertEquals(listOf(app.getString(R.string.generic_unexpected_error_retry_login)), host.toasts)

        // Popping the first login screen means a login screen found on top afterwards must have
        // been pushed by the logout.
        screenManager.pop()
        app.clearSession(true)
        // The logout reaches the car screens through posted work, so the looper is idled before
        // the stack is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenManager.top is AlarmCarLoginScreen)
        host.stop(session)
    }

    /** The phone switching to another system (a launcher shortcut naming it) shows the car's "system switched" message over its device list; a dashboard reply whose locks changed shows "devices changed". */
    @Test
    fun carTellsOfASystemSwitchAndChangedDevices() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val host = CarHostStandIn(app)
        val session = Robolectric.buildService(AlarmCarAppService::class.java).create().get().onCreateSession()
        host.start(session)
        val screenManager = session.carContext.getCarService(ScreenManager::class.java)
        // The first screen is popped, so whatever is found on top next must come from the system
        // switch.
        screenManager.pop()

        // Stores system 7 as selected, with systems 7 and 9 available, so a switch to 9 has
        // somewhere to go.
        MultiSystemAccessManager().persist(7, listOf(7, 9).map { id -> CustomerPermissionItem.emptyObject.apply { customerId = id } }, null)
        // The customer id 9 comes from the intent given to latestIntent, since handleCustomerId
        // itself receives an empty Intent.
        LoginIntentBuilder(app).latestIntent(Intent().putExtra("CUSTOMER_ID", 9)).handleCustomerId(Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenManager.top is AlarmCarSystemSwitchScreen)

        screenManager.pop()
        // Two dashboard replies go straight to the response processor, with lock ids 1 and then 2.
        // The second reply's locks differ from the first, and that difference is what should bring
        // up the devices-changed screen.
        listOf(1, 2).forEach { lockId ->
            RequestProcessor.responseProcessor!!(GetDashboardResponse().apply { lockItems = arrayListOf(LockItem(lockId, 9, "Front door")) })
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenManager.top is AlarmCarDevicesChangedScreen)
        host.stop(session)
        app.clearSession(true)
    }
}
