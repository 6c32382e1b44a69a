package com.lorvirio.alarmmobile.android.feature.csintegration

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.fragment.CsSystemTestModeFragment
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The main menu's central-station screen opens test mode, which puts the system on test for the picked hours. */
@RunWith(RobolectricTestRunner::class)
class CsSystemTestModeTest {

    @Test
    fun theCentralStationScreenPutsTheSystemOnTestForTheFirstDuration() {
        val backend = startStandIn()
        // Grants are made before the activity starts, so the screen is built with them already in
        // place.
        grantPermissions(85 to 2, 86 to 2)
        // The options list has two hour entries, 4 and 8; the wait below expects the spinner
        // adapter to hold exactly these two.
        backend.respond("GetCSAccountTestModeOptions", 200, """<gtmo ts="0" s="true" ot="false"><odl><h>4</h><h>8</h></odl></gtmo>""")
        backend.respond("SetSystemOnTest", 200, """<sst ts="0" s="true" otu="18:00"/>""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_cs_integration))
        shadowOf(Looper.getMainLooper()).idle()
        main.getActiveContentFragment()!!.requireView().findViewById<View>(R.id.cs_test_mode_row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row click must have replaced the central-station screen with the test-mode fragment
        // itself, not just any fragment.
        assertEquals(CsSystemTestModeFragment::class.java, main.getActiveContentFragment()!!.javaClass)
        // The options arrive asynchronously, so the start button is only pressed once the spinner
        // holds both durations.
        awaitMain { main.getActiveContentFragment()!!.requireView().findViewById<Spinner>(R.id.cs_test_mode_durations).adapter?.count == 2 }

        main.getActiveContentFragment()!!.requireView().findViewById<Button>(R.id.cs_test_mode_start).performClick()
        // Settles the confirmation dialog the start button opens; its positive button is what
        // actually sends the request.
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "SetSystemOnTest" } }
        val set = backend.commands().single { it.name == "SetSystemOnTest" }.fields
        // The spinner selection is never changed, so the first option (4 hours) is the one sent,
        // along with OnTest true.
        assertEquals("true" to "4", set["OnTest"] to set["DurationHours"])
        backend.close()
    }
}
