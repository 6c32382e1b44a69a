/*
 * Robolectric tests that send requests through RequestProcessor to a StandInBackend with scripted
 * replies, then read the application's response cache. Each network test scripts a reply with
 * backend.respond and queues a request whose BaseModelRequestListener is bound to the app. It then
 * blocks in awaitMain until a RecordingModelDelegate has logged an update, and finally checks the
 * cached responses and the commands the backend recorded. The scenes test skips the network and
 * calls RequestProcessor.responseProcessor directly. All tests share the app's response cache and
 * delegate registry, so tearDown unregisters the shared delegate and calls clearSession(true)
 * between tests.
 */
package com.lorvirio.alarmmobile.android.webservice.processing

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.SetCameraPrivacyModeStateRequest
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A valid response runs through the processor registered for its class before its
 * listeners hear of it, and the processor writes what it carries into other features' caches.
 */
@RunWith(RobolectricTestRunner::class)
class ResponseProcessorHelperTest {

    /**
     * Assigned in setUp so that each test gets a freshly started backend with its own scripted
     * replies and command log.
     */
    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Logs updates only for SetCameraPrivacyModeStateRequest, so the first test can wait on its
     * updates list.
     */
    private val delegate = RecordingModelDelegate(SetCameraPrivacyModeStateRequest::class.java)

    @Before
    fun setUp() {
        // The backend is started before the delegate is registered, so it is in place before any
        // test queues a request.
        backend = startStandIn()
        app.addModelDelegate(delegate)
    }

    @After
    fun tearDown() {
        // Teardown reverses setUp: the shared delegate is unregistered first, and the backend is
        // closed last.
        app.removeModelDelegate(delegate)
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun privacyModeReplyReplacesItsCameraInTheCachedCameraList() {
        // Both cameras are seeded with state 1, so the test can show that only device 5 is
        // replaced and device 6 is left as it was.
        app.cacheResponse(GetAllCameraPrivacyModeInfoResponse(listOf(CameraPrivacyModeInfo(5, 1), CameraPrivacyModeInfo(6, 1))))
        // The reply carries a single camera, device 5 with state 2. That one entry is what must be
        // merged into the cached list.
        backend.respond("SetCameraPrivacyModeState", 200,
            """{"TokenStatus":0,"CameraPrivacyModeInfo":{"DeviceId":5,"State":2}}""")
        // The request body recorded for this call is later expected to contain "IsActive":"true".
        val request = SetCameraPrivacyModeStateRequest(7, 5, true)
        // The test depends on this listener to carry the reply back into the app and on to the
        // registered delegate.
        request.listener = BaseModelRequestListener(request, app)
        RequestProcessor().queueRequest(request)

        // The processor runs before listeners are told, so once the delegate has an update the
        // cache has already been rewritten.
        awaitMain { delegate.updates.isNotEmpty() }

        val cameras = app.getCachedResponse(GetAllCameraPrivacyModeInfoResponse::class.java)!!.allCameraPrivacyModeInfo
        // Device 5 moves from state 1 to 2, while device 6 keeps state 1 and its place in the
        // list.
        assertEquals(listOf(CameraPrivacyModeInfo(5, 2), CameraPrivacyModeInfo(6, 1)), cameras)
        // The set reply is folded into the camera list instead of being cached under its own
        // class.
        assertNull(app.getCachedResponse(SetCameraPrivacyModeStateResponse::class.java))
        // Only one command was sent, so first() is the privacy mode call.
        assertTrue(backend.commands().first().body.contains("\"IsActive\":\"true\""))
    }

    @Test
    fun dashboardReplyIsParsedAndSplitIntoTheCardCaches() {
        // This delegate is test-local, and tearDown does not know about it, so it is removed right
        // after the wait.
        val dashboardDelegate = RecordingModelDelegate(DashboardRequest::class.java)
        app.addModelDelegate(dashboardDelegate)
        // The assertions below tie this XML to the model: ai ad becomes alarmDescription, ti id
        // becomes deviceId, and fi name becomes deviceName.
        backend.respond("GetDashboard", 200, """<gdr ts="0" s="true" sstbr="true">
            <asl><asi id="1" as="3"><al><ai ad="Burglary" p="1"/></al></asi></asl>
            <til><ti id="12" td="Low battery" tc="2" socp="1"/></til>
            <el><ei id="40" name="Lift"><f><fi id="41" name="Lobby"/></f></ei></el>
        </gdr>""")
        val request = DashboardRequest(7, true)
        request.listener = BaseModelRequestListener(request, app)
        RequestProcessor().queueRequest(request)

        awaitMain { dashboardDelegate.updates.isNotEmpty() }
        app.removeModelDelegate(dashboardDelegate)

        // The parsed dashboard is cached under its own class, and its parts are copied into other
        // caches as well.
        val dashboard = app.getCachedResponse(GetDashboardResponse::class.java)!!
        assertEquals("Burglary", dashboard.armingStateItems.single().alarmItems.single().alarmDescription)
        assertEquals(12, dashboard.troubleItems.single().deviceId)
        assertEquals("Lobby", dashboard.elevatorItems!!.single().floors.single().deviceName)
        // The security system list cache is filled from the arming items in the dashboard reply,
        // with no request of its own.
        assertEquals(1, app.getCachedResponse(GetSecuritySystemListResponse::class.java)!!.armingStateItems.single().id)
        // This command is checked through its form fields, not a JSON body.
        assertEquals("true", backend.commands().first().fields["ForceRefresh"])
    }

    @Test
    fun scenesReplyIsSplitIntoTheDeviceCachesKeepingTheCachedWaterSensors() {
        // The cached water list holds sensor 3 and valve 8, whose second argument (checked later
        // as waterStatus) is 3.
        app.cacheResponse(GetWaterListResponse(listOf(WaterSensorItem(3)), listOf(WaterMeterValveItem(8, 3))))
        val scenes = GetScenesItemsResponse().apply {
            shadesList = arrayListOf(ShadeItem(2, 3))
            waterMeterValvesList = listOf(WaterMeterValveItem(8, 2))
        }

        // The processor is called directly with a response built in the test, so it runs
        // synchronously and no await is needed.
        RequestProcessor.responseProcessor!!(scenes)

        assertEquals(2, app.getCachedResponse(GetShadesListResponse::class.java)!!.shadesList.single().id)
        val water = app.getCachedResponse(GetWaterListResponse::class.java)!!
        // The scenes reply carries no sensors, so sensor 3 comes from the water list cached
        // earlier.
        assertEquals(3, water.waterSensorsList.single().id)
        // The valve status comes from the scenes reply, so it goes from 3 to 2.
        assertEquals(2, water.waterMeterValvesList.single().waterStatus)
    }
}
