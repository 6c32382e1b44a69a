/*
 * Tests how the socket handles a safety button alarm-closed event. The test caches an account
 * status for customer 7 with an ACTIVE alarm and queues the websocket token reply, then has the
 * app open its socket. It pushes one event for customer 8 and one for customer 7, which differ
 * only in SafetyButtonCustomerId. It then checks that the cached status object became NOT_SET and
 * that exactly one widget update broadcast went out. setUp starts the backend and tearDown closes
 * it after clearing the session.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The socket's "alarm closed" event for the user's safety button alarm ends it in the
 * cached account status and tells the widget; another customer's event changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NoonlightMessageHandlerTest {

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

    @Test
    fun closedAlarmEventEndsTheUsersAlarmAndUpdatesTheWidget() {
        // The same object is cached and read back at the end, so the test sees the handler's
        // change only if it is made on this cached instance.
        val status = SafetyButtonAccountStatus(customerId = 7, noonlightAlarmId = 12, alarmStatus = SafetyButtonAlarmStatusEnum.ACTIVE)
        app.cacheResponse(SafetyButtonAccountStatusListResponse(items = listOf(status)))
        // ${'$'} yields a literal dollar sign, so the endpoint text is the unexpanded
        // ${WEBSOCKET_URL}.
        backend.respond("GetWebsocketAuthToken", 200,
            """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        app.initSocketIfNecessary(7)
        awaitMain { backend.socketConnections().isNotEmpty() }

        // Each push is retried until it returns more than zero; the customer-8 event goes first,
        // so any broadcast it caused would be counted below.
        awaitMain { backend.pushSocketEvent(event(customerId = 8)) > 0 }
        awaitMain { backend.pushSocketEvent(event(customerId = 7)) > 0 }
        awaitMain { status.alarmStatus == SafetyButtonAlarmStatusEnum.NOT_SET }

        val broadcasts = shadowOf(app).broadcastIntents.filter { it.action == SafetyButtonWidgetUpdateIntentDelegate.ACTION_UPDATE_WIDGET }
        // One broadcast, not two, shows that the customer-8 event did not reach the widget.
        assertEquals(1, broadcasts.size)
    }

    /**
     * Alarm id 12 matches noonlightAlarmId in the cached status; only the customer id varies
     * between the two events.
     */
    private fun event(customerId: Int) =
        """{"UnitId":7,"DeviceId":1,"EventType":202,"QstringForExtraData":"SafetyButtonAlarmId=12&SafetyButtonCustomerId=$customerId"}"""
}
