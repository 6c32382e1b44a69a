package com.lorvirio.alarmmobile.android.feature.auto

import android.os.Looper
import androidx.car.app.CarHostStandIn
import androidx.car.app.ScreenManager
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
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

    /** S6-20: a car that connects while nobody is logged in gets the login screen over the device list; an expired session shows the retry-login toast; logging out on the phone brings the login screen back. */
    @Test
    fun carSessionFollowsTheLogin() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val service = Robolectric.buildService(AlarmCarAppService::class.java).create().get()
        val host = CarHostStandIn(app)
        val session = service.onCreateSession()

        val screen = host.start(session)
        val screenManager = session.carContext.getCarService(ScreenManager::class.java)
        assertTrue(screen is AlarmCarLoginScreen)
        assertTrue(screenManager.screenStack.any { it is AlarmCarDeviceScreen })

        AlarmDelegatesManager.notifySessionExpired()
        assertEquals(listOf(app.getString(R.string.generic_unexpected_error_retry_login)), host.toasts)

        screenManager.pop()
        app.clearSession(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenManager.top is AlarmCarLoginScreen)
        host.stop(session)
    }
}
