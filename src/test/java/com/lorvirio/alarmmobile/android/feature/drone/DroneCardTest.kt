/*
 * Drives the drone card from the dashboard to a POI pick. GetDroneList's reply fills the card's
 * rows, and a row opens the control sheet. Its Go to point of interest button sends GetDronePois
 * and shows the POIs. Request flight passes the chosen POI back, which is seen only as a log line.
 * Both replies are registered before openDashboard so that the card's first requests find them.
 */
package com.lorvirio.alarmmobile.android.feature.drone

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The drone card lists the drones of GetDroneList; the control sheet's Go to POI fetches the drone's POIs into the
 * selection sheet, whose Request flight hands the picked POI back to the card (no request sends a flight).
 */
@RunWith(RobolectricTestRunner::class)
class DroneCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    /**
     * Each test instance has its own backend; this clears the session and closes that backend
     * after the test.
     */
    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardListsTheDronesAndGoToPoiOpensThePoiSheetWhosePickReachesTheCard() {
        backend.respond("GetDroneList", 200, """{"DroneList":[{"deviceId":140,"status":"Docked"}],"Success":true}""")
        backend.respond("GetDronePois", 200, """{"Pois":[{"deviceId":140,"poiId":"p1","name":"Front gate","x":1.0,"y":2.0,"yaw":0.0},{"deviceId":140,"poiId":"p2","name":"Back yard","x":3.0,"y":4.0,"yaw":0.5}],"Success":true}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="103" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="49" ue="true" sel="true"/></dcl></gdr>""")

        // Read through ?. because drone_rows can be absent until the card is drawn; an absent list
        // counts as 0 rows.
        awaitMain { (main.findViewById<ViewGroup>(R.id.drone_rows)?.childCount ?: 0) > 0 }
        val row = main.findViewById<ViewGroup>(R.id.drone_rows).getChildAt(0)
        // The name is built from deviceId 140, and the state is the reply's status text as sent.
        assertEquals("Drone 140", row.findViewById<TextView>(R.id.device_row_name).text.toString())
        assertEquals("Docked", row.findViewById<TextView>(R.id.device_row_state).text.toString())

        row.performClick()
        // Idling the main looper runs the posted work that shows the control sheet.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the window of the last DialogFragment breadth first. Each sequence step is the
        // children of the previous level's ViewGroups, and ifEmpty(null) ends the walk at the
        // first level with none. Only shown TextViews are kept, and Buttons are TextViews, so they
        // are included. With no dialog the result is an empty list.
        fun sheetTexts() = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView
            ?.let { root -> generateSequence(listOf(root)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } } }
            ?.flatten()?.filterIsInstance<TextView>()?.filter { it.isShown }?.toList().orEmpty()
        sheetTexts().filterIsInstance<Button>().first { it.text.toString() == "Go to point of interest" }.performClick()
        awaitMain { sheetTexts().any { it.text.toString() == "Front gate" } }
        // The POI request must name drone 140 in its body.
        assertTrue(backend.commands().single { it.name == "GetDronePois" }.body.contains("140"))

        sheetTexts().first { it.text.toString() == "Back yard" }.performClick()
        sheetTexts().filterIsInstance<Button>().first { it.text.toString() == "Request flight" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Command count before the pick's log line appears; an equal count afterward means the
        // pick sent no request.
        val commands = backend.commands().size
        awaitMain { ShadowLog.getLogs().any { it.msg.contains("poiId=p2") } }
        assertEquals(commands, backend.commands().size)
    }
}
