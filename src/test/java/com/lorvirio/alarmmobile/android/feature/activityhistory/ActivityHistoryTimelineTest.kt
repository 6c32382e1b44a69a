package com.lorvirio.alarmmobile.android.feature.activityhistory

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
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

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTimelineTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theMenuOpensTheTimelineWithTheServersEventsUnderTheirDay() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.respond(
            "GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[{"Date":"2026-12-15T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-12-15T08:30:00Z","EventType":15,"EventDescription":"Opened","DeviceDescription":"Front door"}]}]}]}"""
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        shadowOf(Looper.getMainLooper()).idle()
        val timeline = main.getActiveContentFragment() as ActivityHistoryTimelineFragment
        val list = timeline.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        awaitMain { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val event = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(event.findViewById<TextView>(R.id.activity_history_timeline_item_title).text.endsWith("Opened"))
        assertEquals("Front door", event.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).text)
        assertEquals(1, backend.commands().count { it.name == "GetEventHistoryV2" })
    }
}
