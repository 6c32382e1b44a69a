package com.lorvirio.alarmmobile.android.feature.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The event message and irrigation cards (the choices of their dialogs reach the backend
 * through the cards' delegates), the scenes card's tile (DashboardScenePresentable) and the
 * business activity analytics card's rows (BusinessActivityAnalyticsPresentable).
 */
@RunWith(RobolectricTestRunner::class)
class MessageIrrigationScenesCardsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend: StandInBackend = startStandIn()
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        // Clears the session that dashboard() set up, so no token or customer carries over to the
        // next test.
        app.clearSession(true)
        // Drops the permissions persisted for customer 7 in dashboard().
        MultiSystemAccessManager().clear()
        backend.close()
    }

    /** Shows the dashboard that [reply] answers (with irrigation view permission); returns its cards. */
    private fun dashboard(reply: String): ViewGroup {
        // A session token must exist before the activity starts, so the dashboard is loaded as a
        // signed-in user.
        RequestProcessor().sessionToken = "token-7"
        // Customer 7 gets irrigation read permission; without it the irrigation card would have
        // nothing to show.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionItem().apply {
                setPermissionEnum(PermissionEnum.IRRIGATION); setPermissionValueEnum(PermissionValueEnum.READ)
            })
        }), null)
        // Stubbed before the activity is built, so the dashboard's first request already gets this
        // reply.
        backend.respond("GetDashboard", 200, reply)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The container may still be empty when returned; callers wait with awaitMain for the card
        // they need.
        return main.getActiveContentFragment()!!.requireView().findViewById(R.id.dashboard_cards_container)
    }

    /**
     * Takes the last dialog fragment, which is the most recently added one if more than one is
     * open.
     */
    private fun openedDialog() =
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog() as AlertDialog

    @Test
    fun dismissingTheEventMessageForGoodSendsItsId() {
        // The details reply uses id 3, the same as the emid the dashboard reply gives, so the card
        // can fill in its title and text.
        backend.respond("GetEventMessageDetails", 200, """<gemdr ts="0" s="true"><em id="3" t="Maintenance" m="Service is updated tonight."/></gemdr>""")
        val cards = dashboard("""<gdr ts="0" emid="3"><dcl><dc ct="58" ue="true" sel="true"/></dcl></gdr>""")
        // The title comes from the details request, not the dashboard reply, so its text shows
        // that the second request has come back.
        awaitMain { cards.findViewById<TextView>(R.id.event_message_title)?.text?.toString() == "Maintenance" }

        (cards.findViewById<View>(R.id.event_message_title).parent as View).performClick()
        // The tap goes to the title's parent, the clickable card area; idling lets its dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = openedDialog()
        // Picks list position 1, the choice that makes DoNotShowAgain true in the command checked
        // below.
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "DismissEventMessage" } }
        val fields = backend.commands().single { it.name == "DismissEventMessage" }.fields
        assertEquals("3", fields["EventMessageId"])
        assertEquals("true", fields["DoNotShowAgain"])
    }

    @Test
    fun stoppingAWateringControllerSendsTheStopForThatController() {
        // One controller, id 150, is already watering, so tapping its row offers a stop.
        val cards = dashboard("""<gdr ts="0"><irl><irc id="150" nm="Front lawn" w="true"/></irl><dcl><dc ct="19" ue="true" sel="true"/></dcl></gdr>""")
        // Waits for the single controller row, since the list is filled after the dashboard reply
        // has been parsed.
        awaitMain { cards.findViewById<ViewGroup>(R.id.irrigation_controllers_list)?.childCount == 1 }

        cards.findViewById<ViewGroup>(R.id.irrigation_controllers_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        openedDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "StopIrrigationWatering" } }
        // The id sent is the one from the dashboard reply, showing that the row passes its own
        // controller on.
        assertEquals("150", backend.commands().single { it.name == "StopIrrigationWatering" }.fields["ControllerId"])
    }

    @Test
    fun closingAWebViewOpenedForTheIrrigationCardReloadsTheControllers() {
        val cards = dashboard("""<gdr ts="0"><irl><irc id="150" nm="Front lawn"/></irl><dcl><dc ct="19" ue="true" sel="true"/></dcl></gdr>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.irrigation_controllers_list)?.childCount == 1 }

        // The web view gets the irrigation card's tag as its opener, and that tag is what its
        // close uses to tell the card to reload.
        val webView = EmberWebViewFragment.newInstance(WebViewItemEnum.USERS_MANAGEMENT, R.string.empty_string, true,
            IrrigationDashboardCard().getTag(), true, false, "")
        main.attachFragment(webView, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Closing with no result must still make the card request all controllers again, which is
        // the command awaited next.
        webView.doCloseWebView(null)
        awaitMain { backend.commands().any { it.name == "InitializeAllIrrigationControllers" } }
    }

    @Test
    fun aSceneChosenInTheScenesDialogRuns() {
        // Two scenes, ids 5 and 6, in list order "Good night" then "Away".
        val cards = dashboard("""<gdr ts="0"><asetl><aset id="5" nm="Good night"/><aset id="6" nm="Away"/></asetl><dcl><dc ct="14" ue="true" sel="true"/></dcl></gdr>""")
        awaitMain { cards.findViewById<View>(R.id.scenes_tile) != null }

        cards.findViewById<View>(R.id.scenes_tile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is the second scene, "Away", so id 6 is expected.
        openedDialog().listView.performItemClick(null, 1, 1L)
        awaitMain { backend.commands().any { it.name == "ExecuteActionSet" } }
        assertEquals("6", backend.commands().single { it.name == "ExecuteActionSet" }.fields["ActionSetId"])
    }

    @Test
    fun anAnalyticsGroupShowsItsQueueWaitAndHowItComparesWithTheUsual() {
        // The card data is JSON: one group with one rule whose displayData is 125 and whose
        // devType is Over.
        backend.respond("GetBaaDashboardCardData", 200, """{"TokenStatus":0,"Success":true,"BaaCardGroups":[{"id":4,"isGroup":false,""" +
            """"baaCardData":[{"ruleChartType":2,"ruleName":"Checkout queue","devType":"Over","displayData":125,"stateType":0,"cameras":40}]}]}""")
        val cards = dashboard("""<gdr ts="0"><dcl><dc ct="60" ue="true" sel="true"/></dcl></gdr>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.baa_groups_list)?.childCount == 1 }

        val row = cards.findViewById<ViewGroup>(R.id.baa_groups_list).getChildAt(0)
        assertEquals("Checkout queue", row.findViewById<TextView>(R.id.device_row_name).text.toString())
        // 125 shows as 02:05, that is 2×60+5 in minutes and seconds, and devType Over shows as
        // Above usual.
        assertEquals("02:05 Above usual", row.findViewById<TextView>(R.id.device_row_state).text.toString())
    }
}
