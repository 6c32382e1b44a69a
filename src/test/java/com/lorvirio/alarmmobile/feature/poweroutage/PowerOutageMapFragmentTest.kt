/*
 * This test checks the power outage map's radius choices. Four radii arrive unsorted, in meters.
 * The spinner must list them in ascending order with readable labels, and the data request must
 * ask for the smallest. The fragment is attached straight to a bare MainActivity, with a session
 * token set by hand instead of a login.
 */
package com.lorvirio.alarmmobile.feature.poweroutage

import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.feature.poweroutage.ui.view.PowerOutageMapFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PowerOutageMapFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun radiiAreOfferedInOrderAndTheSmallestIsAskedFor() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // Sorted, 5000, 1609, 4828 and 1000 meters become 1000, 1609, 4828 and 5000. The spinner
        // is expected to label these 1 kilometer, 1 mile, 3 miles and 5 kilometers.
        backend.respond("GetPowerOutageRadii", 200,
            """<gporr ts="0" s="true"><rl><r m="5000"/><r m="1609"/><r m="4828"/><r m="1000"/></rl></gporr>""")
        backend.respond("GetPowerOutageData", 200, """<gpodr ts="0" s="true" lat="47.6" lon="-122.3" p="37" r="1000"/>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = PowerOutageMapFragment()
        main.attachFragment(map, true, false)
        // Without Play services the map closes the screen once its data arrives: the spinner is
        // taken before any reply is handled.
        main.supportFragmentManager.executePendingTransactions()
        val spinner = map.requireView().findViewById<Spinner>(R.id.power_outage_map_radius_spinner)

        // The wait is only for the data request to be recorded, since the spinner was captured
        // before any reply.
        awaitMain { backend.commands().any { it.name == "GetPowerOutageData" } }
        assertEquals(listOf("1 kilometer", "1 mile", "3 miles", "5 kilometers"),
            (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        // The smallest radius, 1000, must be the value sent as RadiusMeters.
        assertEquals("1000", backend.commands().first { it.name == "GetPowerOutageData" }.fields["RadiusMeters"])
    }
}
