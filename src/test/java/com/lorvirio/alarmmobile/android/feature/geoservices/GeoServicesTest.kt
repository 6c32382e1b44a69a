/*
 * Tests geo-services along two paths. The first turns them on through the menu's Geo-Services
 * screen, whose Compose UI the empty compose rule reaches. It confirms the AlertDialog, then
 * checks the geo password kept from StartTrackingPhone and a non-empty PhoneDescription. The
 * second sets the fence state directly on GeoServicesManager's adapter, starts the location
 * service and feeds a GPS fix near a fence so that FenceCrossed is sent. Each test starts its own
 * backend and grants location permissions first.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class GeoServicesTest {

    /**
     * An empty compose rule launches no activity of its own; it finds the Compose content of the
     * activity that the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /** The menu's Geo-Services screen turns geo-services on: StartTrackingPhone, and the reply's geo password is kept. */
    @Test
    fun turningGeoServicesOnStartsTrackingThisPhone() {
        // Granted before the activity is built, so location permission checks pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        val backend = startStandIn()
        backend.respond("GetGeoLocationSettings", 200, """<gglsr ts="0" s="true" sel="false" gflat="30.26" gflon="-97.74"/>""")
        backend.respond("GetGeoServicesFeatures", 200, """<ggsfr ts="0" s="true"><nts><nt id="1" n="Arrival reminders"/></nts></ggsfr>""")
        backend.respond("StartTrackingPhone", 200, """<stpr ts="0" s="true" gp="secret"/>""")

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_geo_services))
        shadowOf(Looper.getMainLooper()).idle()
        // A lambda, because the active content fragment can be read only after the menu's screen
        // has been attached.
        val presenter = { (main.getActiveContentFragment() as LocationFragment).presenter }
        // Ready once loading has ended and the notification types from GetGeoServicesFeatures are
        // in the state.
        awaitMain { presenter().state.value.let { !it.isLoading && it.featurePermissions.isNotEmpty() } }
        compose.onNodeWithText("Arrival reminders").assertExists()

        // The click opens the confirmation dialog, and idling shows it.
        compose.onNodeWithText("Geo-Services").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Becomes true only after the positive button's StartTrackingPhone reply has been handled.
        awaitMain { presenter().state.value.isGeoServicesChecked }

        // The reply's gp value is what the session adapter now returns.
        assertEquals("secret", app.sessionInfoAdapter.getGeoFencePassword())
        assertEquals(true, backend.commands().single { it.name == "StartTrackingPhone" }.fields["PhoneDescription"]?.isNotEmpty())
        // the screen's composition must not outlive the test: the next test's compose rule waits for every running recomposer
        controller.pause().stop().destroy()
        // Stops the location service so that it does not carry into the next test.
        app.stopLocationService()
        backend.close()
    }

    /** With geo-services on, entering one of the phone's fences sends FenceCrossed with the fence, direction and password. */
    @Test
    fun enteringAFenceReportsTheCrossing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val backend = startStandIn()
        backend.respond("GetAllFences", 200, """<gafr><f id="5" nm="Home" lat="30.26" lon="-97.74" r="200" ih="true"/></gafr>""")
        backend.respond("FenceCrossed", 200, """<fcr/>""")
        // Puts the adapter in the enabled state with a password; FenceCrossed later sends that
        // password as GeoPassword.
        GeoServicesManager.getGeoServicesAdapter().apply { geoFenceIsEnabled = true; geoFencePassword = "secret" }

        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Enables the GPS provider; the wait below ends once the service has a listener on it.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.startLocationServiceAndEnableGeofence()
        awaitMain { locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        // The fix lies 0.0001 degrees from fence 5's lat and lon and is delivered to every GPS
        // listener.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.2601; longitude = -97.7401 })
        awaitMain { backend.commands().any { it.name == "FenceCrossed" } }

        val fields = backend.commands().single { it.name == "FenceCrossed" }.fields
        // Fence id 5 from GetAllFences, Direction 1, and the adapter's password.
        assertEquals(listOf("5", "1", "secret"), listOf(fields["FenceId"], fields["Direction"], fields["GeoPassword"]))
        app.stopLocationService()
        backend.close()
    }
}
