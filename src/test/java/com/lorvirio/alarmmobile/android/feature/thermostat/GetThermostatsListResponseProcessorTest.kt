package com.lorvirio.alarmmobile.android.feature.thermostat

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A thermostat list reply goes through its processor, which takes the temperature sensors
 * card flag from the cached dashboard (hidden while no dashboard is cached): the thermostats card
 * has data only while that card is not shown.
 */
@RunWith(RobolectricTestRunner::class)
class GetThermostatsListResponseProcessorTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    private fun processedList(): GetThermostatsListResponse {
        val response = GetThermostatsListResponse(listOf(ThermostatItem(4)), emptyList(), true)
        RequestProcessor.responseProcessor!!(response)
        return app.getCachedResponse(GetThermostatsListResponse::class.java)!!
    }

    @Test
    fun temperatureSensorsCardFlagComesFromTheCachedDashboard() {
        val withoutDashboard = processedList()
        assertFalse(withoutDashboard.showRemoteTempSensorMobileAppCard)
        assertTrue(withoutDashboard.hasDashboardCardData())

        app.cacheResponse(GetDashboardResponse().apply { remoteTempSensorMobileAppCardShown = true })
        val withDashboard = processedList()
        assertTrue(withDashboard.showRemoteTempSensorMobileAppCard)
        assertFalse(withDashboard.hasDashboardCardData())
    }
}
