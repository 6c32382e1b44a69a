/*
 * Robolectric tests of the security feature: the split arming permission checkers, the smart
 * arming client and screen, the alarm assessment card, the nearby devices sheet, the security
 * card's arming sheet, sensor bypass, the issues card with its trouble beeps row, and the in-alarm
 * status. Most tests start a backend with startStandIn and script its reply to each command name
 * with respond. They then drive a real MainActivity or fragment, wait with awaitMain, and read
 * backend.commands() for the bodies or fields that were sent. Shared app state (session token,
 * persisted customer, ApplicationAlarmStatus) is set up through withStandIn or loggingIn, or
 * inline, and cleared in finally blocks so the next test starts logged out.
 */
package com.lorvirio.alarmmobile.android.feature.security

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.TroubleItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper.AlarmModeDeviceLocationMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityDashboardCard
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.util.CardFooterController
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import androidx.core.view.children
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.permission.CanArmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.CanDisarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.GetSmartArmingRulesRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner lets ApplicationProvider hand back the AlarmMobile application and lets
 * activities be built and clicked without a device.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    /**
     * The shared application object: each backend-driven test clears its session at the end, and
     * the smart arming client test adds and removes a model delegate on it.
     */
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Builds a PermissionsManager from the empty customer item, with each given permission at
     * value 2; only the split arming test uses it, to compare arming alone with arming plus the
     * no-disarming permission.
     */
    private fun permissions(vararg writes: PermissionEnum) = PermissionsManager(
        CustomerPermissionItem.emptyObject.copy(permissions = writes.map { PermissionItem(it.getValue(), 2) })
    )

    /** Runs [block] against the stand-in, logged in to customer 7 with [permissions] (permission to value). */
    private fun withStandIn(vararg permissions: Pair<PermissionEnum, Int>, block: (StandInBackend) -> Unit) {
        // The backend is started before any session state is touched, so the finally block below
        // can always close it, even when block throws.
        val backend = startStandIn()
        try {
            // Gives RequestProcessor a session token before block issues any request.
            RequestProcessor().sessionToken = "session-1"
            // Persists customer 7 with the given permission-to-value pairs; with no pairs, as in
            // the failed sensor list and issues tests, customer 7 is persisted with no permissions
            // at all.
            MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.copy(customerId = 7,
                permissions = permissions.map { (permission, value) -> PermissionItem(permission.getValue(), value) })), null)
            block(backend)
        } finally {
            // Drops the persisted customer and the session before closing the backend, so the next
            // test starts with neither.
            MultiSystemAccessManager().clear()
            app.clearSession(true)
            backend.close()
        }
    }

    /** Runs [block] against the stand-in, for a user who logs in through the launcher. */
    private fun loggingIn(block: (StandInBackend) -> Unit) {
        // Unlike withStandIn, no token is set and no customer is persisted: the login is left to
        // block, which does it through openDashboard.
        val backend = startStandIn()
        try {
            block(backend)
        } finally {
            // ApplicationAlarmStatus.inAlarm is global, and the alarm assessment test drives the
            // app into alarm; without this reset the flag would carry over into later tests.
            ApplicationAlarmStatus.inAlarm = false
            app.clearSession(true)
            backend.close()
        }
    }

    /** With split arming on, arming and disarming also need the no-disarming permission. */
    @Test
    fun splitArmingAsksForTheNoDisarmingPermissionToo() {
        // Each manager holds its permissions at value 2; armingOnly lacks
        // REMOTE_ARMING_NO_DISARMING.
        val armingOnly = permissions(PermissionEnum.REMOTE_ARMING)
        val both = permissions(PermissionEnum.REMOTE_ARMING, PermissionEnum.REMOTE_ARMING_NO_DISARMING)

        // The lambda given to each checker stands for split arming; while it returns false,
        // REMOTE_ARMING alone satisfies both the arm and the disarm checker.
        assertTrue(CanArmPermissionChecker { false }.hasSufficientPermissions(armingOnly))
        assertTrue(CanDisarmPermissionChecker { false }.hasSufficientPermissions(armingOnly))
        // With the lambda returning true, the same permissions fail both checkers, so split arming
        // makes each checker require the extra permission.
        assertFalse(CanArmPermissionChecker { true }.hasSufficientPermissions(armingOnly))
        assertFalse(CanDisarmPermissionChecker { true }.hasSufficientPermissions(armingOnly))
        // Adding REMOTE_ARMING_NO_DISARMING makes both checkers pass again while the lambda
        // returns true.
        assertTrue(CanArmPermissionChecker { true }.hasSufficientPermissions(both))
        assertTrue(CanDisarmPermissionChecker { true }.hasSufficientPermissions(both))
    }

    /** The smart arming client asks the backend for the rules and hands on the JSON reply. */
    @Test
    fun theSmartArmingClientLoadsTheRules() {
        val backend = startStandIn()
        // Records the updates and finishes the app reports for GetSmartArmingRulesRequest; it is
        // registered before the request is sent, so the reply cannot arrive before it is
        // listening.
        val delegate = RecordingModelDelegate(GetSmartArmingRulesRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            RequestProcessor().sessionToken = "session-1"
            // Scripted before the client call so the GetSmartArmingRules command gets this JSON;
            // trimMargin strips the indentation and the leading | from the continuation line.
            backend.respond("GetSmartArmingRules", 200, """{"TokenStatus":0,"Success":true,"SupportsMultipleSchedules":true,
                |"Description":"Arm at night","SmartArmingRules":[{"RuleId":4,"DaysText":"Every day","IsEnabled":true}]}""".trimMargin())

            // All listener callbacks do nothing: the result is read from the recording delegate,
            // not from this listener.
            SmartArmingClientImpl(app, RequestProcessor(), object : AlarmClient.AlarmClientListener {
                override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle) {}
                override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle) {}
                override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle) {}
                override fun onPollingStarted(bundle: Bundle) {}
                override fun onRequestFinished(bundle: Bundle) {}
                override fun onRetryDialogConfirmed(tag: String) {}
                override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException) {}
                override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
            }).doGetSmartArmingRulesRequest(7)
            // Waits until the delegate has seen the request finish before its updates are read.
            awaitMain { delegate.finished > 0 }

            // single() also checks that exactly one update arrived; the first element of that pair
            // is the parsed response.
            val response = delegate.updates.single().first as GetSmartArmingRulesResponse
            assertTrue(response.supportsMultipleSchedules)
            assertEquals("Arm at night", response.description)
            assertEquals(4, response.smartArmingRules.single().ruleId)
            // The customer id passed to doGetSmartArmingRulesRequest, 7, is sent as the JSON
            // string "7".
            assertTrue(backend.commands().first { it.name == "GetSmartArmingRules" }.body.contains("\"CustomerId\":\"7\""))
        } finally {
            // Unregistering keeps the delegate from recording requests made by later tests.
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }

    /**
     * In alarm, a socket event of a type the login's CustomerLoginInfo allows asks for the alarm assessment;
     * its card shows the verification code and the alarm's events, and its nearby devices row opens the sheet.
     */
    @Test
    fun anAlarmEventFromTheSocketBringsTheAlarmAssessmentCard() = loggingIn { backend ->
        backend.respond("GetWebsocketAuthToken", 200, """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        // One verification code and one event history item; these become the first two rows of the
        // assessment list asserted below.
        backend.respond("GetAlarmAssessmentInfo", 200, """{"TokenStatus":0,"Success":true,"AlarmAssessmentInfo":{"AlarmAssessmentVerbalVerificationCode":"1234",
            |"AlarmAssessmentEventHistoryItems":[{"EventDescription":"Alarm","DeviceDescription":"Front door"}]}}""".trimMargin())
        // Both this list and the dashboard reply give partition 1 an alarm item, which, as the
        // last test in this class shows, keeps the app in alarm.
        backend.respond("GetSecuritySystemList", 200, """<gsslr ts="0"><asl><asi id="1" as="3"><al><ai ad="Burglary" p="1"/></al></asi></asl></gsslr>""")
        // Logs customer 7 in with two permissions, the dashboard reply and a CustomerLoginInfo
        // whose AlarmModeEventsFilter 1,3,9,54 includes the event type 1 that is pushed below.
        val main = openDashboard(backend, """<scp CustomerId="7"><PermissionItems><pi PermissionId="1" PermissionValue="2"/><pi PermissionId="37" PermissionValue="1"/></PermissionItems></scp>""",
            """<gdr ts="0"><asl><asi id="1" as="3"><al><ai ad="Burglary" p="1"/></al></asi></asl></gdr>""",
            """<CustomerLoginInfo AlarmModeEventsFilter="1,3,9,54"/>""")
        awaitMain { backend.socketConnections().isNotEmpty() } // the login's socket may give way to the dashboard's: events are pushed until one is heard
        // A wait that an earlier test scheduled on its own looper never ends here.
        com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl.setRequestScheduled(false)
        // A shadow of the main looper, used to advance time inside the polling wait and to run the
        // sheet's transaction later.
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        // Each pass pushes the same event again and advances the main looper by one second so that
        // any delayed request can run; the loop stops once the backend has received
        // GetAlarmAssessmentInfo.
        awaitMain {
            backend.pushSocketEvent("""{"UnitId":7,"DeviceId":1,"EventType":1}""")
            looper.idleFor(java.time.Duration.ofSeconds(1)); backend.commands().any { it.name == "GetAlarmAssessmentInfo" }
        }
        // The assessment request names customer 7, as the string "7".
        assertTrue(backend.commands().first { it.name == "GetAlarmAssessmentInfo" }.body.contains("\"CustomerId\":\"7\""))

        // Three rows are expected: the verification code, the one event, and the nearby devices
        // row.
        awaitMain { main.findViewById<android.view.ViewGroup>(R.id.alarm_assessment_list)?.childCount == 3 }
        val names = main.findViewById<android.view.ViewGroup>(R.id.alarm_assessment_list)
        // Both of the first two rows show their text in device_row_state: the code 1234, then the
        // event's device description Front door rather than its event description Alarm.
        assertEquals(listOf("1234", "Front door"), (0 until 2).map { names.getChildAt(it).findViewById<TextView>(R.id.device_row_state).text.toString() })
        // The third row is the nearby devices row; idling afterwards runs the fragment transaction
        // that adds the sheet.
        names.getChildAt(2).performClick()
        looper.idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("NearbyDevices") is ActionSheet<*>)
    }

    /** The nearby devices sheet lists the shared device locations and follows a new reply. */
    @Test
    fun theNearbyDevicesSheetFollowsTheDeviceLocations() {
        val backend = startStandIn()
        try {
            RequestProcessor().sessionToken = "session-1"
            // A fully set-up MainActivity supplies the fragment manager that the sheet is shown
            // in.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The presenter starts from the mapper applied to a default
            // GetAlarmModeDeviceLocationsResponse, before the backend has answered anything.
            val sheet = ActionSheet.newInstance(
                NearbyDevicesActionSheetPresenter(app, AlarmModeDeviceLocationMapper()(GetAlarmModeDeviceLocationsResponse())), Bundle())
            sheet.show(activity.supportFragmentManager, "sheet")
            // Advances the main looper by 100 ms so pending adapter changes are applied, then
            // reads device_row_state from each adapter position; the !! fails for any row that has
            // not yet been bound.
            fun rows(): List<String> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                val list = sheet.requireDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(
                    com.lorvirio.alarmmobile.common.actionsheet.R.id.recycler_view)!!
                return (0 until list.adapter!!.itemCount).map { i ->
                    list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.widget.TextView>(R.id.device_row_state).text.toString()
                }
            }
            // Before any reply, the sheet shows one row reading Locations shared.
            assertEquals(listOf("Locations shared"), rows())

            // Two devices: Phone at a distance of 1.5 and Tablet with a null distance.
            backend.respond("GetAlarmModeDeviceLocations", 200, """{"TokenStatus":0,"Success":true,"Devices":[
                |{"DeviceUid":"a","LastUpdateDateUtc":"","Name":"Phone","DeviceType":0,"Distance":1.5,"Group":0,"Status":0},
                |{"DeviceUid":"b","LastUpdateDateUtc":"","Name":"Tablet","DeviceType":0,"Distance":null,"Group":0,"Status":0}]}""".trimMargin())
            // The test queues the request itself, not through the sheet, so the wait below checks
            // that the sheet follows a reply it did not ask for.
            val request = GetAlarmModeDeviceLocationsRequest(7)
            request.listener = BaseModelRequestListener(request, app)
            RequestProcessor().queueRequest(request)
            // The wait includes rows(), which idles the looper on each pass until the new reply's
            // rows are bound.
            awaitMain { backend.commands().isNotEmpty() && rows().size == 3 }
            // Phone's 1.5 becomes 1.5 mi from home, and Tablet's null distance reads Searching for
            // location…, as does the first row.
            assertEquals(listOf("Searching for location…", "1.5 mi from home", "Searching for location…"), rows())
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }

    /** The smart arming screen lists the rules; turning one on sends its id to the backend. */
    @Test
    fun theSmartArmingScreenTogglesARule() = withStandIn(PermissionEnum.SMART_ARMING_SCHEDULED to 2) { backend ->
        backend.respond("GetSmartArmingRules", 200, """{"TokenStatus":0,"Success":true,"SupportsMultipleSchedules":true,
            |"Description":"Arm at night","SmartArmingRules":[{"RuleId":4,"Header":"Weekdays","IsEnabled":false,"ArmingStateType":2}]}""".trimMargin())
        // Gives the toggle's update command a successful reply.
        backend.respond("UpdateSmartArmingRuleStateById", 200, """{"TokenStatus":0,"Success":true}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = SmartArmingFragment.newInstance("Smart Arming")
        main.attachFragment(screen, true, false)
        // A lambda rather than a value, because screen.view stays null until the fragment has been
        // created.
        val list = { screen.view!!.findViewById<RecyclerView>(R.id.smart_arming_rules_recycler_view) }
        // Waits until position 1, which holds rule 4, is bound; the row is read only after that.
        awaitMain { screen.view != null && list().findViewHolderForAdapterPosition(1) != null }

        val row = list().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Weekdays", row.findViewById<TextView>(R.id.rule_name_text).text.toString())
        // Rule 4 arrived with IsEnabled false, so clicking its toggle asks the backend to enable
        // it.
        row.findViewById<View>(R.id.rule_toggle).performClick()
        awaitMain { backend.commands().any { it.name == "UpdateSmartArmingRuleStateById" } }
        val body = backend.commands().single { it.name == "UpdateSmartArmingRuleStateById" }.body
        // body is the assert message, so a failure prints what was sent; RuleId and IsEnabled are
        // sent as the JSON strings "4" and "true".
        assertTrue(body, body.contains("\"RuleId\":\"4\"") && body.contains("\"IsEnabled\":\"true\""))
    }

    /** A rule deleted through its prompt stays off the list when another rule is then turned on. */
    @Test
    fun aDeletedSmartArmingRuleStaysGoneWhenAnotherIsTurnedOn() = withStandIn(PermissionEnum.SMART_ARMING_SCHEDULED to 2) { backend ->
        backend.respond("GetSmartArmingRules", 200, """{"TokenStatus":0,"Success":true,"SupportsMultipleSchedules":true,"Description":"Arm at night",
            |"SmartArmingRules":[{"RuleId":4,"Header":"Weekdays","IsEnabled":false,"ArmingStateType":2},{"RuleId":5,"Header":"Weekends","IsEnabled":false,"ArmingStateType":2}]}""".trimMargin())
        backend.respond("DeleteSmartArmingRule", 200, """{"TokenStatus":0,"Success":true}""")
        // The toggle's reply returns rule 5 enabled, with FormerRuleId 5; applying it must not
        // bring rule 4 back.
        backend.respond("UpdateSmartArmingRuleStateById", 200, """{"TokenStatus":0,"Success":true,"FormerRuleId":5,
            |"SmartArmingRuleItem":{"RuleId":5,"Header":"Weekends","IsEnabled":true,"ArmingStateType":2}}""".trimMargin())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = SmartArmingFragment.newInstance("Smart Arming")
        main.attachFragment(screen, true, false)
        val list = { screen.view!!.findViewById<RecyclerView>(R.id.smart_arming_rules_recycler_view) }
        // Null while that position is not bound, so it can be used inside waits.
        fun row(position: Int) = list().findViewHolderForAdapterPosition(position)?.itemView
        // Position 2 exists only once both rules are bound: rule 4 at 1 and rule 5 at 2.
        awaitMain { screen.view != null && row(2) != null }

        // Deleting rule 4 first opens a confirmation prompt; idling shows it.
        row(1)!!.findViewById<View>(R.id.rule_delete_icon).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() also checks that only one DialogFragment is open; its positive button confirms
        // the delete.
        val prompt = main.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single().requireDialog()
        (prompt as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the delete command and for Weekends to move up to position 1, which shows that
        // rule 4 has left the list.
        awaitMain { backend.commands().any { it.name == "DeleteSmartArmingRule" } && row(1)?.findViewById<TextView>(R.id.rule_name_text)?.text?.toString() == "Weekends" }

        // Position 1 now holds rule 5, so this toggle enables rule 5.
        row(1)!!.findViewById<View>(R.id.rule_toggle).performClick()
        awaitMain { backend.commands().any { it.name == "UpdateSmartArmingRuleStateById" } }
        // Before the delete the list had a position 2, so at least three items; two items after
        // the toggle's reply shows that rule 4 did not come back.
        assertEquals(2, list().adapter!!.itemCount)
        // Only one delete was sent, and it names rule 4.
        assertTrue(backend.commands().single { it.name == "DeleteSmartArmingRule" }.body.contains("\"RuleId\":\"4\""))
    }

    /** The security card shows the dashboard's partition; its sheet's Arm Stay sends the arming command. */
    @Test
    fun theSecurityCardArmsThePartitionFromItsSheet() = withStandIn(PermissionEnum.REMOTE_ARMING to 2, PermissionEnum.ACTION_SHEETS to 1) { backend ->
        backend.respond("GetDashboard", 200, """<gdr ts="0"><asl><asi id="1" as="1"/></asl></gdr>""")
        // The reply to the arming command reports partition 1 with an arming state value that
        // differs from the dashboard's.
        backend.respond("SendArmingCommandForPartitions", 200, """<gsslr ts="0"><asl><asi id="1" as="2"/></asl></gsslr>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cards = main.getActiveContentFragment()!!.requireView().findViewById<android.view.ViewGroup>(R.id.dashboard_cards_container)
        // The card's ViewPager2 gets its adapter only after the dashboard reply has been shown, so
        // the wait is on that adapter.
        awaitMain { cards.children.filterIsInstance<CardSecurityLayout>().firstOrNull()?.viewPager2?.adapter != null }
        val card = cards.children.filterIsInstance<CardSecurityLayout>().single()
        // Page 0 is built straight from the card's adapter, so the test does not depend on
        // ViewPager2 laying out its pages.
        val page = (card.viewPager2!!.adapter as BaseCardAdapter<*>).getPageForItem(main, 0).getPage() as SimpleDeviceView
        // The dashboard's partition 1 is expected to read Disarmed.
        assertEquals("Disarmed", page.statusText.text.toString())

        // Tapping the page opens the card's action sheet; idling runs the transaction that shows
        // it.
        page.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().single().requireDialog()
        val arm = sheet.findViewById<android.widget.Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!
        assertEquals("Arm Stay", arm.text.toString())
        arm.performClick()
        awaitMain { backend.commands().any { it.name == "SendArmingCommandForPartitions" } }
        val body = backend.commands().single { it.name == "SendArmingCommandForPartitions" }.body
        // This body is form-encoded, unlike the JSON bodies above: partition 1 with desired state
        // 2 for Arm Stay.
        assertTrue(body, body.contains("PartitionIds=1&DesiredState=2&"))
    }

    /** Footer "1 sensor open" → "Bypass options" asks for the sensors; their 404 shows the request-failed message and the app keeps running. */
    @Test
    fun aFailedSensorListShowsTheRequestFailedMessage() = withStandIn { backend ->
        app.clearSession(true) // logged out: the launcher's login opens the dashboard
        CardFooterController.removeSelectedTabbedFooterTab(CardSecurityLayout::class.java) // an earlier test left the sensors tab open
        // Logs customer 7 in with a dashboard holding one open sensor, Garage door, so the card
        // footer reads 1 sensor open.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="1" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><asl><asi id="2" as="1"/></asl><ssl><ss id="5" nm="Garage door" st="3" stt="Open" ocsam="true" sec="true"/></ssl><dcl><dc ct="0" ue="true" sel="true"/></dcl></gdr>""")
        // Waits until a touchable TextView shows exactly text, then clicks the first such view.
        fun tap(text: String) {
            awaitMain { main.window.decorView.touchables.any { (it as? TextView)?.text?.toString() == text } }
            main.window.decorView.touchables.first { (it as? TextView)?.text?.toString() == text }.performClick()
        }
        tap("1 sensor open")
        tap("Bypass options")
        awaitMain { main.window.decorView.touchables.any { (it as? TextView)?.text?.toString() == "Retry" } } // the card's own retry
        // No reply is scripted for GetSensorStatusItemList; its failure shows the app's
        // request-failed text in a snackbar.
        assertEquals(app.getString(R.string.request_failed_message), main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // Exactly one request was made: the failure is not followed by an automatic resend.
        assertEquals(1, backend.commands().count { it.name == "GetSensorStatusItemList" })
        // The failure leaves the activity running.
        assertFalse(main.isFinishing)
    }

    /** The issues card lists the troubles; its dialog's actionable row opens that trouble's troubleshooting page. */
    @Test
    fun theIssuesDialogOpensTheTroubleshootingPageOfAnActionableTrouble() = withStandIn { backend ->
        backend.respond("GetDashboard", 200, """<gdr ts="0"><til><ti td="Low battery" tcs="Front door" act="true" id="5" tc="3"/></til></gdr>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The elvis operator keeps the wait false while issues_list does not exist yet.
        awaitMain { (main.findViewById<android.view.ViewGroup>(R.id.issues_list)?.childCount ?: 0) > 0 }
        val issues = main.findViewById<android.view.ViewGroup>(R.id.issues_list)
        // The dashboard's trouble description fills the row's name.
        assertEquals("Low battery", issues.getChildAt(0).findViewById<TextView>(R.id.device_row_name).text.toString())

        // Tapping the issues list opens TroubleItemsDialogFragment; idling shows it.
        issues.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.fragments.filterIsInstance<TroubleItemsDialogFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.items_dialog_list)
        // Measured and laid out by hand so the RecyclerView creates its child views; without a
        // layout pass, getChildAt(0) would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val args = main.supportFragmentManager.fragments.filterIsInstance<TroubleshootWebViewFragment>().single().requireArguments()
        // The trouble's id 5 and tc 3 from the dashboard reply reach the troubleshooting page as
        // DEVICE_ID and TROUBLE_CONDITION_TYPE.
        assertEquals(5 to 3, args.getInt("DEVICE_ID") to args.getInt("TROUBLE_CONDITION_TYPE"))
    }

    /** While the panel beeps for its troubles, the issues card's last row asks to silence them; OK sends AcknowledgeTroubleBeep. */
    @Test
    fun theTroubleBeepsRowAsksAndOkSilencesTheBeeps() = loggingIn { backend ->
        backend.respond("AcknowledgeTroubleBeep", 200, """<r ts="0" s="true"/>""")
        // The dashboard has sstbr true and one trouble; the customer has an empty permission list.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Barn"><PermissionItems/></scp>""",
            """<gdr ts="0" sstbr="true"><til><ti td="AC power lost" tcs="Panel" id="9" tc="2"/></til></gdr>""")
        // Two rows are expected: the trouble, then the silence row at index 1.
        awaitMain { main.findViewById<android.view.ViewGroup>(R.id.issues_list)?.childCount == 2 }
        val row = main.findViewById<android.view.ViewGroup>(R.id.issues_list).getChildAt(1)
        assertEquals("Silence trouble beeps", row.findViewById<TextView>(R.id.device_row_name).text.toString())

        row.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() checks that only the confirmation dialog is open; its positive button is the OK
        // that sends the command.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single().requireDialog()
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "AcknowledgeTroubleBeep" } }
        // The customer id is read from the parsed request fields, not matched in the body text.
        assertEquals("7", backend.commands().single { it.name == "AcknowledgeTroubleBeep" }.fields["CustomerId"])
    }

    /**
     * The sensors tab's bypass options ask for the system's sensors (JSON); the bypass screen then lists the open
     * ones by name, also after a rotation re-creates it, and bypasses the checked one.
     */
    @Test
    fun theBypassScreenListsTheOpenSensorsByNameAndBypassesTheCheckedOne() = loggingIn { backend ->
        backend.respond("GetSensorStatusItemList", 200, """{"TokenStatus":0,"OpenClosedAndBypassibleSensors":[
            |{"DeviceId":3,"DeviceStatus":3,"PrimaryDeviceStatusText":"Ajar","IsOpenClosedAndSAMEnabledSensor":true,"IsSecuritySensor":true,"Description":"Studio window"},
            |{"DeviceId":4,"DeviceStatus":2,"PrimaryDeviceStatusText":"Closed","IsSecuritySensor":true,"Description":"Hall door"}]}""".trimMargin())
        backend.respond("BypassSensors", 200, """<gsslr ts="0"><asl><asi id="2" as="1"/></asl></gsslr>""")
        // Logs customer 7 in with a dashboard whose one open sensor, Studio window, makes the
        // footer read 1 sensor open.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Studio"><PermissionItems><pi PermissionId="1" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><asl><asi id="2" as="1"/></asl><ssl><ss id="3" st="3" stt="Ajar" nm="Studio window" ocsam="true" sec="true"/></ssl></gdr>""")
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // given text, ignoring case; the first match, or null, is returned.
        val find = { text: String -> ArrayList<View>().also { main.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        awaitMain { find("1 sensor open") != null }
        find("1 sensor open")!!.performClick()
        find("Bypass options")!!.performClick()
        // Clicking Bypass options sends the sensor list request.
        awaitMain { backend.commands().any { it.name == "GetSensorStatusItemList" } }
        // Clicks Bypass options again on each pass until BypassSensorsFragment is the active
        // content, in case an earlier click came before the sensors had loaded.
        awaitMain { find("Bypass options")?.performClick(); main.getActiveContentFragment() is BypassSensorsFragment }
        // Reads the ActivityController from ShadowActivity's private controller field by
        // reflection and recreates the activity, as a rotation would; the new MainActivity is used
        // from here on.
        val rotated = (org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
            .get(org.robolectric.Shadows.shadowOf(main)) as org.robolectric.android.controller.ActivityController<*>).recreate().get() as MainActivity

        // The first child of the bypass fragment's root holds one row per listed sensor.
        val rows = (rotated.getActiveContentFragment()!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // The row joins Description and PrimaryDeviceStatusText; Hall door, reported as Closed, is
        // not in the first row.
        assertEquals("Studio window: Ajar", (rows.getChildAt(0) as TextView).text.toString())
        // Checking the row marks Studio window for bypass before the button is pressed.
        rows.getChildAt(0).performClick()
        rotated.findViewById<View>(R.id.bypass_sensors_button).performClick()
        awaitMain { backend.commands().any { it.name == "BypassSensors" } }
        // SensorIds carries only the checked sensor's DeviceId, 3.
        assertEquals("3", backend.commands().single { it.name == "BypassSensors" }.fields["SensorIds"])
    }

    /** An alarm event from the socket, or a partition's alarm in the security system list, puts the app in alarm. */
    @Test
    fun theSecuritySystemListTellsWhetherTheAppIsInAlarm() {
        // The helper's methods do nothing; only the effect of handleUpdate on
        // ApplicationAlarmStatus is checked.
        val delegate = SecurityDashboardCard().createDelegate(app, object : DashboardCardDelegateHelper {
            override fun showFragmentDialog(dialogFragment: androidx.fragment.app.DialogFragment, targetCardTag: String?) = Unit
            override fun showToastFromBackground(message: Int) = Unit
        })
        // A partition with no alarm items.
        val quiet = GetSecuritySystemListResponse(arrayListOf(ArmingStateItem(1)))
        // The EXTRA_IS_ACTIVE_ALARM extra alone puts the app in alarm.
        delegate.handleUpdate(quiet, Bundle().apply { putBoolean("EXTRA_IS_ACTIVE_ALARM", true) })
        assertTrue(ApplicationAlarmStatus.isInAlarm())
        // The same response without the extra takes the app out of alarm again, so each update
        // recomputes the status rather than keeping the earlier one.
        delegate.handleUpdate(quiet, Bundle())
        assertFalse(ApplicationAlarmStatus.isInAlarm())
        // An alarm item on the partition puts the app back in alarm without the extra.
        delegate.handleUpdate(GetSecuritySystemListResponse(arrayListOf(ArmingStateItem(1, alarmItems = arrayListOf(AlarmItem("Burglary", "", 1))))), Bundle())
        assertTrue(ApplicationAlarmStatus.isInAlarm())
        // Reset by hand because this test does not go through loggingIn.
        ApplicationAlarmStatus.inAlarm = false
    }
}
