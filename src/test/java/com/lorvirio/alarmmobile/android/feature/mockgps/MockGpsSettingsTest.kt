/*
 * With the mock fence-crossing debug flag on, the Places screen lists the fences from
 * GetAllFencesForCustomer and each row has a mock button. Tapping the second row's button sends
 * FenceCrossed for that fence. The toolbar's Mock GPS item then opens the settings fragment, whose
 * delay slider and show-all-fences switch are written to shared preferences when the home arrow is
 * pressed. The flag is a global value, so tearDown resets it along with the session and the
 * backend.
 */
package com.lorvirio.alarmmobile.android.feature.mockgps

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.mockgps.debug.MockFenceCrossingEnabled
import com.lorvirio.alarmmobile.android.feature.mockgps.ui.MockGpsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.tapToolbarItem
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The mock fence-crossing debug toggle shows Places' Mock GPS item and each place's mock crossing. */
@RunWith(RobolectricTestRunner::class)
class MockGpsSettingsTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Started at construction, so each test instance gets its own backend, which tearDown closes.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        MockFenceCrossingEnabled.value = false
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theToggleShowsMockGpsWhoseBackArrowSavesTheSettingsAndAMockCrossingSendsFenceCrossed() {
        MockFenceCrossingEnabled.value = true
        // The geo settings and fence list are answered as compact XML; the list holds two fences,
        // ids 21 and 22.
        backend.respond("GetGeoLocationSettings", 200, """<gglsr ts="0" s="true" sel="true" gflat="47.6" gflon="-122.3"/>""")
        backend.respond("GetAllFencesForCustomer", 200,
            """<gafcr ts="0" s="true"><fs><f id="21" nm="Office" lat="47.6" lon="-122.3" r="150" ih="false"/><f id="22" nm="School" lat="47.7" lon="-122.4" r="300" ih="false"/></fs></gafcr>""")
        backend.respond("FenceCrossed", 200, """<fcr/>""")
        // Turns on geofencing on the shared geo services adapter before the dashboard opens.
        GeoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled = true
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"/>""", """<gdr ts="0"/>""")
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_places))
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.rv_places)
        // The fence list loads asynchronously, so the wait lasts until both fences are in the
        // adapter.
        awaitMain { list.adapter?.itemCount == 2 }
        // RecyclerView only creates view holders after measure and layout, so the list gets exact
        // 1080 by 1920 bounds to lay out both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Position 1 is the second fence in the reply, so the FenceCrossed command must carry
        // FenceId 22.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mock_button).performClick()
        awaitMain { backend.commands().any { it.name == "FenceCrossed" } }
        assertEquals("22", backend.commands().single { it.name == "FenceCrossed" }.fields["FenceId"])

        main.tapToolbarItem(app.getString(R.string.mock_fence_crossings_settings_title))
        val fragment = main.getActiveContentFragment() as MockGpsSettingsFragment
        // A progress of 9 is expected back as 10 in MOCK_DELAY_SECONDS_PREF_KEY, so the stored
        // delay is the progress plus one.
        fragment.requireView().findViewById<SeekBar>(R.id.mock_location_delay).progress = 9
        fragment.requireView().findViewById<CompoundButton>(R.id.switch_show_all_fences).isChecked = false
        // The home arrow both saves the settings and leaves the fragment, as the last three
        // assertions check.
        main.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        shadowOf(Looper.getMainLooper()).idle()

        val preferences = app.getSharedPreferences("MOCK_PREFERENCES_KEY", Context.MODE_PRIVATE)
        assertEquals(10, preferences.getInt("MOCK_DELAY_SECONDS_PREF_KEY", 0))
        // The default of true in the lookup makes sure false was actually written rather than just
        // missing.
        assertEquals(false, preferences.getBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", true))
        assertTrue(main.getActiveContentFragment() !is MockGpsSettingsFragment)
    }
}
