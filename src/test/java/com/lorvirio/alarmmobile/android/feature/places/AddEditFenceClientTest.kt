/*
 * Checks the places fence requests sent to the backend. The first test calls
 * AddEditFenceClientImpl directly and reads the request fields and the parsed reply through a
 * RecordingModelDelegate. The other two open AddEditFenceFragment for fence 12 through
 * openTheGymPlace and drive it through the UI. One deletes the place after confirming; the other
 * geocodes an address and saves. The tests that register a delegate remove it in finally, together
 * with clearing the session and closing the backend.
 */
package com.lorvirio.alarmmobile.android.feature.places

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeRequest
import com.lorvirio.alarmmobile.android.feature.tapToolbarItem
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceParams
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Saving a fence sends AddEditFence with the fence's values, and its reply comes back. */
@RunWith(RobolectricTestRunner::class)
class AddEditFenceClientTest {

    @Test
    fun savingAFenceSendsItsValues() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        // Records AddEditFenceRequest results; its finished count and updates list are what the
        // test waits on and asserts.
        val delegate = RecordingModelDelegate(AddEditFenceRequest::class.java)
        app.addModelDelegate(delegate)
        // The finally block removes the delegate even if an assertion fails, so later tests do not
        // feed it.
        try {
            backend.respond("AddEditFence", 200, """<aefr ts="0" s="true" em=""/>""")
            // A dynamic proxy whose every call returns null, so the client gets a listener that
            // ignores all callbacks; the reply is observed through the delegate instead.
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null } as AlarmClient.AlarmClientListener
            val client = AddEditFenceClientImpl(app, RequestProcessor(), listener)

            // Positional values 7, -1L, "Home", 30.25, -97.75 and 150 are expected, in that order,
            // as CustomerId, FenceId, FenceName, CenterLatitude, CenterLongitude and InsideRadius.
            client.doAddEditFenceRequest(AddEditFenceParams(7, -1L, "Home", 30.25, -97.75, 150))
            awaitMain { delegate.finished > 0 }

            // Fields are compared as strings, so 30.25 must be sent as "30.25" and 150 as "150".
            val fields = backend.commands().single { it.name == "AddEditFence" }.fields
            assertEquals(listOf("7", "-1", "Home", "30.25", "-97.75", "150"),
                listOf("CustomerId", "FenceId", "FenceName", "CenterLatitude", "CenterLongitude", "InsideRadius").map { fields[it] })
            // The reply is parsed into AddEditFenceResponse and reaches the delegate; s="true"
            // gives isSuccess.
            assertTrue((delegate.updates.single().first as AddEditFenceResponse).isSuccess)
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }

    /** The edit screen of the saved place "Gym" (fence 12), on a new main screen. */
    private fun openTheGymPlace(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment edits the GeoFenceItem named "Gym" with 300.0 and fenceId 12; the fence id
        // is what the delete and save tests expect to see sent.
        main.attachFragment(AddEditFenceFragment.newInstance(GeoFenceItem("Gym", 300.0, fenceId = 12L)), true, false)
        // Idling runs the fragment transaction, so the fragment's view exists on return.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** An edited place's Delete Place, once confirmed, sends DeleteFence with its id. */
    @Test
    fun deletingAPlaceSendsItsId() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        backend.respond("DeleteFence", 200, """<dfr ts="0" s="true"/>""")
        val main = openTheGymPlace()

        main.getActiveContentFragment()!!.requireView().findViewById<View>(R.id.delete_place).performClick()
        // The tap shows the confirmation dialog through the looper; single() requires exactly one
        // DialogFragment.
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "DeleteFence" } }

        // The fence id 12 from openTheGymPlace is sent as "12".
        assertEquals("12", backend.commands().single { it.name == "DeleteFence" }.fields["FenceId"])
        app.clearSession(true)
        backend.close()
    }

    /** An address the backend places at whole degrees ("30;-97") is where the saved place goes. */
    @Test
    fun aPlaceMovedToAnAddressAtWholeDegreesIsSavedThere() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        // Records GetGeoCodeRequest results so the test can wait for the geocode to finish.
        val geoCode = RecordingModelDelegate(GetGeoCodeRequest::class.java)
        app.addModelDelegate(geoCode)
        try {
            // gc holds latitude and longitude separated by a semicolon.
            backend.respond("GetGeoCode", 200, """<ggcr ts="0" s="true" gc="30;-97"/>""")
            backend.respond("AddEditFence", 200, """<aefr ts="0" s="true" em=""/>""")
            val main = openTheGymPlace()

            // setQuery with submit true sends the address search, which sends GetGeoCode.
            main.getActiveContentFragment()!!.requireView().findViewById<SearchView>(R.id.address_search_view).setQuery("1 Main St US", true)
            // The save waits for the geocode, so the saved fence uses the new location.
            awaitMain { geoCode.finished > 0 }
            main.tapToolbarItem("Save")
            awaitMain { backend.commands().any { it.name == "AddEditFence" } }

            val fields = backend.commands().single { it.name == "AddEditFence" }.fields
            // Worked example: "30;-97" gives the doubles 30.0 and -97.0, which are sent as "30.0"
            // and "-97.0"; FenceId stays "12" from the opened place.
            assertEquals(listOf("12", "30.0", "-97.0"), listOf("FenceId", "CenterLatitude", "CenterLongitude").map { fields[it] })
        } finally {
            app.removeModelDelegate(geoCode)
            app.clearSession(true)
            backend.close()
        }
    }
}
