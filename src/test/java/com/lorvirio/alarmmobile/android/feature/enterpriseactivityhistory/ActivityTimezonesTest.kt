package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.tapToolbarItem
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The timeline's Time Zone lists the zones of the asked system-group history; Apply asks the history again in the
 * checked zone, and the timeline shows its times in that zone (and each day's header as the calendar day it is).
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTimezonesTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        ActivityTimezonesPresenterImpl.selectedTimezoneId = null
        app.clearSession(true)
        backend.close()
    }

    /**
     * Logs in, opens the timeline on [history] (GetEventHistoryV2's days) and its Time Zone page on the system group's reply
     * [zones], taps the page's row [row] (none: the history's own zone stays checked) and Apply; returns the timeline's list.
     */
    private fun applyTimeZone(history: String, zones: String, row: Int? = null): RecyclerView {
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[$history]}""")
        backend.respond("GetSystemGroupEventHistory", 200, zones)
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"/>""", """<gdr ts="0"/>""")
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        awaitMain { backend.commands().any { it.name == "GetEventHistoryV2" } }
        main.tapToolbarItem("Time Zone")
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.timezones_recycler_view)
        awaitMain { (list.adapter?.itemCount ?: 0) >= 3 } // the title, the reply's zones (and this device's zone)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        row?.let { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        main.findViewById<View>(R.id.activity_history_timezones_apply_button).performClick()
        awaitMain { main.getActiveContentFragment() is ActivityHistoryTimelineFragment }
        val timeline = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        awaitMain { timeline.adapter!!.itemCount == 2 }
        timeline.measure(0, 0)
        timeline.layout(0, 0, 1080, 2000)
        return timeline
    }

    private fun RecyclerView.title(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text.toString()

    @Test
    fun thePickerListsTheHistorysZonesAndApplyAsksAgainInThePickedZone() {
        val timeline = applyTimeZone("""{"Date":"2026-12-15T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-12-15T08:30:00Z","EventType":15,"EventDescription":"Opened","DeviceDescription":"Back door"}]}]}""",
            """{"Success":true,"TimeZone":"America/Denver","HistoryDays":[{"TimeGroups":[{"TimeZone":"Asia/Tokyo","Events":[]}]}]}""", row = 2)
        val asked = backend.commands().filter { it.name == "GetSystemGroupEventHistory" }.map { JSONObject(it.body).getString("HistoryTimeZone") }
        assertEquals(2, asked.size) // on opening, in this device's zone, then in the picked one
        assertEquals("Asia/Tokyo", asked.last())
        assertTrue(timeline.title(1), timeline.title(1).startsWith("5:30")) // 08:30 UTC in Tokyo
    }

    @Test
    fun westOfGmtADaysHeaderIsStillItsCalendarDay() {
        val timeline = applyTimeZone("""{"Date":"2026-11-03T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-11-03T20:15:00Z","EventType":15,"EventDescription":"Closed","DeviceDescription":"Garage door"}]}]}""",
            """{"Success":true,"TimeZone":"Pacific/Honolulu","HistoryDays":[]}""")
        assertEquals("Tuesday, November 3, 2026", timeline.title(0))
        assertTrue(timeline.title(1), timeline.title(1).startsWith("10:15")) // 20:15 UTC in Honolulu
    }
}
