package com.lorvirio.alarmmobile.android.feature.video.settings

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoSettingsDeviceClientTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    private val listener = object : AlarmClient.AlarmClientListener {
        override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {}
        override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle?) {}
        override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle?) {}
        override fun onPollingStarted(bundle: Bundle?) {}
        override fun onRequestFinished(bundle: Bundle?) {}
        override fun onRetryDialogConfirmed(tag: String?) {}
        override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {}
        override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
    }

    @Before
    fun setUp() {
        backend = startStandIn()
        RequestProcessor().sessionToken = "token-7"
        // The cache is a single object shared across tests, so it is emptied before each one.
        VideoSettingsCacheImpl.clear()
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun aFailedStatusRequestKeepsTheLastStatusMarkedAsAnError() {
        // Two replies for the same request, used in order: the first call gets the successful one,
        // the second the failing one.
        backend.respond("GetDeviceStatus", 200, """{"Success":true,"TokenStatus":0,"IsOnline":true,"LastUpdateUTCTimestamp":5}""")
        backend.respond("GetDeviceStatus", 200, """{"Success":false,"TokenStatus":0,"IsOnline":false,"LastUpdateUTCTimestamp":9}""")
        val client = VideoSettingsDeviceClientImpl(app, RequestProcessor(), listener, VideoSettingsCacheImpl)

        client.getDeviceStatus(3)
        awaitMain { VideoSettingsCacheImpl.getDeviceStatus(3) != null }
        // LastUpdateUTCTimestamp 5 is stored as 5000, a factor of 1000.
        assertEquals(VideoSettingsCache.Entry.Success(DeviceStatus(true, 5000)), VideoSettingsCacheImpl.getDeviceStatus(3))
        // The device id 3 goes out as the string "3".
        assertTrue(backend.commands().single { it.name == "GetDeviceStatus" }.body.contains("\"DeviceId\":\"3\""))

        client.getDeviceStatus(3)
        awaitMain { VideoSettingsCacheImpl.getDeviceStatus(3) is VideoSettingsCache.Entry.Error }
        // The failing reply's IsOnline false and timestamp 9 are not taken; the Error entry keeps
        // the earlier status.
        assertEquals(DeviceStatus(true, 5000), VideoSettingsCacheImpl.getDeviceStatus(3)!!.data)
    }
}
