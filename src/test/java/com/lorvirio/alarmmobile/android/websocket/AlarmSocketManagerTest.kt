/*
 * Checks the path from a queued request, through a GetWebsocketAuthToken call and a socket
 * connection, to pushed events that update the cached response and notify model delegates. Each
 * test scripts replies, including the auth token reply, and queues a request with a
 * BaseModelRequestListener. It waits until the StandInBackend reports a socket connection, then
 * pushes one event and waits for a given count of delegate updates. The calls must come in this
 * order because an event pushed before the connection exists reaches no one. That is also why each
 * push is retried inside awaitMain until pushSocketEvent returns a count above zero.
 */
package com.lorvirio.alarmmobile.android.websocket

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeStateEnum
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.GetAllCameraPrivacyModeInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A valid token response opens its system's socket (endpoint and token from the stand-in),
 * and each pushed event reaches the message handlers AlarmMobile registers for that system, which
 * update the cached response and tell its model delegates.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmSocketManagerTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Logs updates for GetAllCameraPrivacyModeInfoRequest, which arrive both from the HTTP reply
     * and from socket events.
     */
    private val delegate = RecordingModelDelegate(GetAllCameraPrivacyModeInfoRequest::class.java)

    @Before
    fun setUp() {
        backend = startStandIn()
        app.addModelDelegate(delegate)
    }

    @After
    fun tearDown() {
        app.removeModelDelegate(delegate)
        // clearSession(true) runs between tests, because both tests fill the same application
        // cache and leave a socket opened for unit 7.
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun privacyShutterEventUpdatesTheCachedCameraAndItsDelegates() {
        backend.respond("GetWebsocketAuthToken", 200,
            """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        backend.respond("GetAllCameraPrivacyModeInfo", 200,
            """{"TokenStatus":0,"AllCameraPrivacyModeInfo":[{"DeviceId":5,"State":1},{"DeviceId":6,"State":1}]}""")
        val request = GetAllCameraPrivacyModeInfoRequest(7)
        request.listener = BaseModelRequestListener(request, app)
        RequestProcessor().queueRequest(request)

        // The socket is opened as a side effect of the camera list reply, after the token call.
        awaitMain { backend.socketConnections().isNotEmpty() }
        // A second call for unit 7 while the socket is already open must not fetch another token,
        // which is why the token command is counted below.
        app.initSocketIfNecessary(7)
        // The event is for device 5; the push is retried until it reaches at least one connection.
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":5,"EventType":699,"QstringForExtraData":"p=1"}""") > 0 }
        // Two updates arrive: the first from the HTTP list reply and the second from the socket
        // event.
        awaitMain { delegate.updates.size == 2 }

        assertEquals(1, backend.commands().count { it.name == "GetWebsocketAuthToken" })
        // The token from the scripted reply is sent in the connection URL.
        assertTrue(backend.socketConnections().single().contains("AuthToken=t1"))
        val cameras = app.getCachedResponse(GetAllCameraPrivacyModeInfoResponse::class.java)!!.allCameraPrivacyModeInfo
        // The event turns device 5 ON, and device 6 keeps the state it was given by the list
        // reply.
        assertEquals(listOf(CameraPrivacyModeStateEnum.ON, CameraPrivacyModeStateEnum.OFF), cameras.map { it.state })
        // Updates are marked through the IS_REAL_TIME_UPDATE bundle flag. It is false for the HTTP
        // reply and true for the socket event.
        assertFalse(delegate.updates[0].second.getBoolean("IS_REAL_TIME_UPDATE"))
        assertTrue(delegate.updates[1].second.getBoolean("IS_REAL_TIME_UPDATE"))
    }

    @Test
    fun alarmEventReloadsTheSecuritySystemListAndItsXmlReplyParses() {
        val alarms = RecordingModelDelegate(SecuritySystemListRequest::class.java)
        app.addModelDelegate(alarms)
        backend.respond("GetWebsocketAuthToken", 200,
            """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        // Two replies are scripted for the same command. The first, which includes login data and
        // a permission, answers the queued request. The second answers the reload that the alarm
        // event sets off.
        backend.respond("GetSecuritySystemList", 200, """<gsslr ts="0" dsl="true"><sld SessionToken="s" LoginResult="0"
            DefaultCustomerId="7"><CustomerPermissions><scp CustomerId="7"><PermissionItems><pi PermissionId="11"
            PermissionValue="1"/></PermissionItems></scp></CustomerPermissions></sld><asl><asi id="1" as="1"/></asl></gsslr>""")
        backend.respond("GetSecuritySystemList", 200,
            """<gsslr ts="0"><asl><asi id="1" as="3"><al><ai ad="Burglary" p="1"/></al></asi></asl></gsslr>""")
        val request = SecuritySystemListRequest(7, false, 0)
        request.listener = BaseModelRequestListener(request, app)
        RequestProcessor().queueRequest(request)

        awaitMain { backend.socketConnections().isNotEmpty() }
        // An event with type 1 on device 1 is what makes the app load the security system list
        // again.
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":1,"EventType":1}""") > 0 }
        // The delegate is test-local, so it is removed here because tearDown removes only the
        // shared one.
        awaitMain { alarms.updates.size == 3 }
        app.removeModelDelegate(alarms)

        // The cache now holds the second reply's partition, with a changed arming state and one
        // alarm.
        val partition = app.getCachedResponse(GetSecuritySystemListResponse::class.java)!!.armingStateItems.single()
        assertEquals(ArmingStateEnum.ARM_AWAY, partition.armingState)
        assertEquals("Burglary", partition.alarmItems.single().alarmDescription)
        // The reload sent after the event is the last list command, and its fields mark it as in
        // alarm.
        assertEquals("true", backend.commands().last { it.name == "GetSecuritySystemList" }.fields["IsInAlarm"])
    }
}
