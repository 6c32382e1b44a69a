package com.lorvirio.alarmmobile.android.websocket

import com.lorvirio.alarmmobile.android.AlarmMobile
import androidx.test.core.app.ApplicationProvider
import android.os.Bundle
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S7-07: initSocketIfNecessary fetches the socket endpoint from the stand-in, connects, and each
 * pushed event reaches the handlers registered for its event type, which update the cache and the
 * model delegates.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmSocketManagerTest {

    /** The cached state of some devices, and the request that would load it. */
    class DeviceStates(val states: MutableMap<Int, Int>) : BaseResponse()

    class DeviceStatesRequest : BaseRequest<DeviceStates>() {
        override fun getBuildConfigHelper() = BuildConfigHelper { false }
    }

    class DeviceStateHandler(appNetworkInterface: AppNetworkInterface, customerId: Int) :
        MessageHandler<DeviceStatesRequest, DeviceStates>(appNetworkInterface, customerId) {
        override fun getValidEventTypes() = listOf(15)
        override fun getRequestClass() = DeviceStatesRequest::class.java
        override fun getCacheKey() = DeviceStates::class.java
        override fun isPolling(deviceId: Int, cachedResponse: DeviceStates) = false
        override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: DeviceStates) = deviceId in cachedResponse.states
        override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: DeviceStates, extras: Bundle): Boolean {
            cachedResponse.states[message.deviceId] = (message.eventValue as Double).toInt()
            return true
        }
    }

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val delegate = RecordingModelDelegate(DeviceStatesRequest::class.java)

    @Before
    fun setUp() {
        backend = startStandIn()
        app.addModelDelegate(delegate)
        app.cacheResponse(DeviceStates(mutableMapOf(5 to 0)))
    }

    @After
    fun tearDown() {
        app.removeModelDelegate(delegate)
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun pushedEventUpdatesTheCacheAndTheModelDelegates() {
        backend.respond("GetWebsocketAuthToken", 200,
            """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        val manager = AlarmSocketManager(app, { network, customerId -> listOf(DeviceStateHandler(network, customerId)) })

        manager.initSocketIfNecessary(7)
        manager.initSocketIfNecessary(7)
        awaitMain { backend.socketConnections().isNotEmpty() }
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":5,"EventType":15,"EventValue":3}""") > 0 }
        backend.pushSocketEvent("""{"UnitId":7,"DeviceId":5,"EventType":99,"EventValue":9}""")
        awaitMain { delegate.updates.isNotEmpty() }

        assertEquals(1, backend.commands().count { it.name == "GetWebsocketAuthToken" })
        assertTrue(backend.socketConnections().single().contains("AuthToken=t1"))
        val (response, extras) = delegate.updates.single()
        assertEquals(3, (response as DeviceStates).states[5])
        assertTrue(extras.getBoolean("IS_REAL_TIME_UPDATE"))
        manager.closeSocket()
    }
}
