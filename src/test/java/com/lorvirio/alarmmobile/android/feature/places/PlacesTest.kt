/*
 * Opens Places from the main menu with two fences from GetAllFencesForCustomer. The test taps the
 * second row and checks the details name and the Edit button's tint. It then taps Edit and checks
 * that AddEditFenceFragment received fence 6 in its arguments. geoFenceIsEnabled is set on the
 * GeoServicesManager adapter before the screen opens, and tearDown clears the session after the
 * test.
 */
package com.lorvirio.alarmmobile.android.feature.places

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PlacesTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /** The menu's Places lists the customer's fences; a row shows that place, whose Edit opens it in the add/edit screen. */
    @Test
    fun placesListShowsAndEditsAPlace() {
        val backend = startStandIn()
        backend.respond("GetGeoLocationSettings", 200, """<gglsr ts="0" s="true" sel="true" gflat="30.26" gflon="-97.74"/>""")
        // Two fences in list order: id 5 "Home" and id 6 "Gym", so adapter position 1 is the Gym.
        backend.respond("GetAllFencesForCustomer", 200,
            """<gafcr ts="0" s="true"><fs><f id="5" nm="Home" lat="30.26" lon="-97.74" r="200" ih="true"/><f id="6" nm="Gym" lat="30.3" lon="-97.7" r="400" ih="false"/></fs></gafcr>""")
        // Set on the shared adapter before MainActivity is built.
        GeoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled = true

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu handler is called directly with a RoboMenuItem, and idling then runs the
        // fragment transaction.
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_places))
        shadowOf(Looper.getMainLooper()).idle()
        val view = main.getActiveContentFragment()!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_places)
        // Waits until both fences from the reply are in the adapter.
        awaitMain { list.adapter?.itemCount == 2 }
        // Exact 1080 by 1920 specs, then layout, create the row views; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Position 1 is the Gym row, so the details name must read "Gym".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Gym", view.findViewById<TextView>(R.id.place_details_name).text.toString())
        // the Edit button is filled with the branding action colour
        assertEquals(app.getColor(com.lorvirio.alarmmobile.commonui.R.color.branding_action_button),
            view.findViewById<View>(R.id.edit_place).backgroundTintList!!.defaultColor)
        // The Edit tap queues a fragment transaction, which the idle below runs.
        view.findViewById<View>(R.id.edit_place).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(main.getActiveContentFragment() is AddEditFenceFragment)
        // The edit screen reads its fence from the GEO_FENCE_ITEM argument, and the id must be 6,
        // the Gym's.
        assertEquals(6L, (main.getActiveContentFragment()!!.requireArguments().getSerializable("GEO_FENCE_ITEM") as GeoFenceItem).fenceId)
        backend.close()
    }
}
