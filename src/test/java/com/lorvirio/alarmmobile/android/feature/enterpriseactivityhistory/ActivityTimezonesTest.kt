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
 * S6-16: the timeline's Time Zone lists the zones of the asked system-group history; Apply asks the history again in the
 * checked zone, and the timeline shows its times in that zone.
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

    @Test
    fun thePickerListsTheHistorysZonesAndApplyAsksAgainInThePickedZone() {
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[{"Date":"2026-12-15T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-12-15T08:30:00Z","EventType":15,"EventDescription":"Opened","DeviceDescription":"Back door"}]}]}]}""")
        backend.respond("GetSystemGroupEventHistory", 200,
            """{"Success":true,"TimeZone":"America/Denver","HistoryDays":[{"TimeGroups":[{"TimeZone":"Asia/Tokyo","Events":[]}]}]}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"/>""", """<gdr ts="0"/>""")
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        awaitMain { backend.commands().any { it.name == "GetEventHistoryV2" } }
        main.tapToolbarItem("Time Zone")
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.timezones_recycler_view)
        awaitMain { (list.adapter?.itemCount ?: 0) >= 3 } // the title, Denver, Tokyo (and this device's zone)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        main.findViewById<View>(R.id.activity_history_timezones_apply_button).performClick()
        awaitMain { main.getActiveContentFragment() is ActivityHistoryTimelineFragment }
        val asked = backend.commands().filter { it.name == "GetSystemGroupEventHistory" }.map { JSONObject(it.body).getString("HistoryTimeZone") }
        assertEquals(2, asked.size) // on opening, in this device's zone, then in the picked one
        assertEquals("Asia/Tokyo", asked.last())
        val timeline = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        awaitMain { timeline.adapter!!.itemCount == 2 }
        timeline.measure(0, 0)
        timeline.layout(0, 0, 1080, 2000)
        val title = timeline.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text
        assertTrue(title.toString(), title.startsWith("5:30")) // 08:30 UTC in Tokyo
    }
}
