/*
 * Opens the dashboard with the fog shield card and follows it end to end. GetFogShieldDeviceGroups
 * is sent with the customer id, and each group in the reply becomes a row. Tapping a row opens one
 * sheet, and the sheet's siren button flips its label after a click. The sheet's buttons are read
 * again after each step because their labels change.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fog shield card lists the groups the backend sends; a group's sheet switches its siren button. */
@RunWith(RobolectricTestRunner::class)
class FogShieldCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardShowsTheGroupsAndTheSheetSwitchesTheSiren() {
        backend.respond("GetFogShieldDeviceGroups", 200, """{"DeviceGroupList":[{"GroupId":30,"CustomerId":7,"GroupName":"Vault"}]}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="101" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="50" ue="true" sel="true"/></dcl></gdr>""")

        awaitMain { (main.findViewById<ViewGroup>(R.id.fog_shield_groups)?.childCount ?: 0) > 0 }
        // The scp's CustomerId 7 goes out as the JSON string "7", not as a number.
        assertTrue(backend.commands().first { it.name == "GetFogShieldDeviceGroups" }.body.contains("\"CustomerId\":\"7\""))
        val row = main.findViewById<ViewGroup>(R.id.fog_shield_groups).getChildAt(0)
        assertEquals("Vault", row.findViewById<TextView>(R.id.device_row_name).text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no DialogFragment is open, or if more than one is.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()
        // Collects the sheet's shown Buttons by walking its window's view tree level by level,
        // leaving out Cancel; the order is breadth first, so here Deploy comes before the siren
        // button.
        fun buttons() = generateSequence(listOf<View>(sheet.window!!.decorView)) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<Button>().filter { it.isShown && it.text.toString() != "Cancel" }.toList()
        assertEquals(listOf("Deploy", "Activate siren"), buttons().map { it.text.toString() })
        buttons()[1].performClick()
        // Advances the main looper's clock by one second, so work posted with a delay up to then
        // runs before the labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("Deploy", "Stop siren"), buttons().map { it.text.toString() })
    }
}
