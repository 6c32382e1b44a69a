/*
 * Checks the thermostat client's latest-status call end to end. The backend is primed with one
 * JSON reply, and a RecordingModelDelegate registered on the app captures whatever response is
 * delivered. The test then inspects both the delivered response and the request body the backend
 * recorded. Delegate removal, session clearing and backend shutdown sit in finally, so a failing
 * assertion still leaves none of them behind for later tests.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatsPresenterImplV2
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestListenerBuilderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The thermostat's latest-status request names the thermostat and the polling
 * timeout, and its JSON reply reaches the model delegates with the devices still refreshing.
 */
@RunWith(RobolectricTestRunner::class)
class ThermostatStatusRequestTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun latestStatusReplyListsTheRefreshingThermostats() {
        val backend = startStandIn()
        // The semicolon-separated id string "4;9" is expected back as the parsed list [4, 9]
        // through getRefreshingDeviceIdList.
        backend.respond("GetLatestDeviceStatusV2", 200, """{"TokenStatus":0,"RefreshingDeviceIdList":"4;9"}""")
        val delegate = RecordingModelDelegate(GetLatestDeviceStatusV2Request::class.java)
        app.addModelDelegate(delegate)
        val listener = ThermostatsPresenterImplV2(app, MultiSystemAccessManager(), RequestProcessor())
        try {
            // The builder's second argument, 4, is the id the body check below expects as
            // DeviceIds, and the last argument, 20, is the value expected as
            // DevicesStatusPollingTimeout.
            ThermostatClientImpl(app, RequestProcessor(), listener, false)
                .getLatestThermostatStatus(ThermostatRequestBuilderImpl(7, 4), ThermostatRequestListenerBuilderImpl(), MultiSystemAccessManager(), 20)

            // The reply reaches the delegate asynchronously, so wait until it has recorded an
            // update before reading it.
            awaitMain { delegate.updates.isNotEmpty() }

            // single() also fails the test if the delegate got more than one update.
            val (response, extras) = delegate.updates.single()
            assertEquals(listOf(4, 9), (response as GetLatestDeviceStatusV2Response).getRefreshingDeviceIdList())
            assertEquals("Thermostats", extras.getString("LOCATION_NAME"))
            val command = backend.commands().single { it.name == "GetLatestDeviceStatusV2" }
            assertTrue(command.body.contains("\"DeviceIds\":\"4\"") && command.body.contains("\"DevicesStatusPollingTimeout\":\"20\""))
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }
}
