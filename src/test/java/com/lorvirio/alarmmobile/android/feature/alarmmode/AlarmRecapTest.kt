package com.lorvirio.alarmmobile.android.feature.alarmmode

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlarmRecapTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * It collects text depth-first in child order; Buttons are TextViews, so their labels are
     * included, and other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /** When the security card's alarm ends, the recap sheet lists the alarm's events; Dismiss dismisses the recap. */
    @Test
    fun theRecapOpensWhenTheAlarmEndsAndDismissingSendsIt() {
        val backend = startStandIn()
        try {
            RequestProcessor().sessionToken = "session-1"
            MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.copy(customerId = 7,
                permissions = listOf(PermissionItem(PermissionEnum.REMOTE_ARMING.getValue(), 2)))), null)
            // Only this reply carries an al/ai alarm entry for system 1; the system list reply
            // below lacks it.
            backend.respond("GetDashboard", 200, """<gdr ts="0"><asl><asi id="1" as="1"><al><ai ad="Burglary" adt="2026-12-16T23:00:00" p="1"/></al></asi></asl></gdr>""")
            backend.respond("GetSecuritySystemList", 200, """<gsslr ts="0"><asl><asi id="1" as="1"/></asl></gsslr>""")
            // AlarmId 55 is what the dismiss body must carry at the end.
            backend.respond("GetAlarmRecapInfo", 200, """{"TokenStatus":0,"Success":true,"AlarmRecapInfo":{"AlarmId":55,
                |"AlarmStartDateUtc":"2026-12-16T23:00:00","AlarmRecapSummaryItems":[{"Description":"Alarm triggered","AuthorName":"System"}],
                |"AlarmRecapEventHistoryItems":[{"EventId":3,"EventType":1,"EventDescription":"Front Door opened","DeviceDescription":"Front Door"}]}}""".trimMargin())
            backend.respond("DismissAlarmRecap", 200, """<dar ts="0"/>""")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val cards = main.getActiveContentFragment()!!.requireView().findViewById<ViewGroup>(R.id.dashboard_cards_container)
            // The card must be shown with the dashboard's data before the refresh is queued; the
            // safe calls cover polls made before the card or pager exist.
            awaitMain { cards.children.filterIsInstance<CardSecurityLayout>().firstOrNull()?.viewPager2?.adapter != null }

            // The refresh is built and queued directly instead of through the UI; its listener
            // gets the app and an empty Bundle.
            val refresh = SecuritySystemListRequest(7, true)
            refresh.listener = BaseModelRequestListener(refresh, app, Bundle())
            RequestProcessor().queueRequest(refresh)
            // This is a lambda so each call looks again, because the sheet fragment and its dialog
            // appear later. It yields null while there is no sheet, or more than one.
            val sheet = { main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().singleOrNull()?.dialog?.window?.decorView }
            // "Front Door opened" comes from the event history in the recap reply, so it marks the
            // sheet as filled.
            awaitMain { sheet()?.let { "Front Door opened" in texts(it) } == true }
            assertTrue(texts(sheet()!!).containsAll(listOf("Alarm Recap", "Alarm triggered", "View Activity")))

            // It gathers every Button anywhere under the root through all, not just direct
            // children.
            val buttons = { root: View -> (root as ViewGroup).let { all(it) }.filterIsInstance<Button>() }
            buttons(sheet()!!).single { it.text.toString() == "Dismiss" }.performClick()
            awaitMain { backend.commands().any { it.name == "DismissAlarmRecap" } }
            val body = backend.commands().single { it.name == "DismissAlarmRecap" }.body
            // The body is passed as the failure message; AlarmId=55 is checked as a form field.
            assertTrue(body, body.contains("AlarmId=55"))
        } finally {
            MultiSystemAccessManager().clear()
            app.clearSession(true)
            backend.close()
        }
    }

    /**
     * It returns the view and all its descendants in pre-order, the view before its children.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())
}
