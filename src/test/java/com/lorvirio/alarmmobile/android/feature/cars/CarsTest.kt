/*
 * Covers the cars feature at several levels. It parses a dashboard XML reply into
 * GetCarsListResponse, drives the cars card and cars screen of a logged-in user against a fresh
 * backend, calls the locate presenter and the arming client directly, and maps car issues to the
 * trouble bar's destination. The screen tests run through onCarsCard, which queues the trips
 * reply, logs in with the given cars on the card, and always clears the session and closes the
 * backend afterwards. Helpers open the screen from the card header and wait for its child pages to
 * resume before reading their presenters' state.
 */
package com.lorvirio.alarmmobile.android.feature.cars

import android.util.Xml
import android.view.View
import android.widget.Spinner
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryFragmentMvp
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarStatusFragmentMvp
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.SetCarArmingOverrideRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.SetCarArmingOverrideResponse
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.webservice.parser.GetDashboardResponseParser
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import java.io.StringReader
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * The cars of the dashboard reply, the trips, the locate and arming commands through
 * the stand-in backend, and where a car's trouble bar leads.
 */
@RunWith(RobolectricTestRunner::class)
class CarsTest {
    /**
     * An empty compose rule launches no activity of its own; it only finds and taps Compose nodes
     * inside the app's activities.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun dashboardReplyCarriesTheCardsCars() {
        // nextTag moves the parser onto the gdr root element, so the dashboard parser starts
        // there.
        val parser = Xml.newPullParser().apply {
            setInput(StringReader("""<gdr ts="0"><cl><car id="11" nm="Van" eo="true" fl="60" sfl="true" as="2" sas="true">
                <loc la="38.9" lo="-77.0" h="90"/><gfl><gf nm="Home" ih="true"/></gfl></car></cl></gdr>"""))
            nextTag()
        }
        val cars = GetCarsListResponse(GetDashboardResponseParser().parse(parser))

        assertTrue(cars.hasDashboardCardData())
        val car = cars.carsList.single()
        // The as attribute 2 reads as ARMED, la 38.9 as the latitude, and eo and the geofence's ih
        // as booleans.
        assertEquals(CarArmingStateEnum.ARMED, car.armingState)
        assertEquals(38.9, car.lastKnownLocation!!.latitude, 0.0)
        assertTrue(car.isEngineOn && car.geoFencesForLastKnownLocation.single().isHome)
        // a car without issues shows no trouble bar
        assertNull(car.toTroubleConditionsState())
    }

    /** Logs in with cars permissions (39, 40) and shows [cars] on the cars card; returns the main screen. */
    private fun carsCard(backend: StandInBackend, cars: String = TWO_CARS): MainActivity {
        // Permission item 41 is sent as well; the reply selects one card, of type 21, and holds
        // the given cars.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="39" PermissionValue="2"/><pi PermissionId="40" PermissionValue="2"/><pi PermissionId="41" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><cl>$cars</cl><dcl><dc ct="21" ue="true" sel="true"/></dcl></gdr>""")
        // card_header appears only once the card has been laid out with the reply.
        awaitMain { main.findViewById<View>(R.id.card_header) != null }
        return main
    }

    private fun openCarsScreen(main: MainActivity): CarsFragment {
        main.findViewById<View>(R.id.card_header).performClick()
        awaitMain { main.getActiveContentFragment() is CarsFragment }
        return main.getActiveContentFragment() as CarsFragment
    }

    /**
     * reified lets the type check run inside the lambda. The wait needs a resumed page of that
     * type, and single() then also fails if more than one such page exists.
     */
    private inline fun <reified F : Fragment> page(screen: CarsFragment): F {
        awaitMain { screen.childFragmentManager.fragments.any { it is F && it.isResumed } }
        return screen.childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** Runs [test] on the cars card (two cars) of a logged-in user, with [trips] as the GetAllTrips answer. */
    private fun onCarsCard(trips: String, cars: String = TWO_CARS, test: (StandInBackend, MainActivity) -> Unit) {
        val backend = startStandIn()
        try {
            // Queued before the screen opens, because the trips request is sent only when the
            // trips tab is selected.
            backend.respond("GetAllTrips", 200, """<gatr ts="0"><tl>$trips</tl></gatr>""")
            test(backend, carsCard(backend, cars))
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }

    /**
     * Selecting tab 1 brings up the CarHistoryFragmentMvp page the tests wait for.
     */
    private fun CarsFragment.openTrips() = requireView().findViewById<TabLayout>(R.id.cars_tabs).getTabAt(1)!!.select()

    /** Opens the trips tab and taps the trip [row] (e.g. "trip 1 of 2") once the trips show. */
    private fun CarsFragment.tapTrip(row: String) {
        openTrips()
        awaitMain { page<CarHistoryFragmentMvp>(this).presenter.state.value.carDayTripsList.isNotEmpty() }
        compose.onNodeWithContentDescription(row, substring = true).performClick()
    }

    /**
     * Reads the engine flag from the status presenter's state rather than from a view.
     */
    private fun CarStatusFragmentMvp.shownCarsEngineIsOn() = presenter.state.value.specificState.carDetailContainerState.isEngineOn

    @Test
    fun theCardHeaderOpensTheCarsScreenWithItsStatusAndTripsTabs() = onCarsCard("") { _, main ->
        val screen = openCarsScreen(main)
        val status = page<CarStatusFragmentMvp>(screen)
        assertNotNull(status.requireView().findViewById<View>(R.id.car_detail_container))
        assertTrue(status.shownCarsEngineIsOn())

        screen.openTrips()
        // An empty trips reply puts the history presenter into its empty state.
        awaitMain { page<CarHistoryFragmentMvp>(screen).presenter.state.value.empty }
    }

    @Test
    fun theTripsTabShowsTheCarsTripsGroupedByDay() = onCarsCard("""
        <t ti="1" d="12.5" st="2026-12-15T08:00:00Z" et="2026-12-15T08:30:00Z"><tal><ta t="3" ds="Hard brake" d="2026-12-15T08:10:00Z" la="1" lo="2"/></tal></t>
        <t ti="2" d="3" st="2026-12-15T18:00:00Z" et="2026-12-15T18:10:00Z"/>
        <t ti="3" d="7" st="2026-12-16T09:00:00Z" et="2026-12-16T09:20:00Z"/>""") { backend, main ->
        val screen = openCarsScreen(main)
        screen.openTrips()
        val history = page<CarHistoryFragmentMvp>(screen)
        awaitMain { history.presenter.state.value.carDayTripsList.isNotEmpty() }

        val days = history.presenter.state.value.carDayTripsList
        // Trips are grouped by day with the newer day first, and within a day the later trip
        // first: trip 3 (7) stands alone, then trips 2 (3) and 1 (12.5).
        assertEquals(listOf(listOf(7.0), listOf(3.0, 12.5)), days.map { day -> day.tripList.map { it.distance } })
        // alerts counts the ta entries per day: none on the newer day, and the hard brake on the
        // older one.
        assertEquals(listOf(0, 1), days.map { it.alerts })
        // CarId 31 is the first car of TWO_CARS, the one the card shows when nothing is paged.
        assertEquals("31", backend.commands().single { it.name == "GetAllTrips" }.fields["CarId"])
    }

    @Test
    fun theScreenOpensOnTheCarTheCardShowsAndItsChooserSwitchesCars() = onCarsCard(
        """<t ti="9" d="4" st="2026-12-15T08:00:00Z" et="2026-12-15T08:30:00Z"/>"""
    ) { backend, main ->
        main.findViewById<ViewPager2>(R.id.card_cars_pager).currentItem = 1
        val screen = openCarsScreen(main)
        val status = page<CarStatusFragmentMvp>(screen)
        assertFalse(status.shownCarsEngineIsOn())
        screen.openTrips()
        awaitMain { backend.commands().any { it.name == "GetAllTrips" } }

        // Choosing index 0 switches back to car 31. That sends a second trips request and updates
        // the status page.
        screen.requireView().findViewById<Spinner>(R.id.cars_chooser).setSelection(0)
        awaitMain { backend.commands().count { it.name == "GetAllTrips" } == 2 }
        assertEquals(listOf("32", "31"), backend.commands().filter { it.name == "GetAllTrips" }.map { it.fields["CarId"] })
        assertTrue(status.shownCarsEngineIsOn())
    }

    @Test
    fun aTripsDetailsAskItsRouteAndNextAsksTheNextOne() = onCarsCard(TWO_TRIPS) { backend, main ->
        backend.respond("GetTripRoute", 200, """<gtrr ts="0"><rl><p la="40.1" lo="-75.2"/></rl></gtrr>""")
        openCarsScreen(main).tapTrip("trip 1 of 2")
        awaitMain { backend.commands().any { it.name == "GetTripRoute" } }

        compose.onNodeWithContentDescription("Next trip").performClick()
        awaitMain { backend.commands().count { it.name == "GetTripRoute" } == 2 }
        assertEquals(listOf("71", "72"), backend.commands().filter { it.name == "GetTripRoute" }.map { it.fields["TripId"] })
    }

    @Test
    fun backFromTheMapTheErrorCodesAndATripReturnsToTheCarsScreen() = onCarsCard(TWO_TRIPS,
        TWO_CARS.replace("</car>", """<il><i ds="Misfire"><ec c="P0301" dt="Cylinder 1"/></i></il></car>""")) { _, main ->
        val screen = openCarsScreen(main)
        val status = page<CarStatusFragmentMvp>(screen)
        // Three ways off the cars screen are tried in turn: the map button, the issue's trouble
        // bar and a trip. Each must lead away, and back must return to the same screen.
        listOf({ status.requireView().findViewById<View>(R.id.map_button).performClick() },
            { compose.onNodeWithText("Misfire", substring = true).performClick() }, { screen.tapTrip("trip 2 of 2") }).forEach { open ->
            open()
            awaitMain { main.getActiveContentFragment() !is CarsFragment }
            main.onBackPressedDispatcher.onBackPressed()
            // Equality with screen proves that back restored the same fragment object, and the
            // page check proves one of its pages is attached and resumed again.
            awaitMain { main.getActiveContentFragment() == screen && screen.childFragmentManager.fragments.any { it.isResumed && it.view?.parent != null } }
        }
    }

    @Test
    fun pullToRefreshShowsTheFreshEngineState() = onCarsCard("") { backend, main ->
        backend.respond("GetCarsList", 200, """<gclr ts="0"><cl>${TWO_CARS.replaceFirst("eo=\"true\"", "eo=\"false\"")}</cl></gclr>""")
        val status = page<CarStatusFragmentMvp>(openCarsScreen(main))
        assertTrue(status.shownCarsEngineIsOn())

        // The spinner is set by hand and SwipeRefreshLayout's private mListener is called, as a
        // swipe would call it; the wait ends when the page clears the spinner.
        val pull = status.getRefreshableView().apply { isRefreshing = true }
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(pull, "mListener").onRefresh()
        awaitMain { !pull.isRefreshing }
        assertFalse(status.shownCarsEngineIsOn())
    }

    @Test
    fun reopeningOnTheFirstCarShowsItsOwnTrips() = onCarsCard(TWO_TRIPS) { backend, main ->
        backend.respond("GetAllTrips", 200, """<gatr ts="0"><tl><t ti="81" d="9" st="2026-12-17T08:00:00Z" et="2026-12-17T08:30:00Z"/></tl></gatr>""")
        val first = openCarsScreen(main)
        first.requireView().findViewById<Spinner>(R.id.cars_chooser).setSelection(1)
        // The status page shows car 32 once the engine reads off.
        awaitMain { !page<CarStatusFragmentMvp>(first).shownCarsEngineIsOn() }
        first.openTrips()
        awaitMain { page<CarHistoryFragmentMvp>(first).presenter.state.value.carDayTripsList.isNotEmpty() }
        main.onBackPressedDispatcher.onBackPressed()
        awaitMain { main.getActiveContentFragment() !is CarsFragment }

        val again = openCarsScreen(main)
        again.openTrips()
        awaitMain { backend.commands().count { it.name == "GetAllTrips" } == 2 }
        // The second request is for car 31, and the trip shown must be its single trip of 9, not
        // the trips of car 32 loaded before.
        awaitMain { page<CarHistoryFragmentMvp>(again).presenter.state.value.carDayTripsList.singleOrNull()?.tripList?.map { it.distance } == listOf(9.0) }
        // Order 32 then 31: the first screen asked for the chosen second car, and the reopened
        // screen asked again for the car the card shows.
        assertEquals(listOf("32", "31"), backend.commands().filter { it.name == "GetAllTrips" }.map { it.fields["CarId"] })
    }

    @Test
    fun locateSendsTheSelectedCar() {
        val backend = startStandIn()
        try {
            backend.respond("LocateCar", 200, """<lcr ts="0"/>""")
            // Built directly with a polling manager and car 11, with no screen involved; onCreate
            // is called first, as a screen would do.
            val presenter = CarLocationPresenterImpl(app, uberPollingManager = AlarmUberPollingManager(), carItem = CarItem(id = 11))
            presenter.onCreate()
            presenter.sendLocateCarRequest()
            awaitMain { backend.commands().isNotEmpty() }

            assertEquals("11", backend.commands().single { it.name == "LocateCar" }.fields["CarId"])
            // Sending the locate request also turns map polling on in the presenter's state.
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
            // A JSON reply, which the delegate receives parsed into SetCarArmingOverrideResponse.
            backend.respond("SetCarArmingOverride", 200, """{"ArmingState":2,"DeviceId":11}""")
            // Passes customer 7, device 11 and ARMED's value; the outcome is read from the
            // delegate, not from the listener.
            CarArmingOverrideClientImpl(app, RequestProcessor(), NoListener).updateCarArmedDisarmedState(7, 11, CarArmingStateEnum.ARMED.value)
            awaitMain { delegate.finished > 0 }

            val body = backend.commands().single { it.name == "SetCarArmingOverride" }.body
            // Both values are expected as quoted strings in the JSON body, which is also the
            // failure message.
            assertTrue(body, body.contains("\"DeviceId\":\"11\"") && body.contains("\"ArmingState\":\"2\""))
            // The reply's ArmingState 2 and DeviceId 11 are compared against a response built from
            // the same values.
            assertEquals(SetCarArmingOverrideResponse(2, 11), delegate.updates.single().first)
        } finally {
            app.removeModelDelegate(delegate)
            backend.close()
        }
    }

    @Test
    fun troubleBarLeadsToTheIssueOrTheList() {
        val withCodes = CarIssueItem("Check engine", listOf(CarErrorCodeItem("P0300")))
        // Builds a car with only the given issues; the !! expects a trouble state whenever at
        // least one issue is present.
        fun destination(vararg issues: CarIssueItem) = CarItem(issuesList = issues.toList()).toTroubleConditionsState()!!.destination

        // Only a single issue that has error codes leads straight to that issue; an issue without
        // codes, or more than one issue, leads to the list.
        assertEquals(CarTroubleDestination.CarIssueWithErrorCodes(withCodes), destination(withCodes))
        assertEquals(CarTroubleDestination.IssuesList, destination(CarIssueItem("Low fuel")))
        assertEquals(CarTroubleDestination.IssuesList, destination(withCodes, CarIssueItem("Low fuel")))
    }

    private companion object {
        /**
         * Two trips on the same day, ids 71 and 72, with distances 5 and 6.
         */
        const val TWO_TRIPS = """<t ti="71" d="5" st="2026-12-16T08:00:00Z" et="2026-12-16T08:20:00Z"/><t ti="72" d="6" st="2026-12-16T17:00:00Z" et="2026-12-16T17:25:00Z"/>"""
        /**
         * Car 31 has its engine on and an arming state; car 32 has its engine off. The tests tell
         * the cars apart by these ids and by the eo flag.
         */
        const val TWO_CARS = """<car id="31" nm="Pickup" eo="true" esd="2026-12-14T10:00:00Z" fl="20" sfl="true" as="1" sas="true"><loc la="40.1" lo="-75.2" h="10"/></car>""" +
            """<car id="32" nm="Sedan" eo="false" esd="2026-12-14T11:00:00Z" sfl="false"><loc la="40.2" lo="-75.3" h="20"/></car>"""
    }

    /** A client listener that ignores everything (the test reads the model delegate). */
    private val NoListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null }
        as AlarmClient.AlarmClientListener
}
