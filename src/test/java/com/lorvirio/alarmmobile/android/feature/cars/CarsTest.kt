package com.lorvirio.alarmmobile.android.feature.cars

import android.util.Xml
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.SetCarArmingOverrideRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.SetCarArmingOverrideResponse
import com.lorvirio.alarmmobile.android.webservice.parser.GetDashboardResponseParser
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.lang.reflect.Proxy

/**
 * S3-01 to S3-08: the cars of the dashboard reply, the trips, the locate and arming commands through
 * the stand-in backend, and where a car's trouble bar leads.
 */
@RunWith(RobolectricTestRunner::class)
class CarsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun dashboardReplyCarriesTheCardsCars() {
        val parser = Xml.newPullParser().apply {
            setInput(StringReader("""<gdr ts="0"><cl><car id="11" nm="Van" eo="true" fl="60" sfl="true" as="2" sas="true">
                <loc la="38.9" lo="-77.0" h="90"/><gfl><gf nm="Home" ih="true"/></gfl></car></cl></gdr>"""))
            nextTag()
        }
        val cars = GetCarsListResponse(GetDashboardResponseParser().parse(parser))

        assertTrue(cars.hasDashboardCardData())
        val car = cars.carsList.single()
        assertEquals(CarArmingStateEnum.ARMED, car.armingState)
        assertEquals(38.9, car.lastKnownLocation!!.latitude, 0.0)
        assertTrue(car.isEngineOn && car.geoFencesForLastKnownLocation.single().isHome)
        // a car without issues shows no trouble bar
        assertNull(car.toTroubleConditionsState())
    }

    @Test
    fun tripsComeFromTheBackendGroupedByDay() {
        val backend = startStandIn()
        val delegate = RecordingModelDelegate(GetAllTripsRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            backend.respond("GetAllTrips", 200, """<gatr ts="0"><tl>
                <t ti="1" d="12.5" st="2026-12-15T08:00:00Z" et="2026-12-15T08:30:00Z"><tal><ta t="3" ds="Hard brake" d="2026-12-15T08:10:00Z" la="1" lo="2"/></tal></t>
                <t ti="2" d="3" st="2026-12-15T18:00:00Z" et="2026-12-15T18:10:00Z"/>
                <t ti="3" d="7" st="2026-12-16T09:00:00Z" et="2026-12-16T09:20:00Z"/></tl></gatr>""")
            CarsClientImpl(app, RequestProcessor(), NoListener).doGetAllTripsRequest(1, 20, android.os.Bundle())
            awaitMain { delegate.finished > 0 }

            val trips = (delegate.updates.single().first as GetAllTripsResponse).tripList
            assertEquals("Hard brake", trips[0].tripAlertsList.single().alertDesc)
            val days = CarDayTrips.daysWithTrips(trips)
            assertEquals(listOf(3L, 2L, 1L), days.flatMap { it.tripList }.map { it.tripId })
            assertEquals(2, days.size)
            assertEquals(mapOf("Page" to "1", "PageSize" to "20"), backend.commands().single { it.name == "GetAllTrips" }.fields.filterKeys { it.startsWith("Page") })
        } finally {
            app.removeModelDelegate(delegate)
            backend.close()
        }
    }

    @Test
    fun locateSendsTheSelectedCar() {
        val backend = startStandIn()
        try {
            backend.respond("LocateCar", 200, """<lcr ts="0"/>""")
            val presenter = CarLocationPresenterImpl(app, uberPollingManager = AlarmUberPollingManager(), carItem = CarItem(id = 11))
            presenter.onCreate()
            presenter.sendLocateCarRequest()
            awaitMain { backend.commands().isNotEmpty() }

            assertEquals("11", backend.commands().single { it.name == "LocateCar" }.fields["CarId"])
            assertTrue(presenter.state.value.isMapPollingEnabled)
        } finally {
            backend.close()
        }
    }

    @Test
    fun armingCommandSendsTheCarAndReadsTheReply() {
        val backend = startStandIn()
        val delegate = RecordingModelDelegate(SetCarArmingOverrideRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            backend.respond("SetCarArmingOverride", 200, """{"ArmingState":2,"DeviceId":11}""")
            CarArmingOverrideClientImpl(app, RequestProcessor(), NoListener).updateCarArmedDisarmedState(7, 11, CarArmingStateEnum.ARMED.value)
            awaitMain { delegate.finished > 0 }

            val body = backend.commands().single { it.name == "SetCarArmingOverride" }.body
            assertTrue(body, body.contains("\"DeviceId\":\"11\"") && body.contains("\"ArmingState\":\"2\""))
            assertEquals(SetCarArmingOverrideResponse(2, 11), delegate.updates.single().first)
        } finally {
            app.removeModelDelegate(delegate)
            backend.close()
        }
    }

    @Test
    fun troubleBarLeadsToTheIssueOrTheList() {
        val withCodes = CarIssueItem("Check engine", listOf(CarErrorCodeItem("P0300")))
        fun destination(vararg issues: CarIssueItem) = CarItem(issuesList = issues.toList()).toTroubleConditionsState()!!.destination

        assertEquals(CarTroubleDestination.CarIssueWithErrorCodes(withCodes), destination(withCodes))
        assertEquals(CarTroubleDestination.IssuesList, destination(CarIssueItem("Low fuel")))
        assertEquals(CarTroubleDestination.IssuesList, destination(withCodes, CarIssueItem("Low fuel")))
    }

    /** A client listener that ignores everything (the test reads the model delegate). */
    private val NoListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null }
        as AlarmClient.AlarmClientListener
}
