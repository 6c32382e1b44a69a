/*
 * Robolectric test that opens the dashboard through openDashboard, with a reply listing care
 * receiver 160, and drives the family circle card. It checks the first row's nickname, opens and
 * dismisses the add people sheet, and opens the location tile from the row's action button. In
 * that tile's Compose UI it triggers a refresh and checks the command sent. The backend is a
 * field, so each test instance starts its own, and tearDown closes it after clearing the session.
 */
package com.lorvirio.alarmmobile.android.feature.ambient

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverLocationHistoryFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The family circle card lists the dashboard's care receivers; "Add people" opens the
 * add people sheet, and a row's Location opens their location tile, whose refresh asks their phone.
 */
@RunWith(RobolectricTestRunner::class)
class AmbientCareGiverCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance per test, so every test gets a fresh backend, closed in tearDown.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardListsTheFamilyAndOpensTheSheetAndTheLocation() {
        backend.respond("SendQueryLocationCommand", 200, """<sqlcr ts="0" s="true"/>""")
        // The dashboard reply lists one care receiver, id 160, nicknamed "Grandma Rose", so the
        // card should show exactly one row.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"/>""",
            """<gdr ts="0"><crs><cr id="160" ic="false" nn="Grandma Rose"/></crs></gdr>""")

        // Rows are filled asynchronously; ?: 0 covers polls made before the container exists.
        awaitMain { (main.findViewById<ViewGroup>(R.id.ambient_care_giver_rows)?.childCount ?: 0) > 0 }
        val row = main.findViewById<ViewGroup>(R.id.ambient_care_giver_rows).getChildAt(0)
        assertEquals("Grandma Rose", row.findViewById<TextView>(R.id.care_receiver_nickname).text.toString())

        main.findViewById<TextView>(R.id.ambient_care_giver_add_people).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // It walks child fragment managers recursively, so a sheet hosted under a nested fragment
        // is still found.
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        // single fails if no sheet or more than one sheet is found.
        val sheet = fragments(main.supportFragmentManager).filterIsInstance<ActionSheet<*>>().single()
        assertTrue(sheet.isAdded)
        // dismissNow removes the sheet at once instead of posting it, before the row is used.
        sheet.dismissNow()

        row.findViewById<TextView>(R.id.action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.getActiveContentFragment() is AmbientCareGiverLocationHistoryFragment)
        // "GR" is the initials of "Grandma Rose", shown in the location tile.
        compose.onNodeWithText("GR").assertExists()
        compose.onNodeWithText("Refresh location").performClick()
        // The loading text is expected right after the click, before the backend has recorded the
        // command.
        compose.onNodeWithText("Updating location…").assertExists()
        awaitMain { backend.commands().any { it.name == "SendQueryLocationCommand" } }
        // The care receiver id is sent as the string "160" in the command's fields.
        assertEquals("160", backend.commands().single { it.name == "SendQueryLocationCommand" }.fields["CareReceiverId"])
    }
}
