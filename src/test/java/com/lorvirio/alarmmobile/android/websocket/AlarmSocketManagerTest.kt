package com.lorvirio.alarmmobile.android.websocket

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeStateEnum
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.GetAllCameraPrivacyModeInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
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
 * S7-07: a valid token response opens its system's socket (endpoint and token from the stand-in),
 * and each pushed event reaches the message handlers AlarmMobile registers for that system, which
 * update the cached response and tell its model delegates.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmSocketManagerTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val delegate = RecordingModelDelegate(GetAllCameraPrivacyModeInfoRequest::class.java)

    @Before
    fun setUp() {
        backend = startStandIn()
        app.addModelDelegate(delegate)
    }

    @After
    fun tearDown() {
        app.removeModelDelegate(delegate)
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

        awaitMain { backend.socketConnections().isNotEmpty() }
        app.initSocketIfNecessary(7)
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":5,"EventType":699,"QstringForExtraData":"p=1"}""") > 0 }
        awaitMain { delegate.updates.size == 2 }

        assertEquals(1, backend.commands().count { it.name == "GetWebsocketAuthToken" })
        assertTrue(backend.socketConnections().single().contains("AuthToken=t1"))
        val cameras = app.getCachedResponse(GetAllCameraPrivacyModeInfoResponse::class.java)!!.allCameraPrivacyModeInfo
        assertEquals(listOf(CameraPrivacyModeStateEnum.ON, CameraPrivacyModeStateEnum.OFF), cameras.map { it.state })
        assertFalse(delegate.updates[0].second.getBoolean("IS_REAL_TIME_UPDATE"))
        assertTrue(delegate.updates[1].second.getBoolean("IS_REAL_TIME_UPDATE"))
    }
}
