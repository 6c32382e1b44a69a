/*
 * Robolectric tests of the dashboard's thermostat, temperature monitor, garage door, gate, shade
 * and light cards, and of the thermostat's offline sheet, setpoint presets and command polling.
 * Each test calls dashboard with an XML fragment: it sets a session token, persists customer 7
 * with write permission on the five device types, scripts GetDashboard with the fragment inside a
 * gdr root and builds MainActivity. The test then taps a row or button, idles the main looper so
 * sheets and dialogs appear, and checks the commands the backend received, by JSON body or by
 * parsed fields. JUnit creates a new instance for each test, so each test gets its own backend,
 * and tearDown clears the session and the stored customer.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatSchedulesFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The thermostats (with the offline sheet and a command's polling), temperature monitors, garage,
 * gates, shades and lights cards of a logged-in user's dashboard, with thermostats, garage doors,
 * gates, shades and lights write permission.
 */
@RunWith(RobolectricTestRunner::class)
class ClimateCardsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * A property initialiser, so every test instance starts its own backend; tearDown closes it.
     */
    private val backend: StandInBackend = startStandIn()
    /**
     * Set by dashboard; openedSheet and the tests read it afterwards.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        app.clearSession(true)
        MultiSystemAccessManager().clear()
        backend.close()
    }

    /** Shows the dashboard that [reply] answers; returns its cards. */
    private fun dashboard(reply: String): ViewGroup {
        RequestProcessor().sessionToken = "token-7"
        // Customer 7 gets WRITE on THERMOSTATS, GARAGE_DOORS, GATES, SHADES and LIGHTS.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionEnum.THERMOSTATS, PermissionEnum.GARAGE_DOORS, PermissionEnum.GATES, PermissionEnum.SHADES, PermissionEnum.LIGHTS).map {
                PermissionItem().apply { setPermissionEnum(it); setPermissionValueEnum(PermissionValueEnum.WRITE) }
            }
        }), null)
        // Wraps the test's fragment in the gdr root, so each test supplies only the device lists
        // and the dcl entry.
        backend.respond("GetDashboard", 200, "<gdr ts=\"0\">$reply</gdr>")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The container that holds the dashboard's cards; tests search it for card rows and
        // buttons.
        return main.getActiveContentFragment()!!.requireView().findViewById(R.id.dashboard_cards_container)
    }

    /**
     * Takes the last DialogFragment, so when more than one is present the most recently added one
     * is used.
     */
    private fun openedSheet() = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog()

    @Test
    fun theThermostatsCardShowsTheThermostatAndItsSheetsSendTheChosenModes() {
        // Thermostat 14, Hallway, with its mode, set point and fan attributes, and a dcl entry
        // alongside it.
        val cards = dashboard("""<tl><t did="14" desc="Hallway" tm="1" pm="2" csp="76" hsp="70" temp="72" mincool="60" maxcool="90" """ +
            """minheat="50" maxheat="85" asb="3" sfm="true" sfml="0,1" stml="0,1,2,3" ss="true"><fml><fm m="1" d="0"/></fml></t></tl>""" +
            """<dcl><dc ct="4" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<TextView>(R.id.card_thermostat_page_thermostat_name)?.text?.toString() == "Hallway" }

        // Opens a sheet from button, clicks the first view whose text contains row, then confirms
        // with the sheet's action button; idling after each step lets the sheet appear and its
        // choice be handled.
        fun chooseInSheet(button: Int, row: String) {
            cards.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = openedSheet()
            ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, row, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            sheet.findViewById<Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        chooseInSheet(R.id.card_thermostat_page_mode_button, "Cool")
        awaitMain { backend.commands().any { it.name == "SetThermostatMode" } }
        val mode = backend.commands().single { it.name == "SetThermostatMode" }.body
        // Choosing Cool sends DesiredTemperatureMode 2, and DesiredProgrammingMode 2 matches the
        // thermostat's pm attribute.
        assertTrue(mode, mode.contains("\"DeviceId\":\"14\"") && mode.contains("\"DesiredTemperatureMode\":\"2\"") && mode.contains("\"DesiredProgrammingMode\":\"2\""))

        // The fan sheet is opened from its own button; choosing On sends DesiredFanMode 1.
        chooseInSheet(R.id.card_thermostat_page_fan_button, "On")
        awaitMain { backend.commands().any { it.name == "SetThermostatFanMode" } }
        val fan = backend.commands().single { it.name == "SetThermostatFanMode" }.body
        assertTrue(fan, fan.contains("\"DeviceId\":\"14\"") && fan.contains("\"DesiredFanMode\":\"1\""))
    }

    @Test
    fun aSchedulePresetsEditorSendsTheSteppedSetpointsAndTheSchedulesScreenShowsThem() {
        // Hallway with one set point preset of type 2, heating to 70 and cooling to 76.
        val cards = dashboard("""<tl><t did="14" desc="Hallway" tm="1" pm="2" csp="76" hsp="70" temp="72" mincool="60" maxcool="90" """ +
            """minheat="50" maxheat="85" ss="true"><spl><sp t="2" hsp="70" csp="76"/></spl></t></tl><dcl><dc ct="4" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<TextView>(R.id.card_thermostat_page_thermostat_name)?.text?.toString() == "Hallway" }
        // Opens the schedules screen for device 14 on top of the dashboard.
        main.attachFragment(ThermostatSchedulesFragment.newInstance(14), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        fun screen() = main.getActiveContentFragment()!!.requireView()
        // Row 1 of thermostats_list is the preset row whose text is asserted at the end of this
        // test.
        screen().findViewById<ViewGroup>(R.id.thermostats_list).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One step up on heat: 70 becomes 71.0 while cool stays 76.0, as the body assert checks.
        screen().findViewById<View>(R.id.setpoint_edit_heat_up).performClick()
        screen().findViewById<View>(R.id.setpoint_edit_save).performClick()
        awaitMain { backend.commands().any { it.name == "SetThermostatSetpointPresets" } }
        val body = backend.commands().single { it.name == "SetThermostatSetpointPresets" }.body
        assertTrue(body, body.contains("\"SetpointType\":\"2\"") && body.contains("\"HeatSetpoint\":\"71.0\"") && body.contains("\"CoolSetpoint\":\"76.0\""))
        // Idling lets the screen redraw the list with the saved preset.
        shadowOf(Looper.getMainLooper()).idle()
        val home = screen().findViewById<ViewGroup>(R.id.thermostats_list).getChildAt(1)
        // The saved preset is shown as heat, then cool: 71° / 76°.
        assertEquals("71° / 76°", home.findViewById<TextView>(R.id.device_row_state).text.toString())
    }

    @Test
    fun theTemperatureMonitorsCardShowsFiveMonitorsUntilExpanded() {
        // Six monitors, Freezer 1 to Freezer 6, all at -18.
        val monitors = (1..6).joinToString("") { """<rts did="$it" desc="Freezer $it" temp="-18"/>""" }
        val cards = dashboard("""<sbtml>$monitors</sbtml><dcl><dc ct="41" ue="true" sel="true"/></dcl>""")
        // Collapsed, the list shows five of the six monitors.
        awaitMain { cards.findViewById<ViewGroup>(R.id.temperature_monitors_list)?.childCount == 5 }

        cards.findViewById<View>(R.id.temperature_monitors_expand).performClick()
        // After expanding, all six are shown.
        assertEquals(6, cards.findViewById<ViewGroup>(R.id.temperature_monitors_list).childCount)
    }

    @Test
    fun aGarageDoorInAnUnknownStateOpensTheSheetThatExplainsIt() {
        // One door, Main door, with st 39.
        val cards = dashboard("""<gdl><gd id="4" nm="Main door" st="39"/></gdl><dcl><dc ct="8" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.garage_doors_list)?.childCount == 1 }

        cards.findViewById<ViewGroup>(R.id.garage_doors_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ArrayList<View>().also { openedSheet().window!!.decorView.findViewsWithText(it, "Main door", View.FIND_VIEWS_WITH_TEXT) }
        // The sheet names Main door exactly once.
        assertEquals(1, texts.size)
    }

    @Test
    fun theUnknownStateSheetNamesOnlyTheDoorsInAnUnknownState() {
        // Two doors have st 39 and the third has st 2.
        val cards = dashboard("""<gdl><gd id="4" nm="Main door" st="39"/><gd id="5" nm="Side door" st="39"/><gd id="6" nm="Back door" st="2"/></gdl>""" +
            """<dcl><dc ct="8" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.garage_doors_list)?.childCount == 3 }

        cards.findViewById<ViewGroup>(R.id.garage_doors_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(text: String) = ArrayList<View>().also { openedSheet().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        // The two st 39 doors are named together as Main door, Side door, and Back door does not
        // appear.
        assertEquals(1, texts("Main door, Side door").size)
        assertEquals(0, texts("Back door").size)
    }

    @Test
    fun aGatesOpenButtonSendsTheOpenCommandForThatGate() {
        // One gate, 81, Driveway gate.
        val cards = dashboard("""<gtl><gt id="81" nm="Driveway gate" st="2"/></gtl><dcl><dc ct="30" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.gates_list)?.childCount == 1 }

        cards.findViewById<ViewGroup>(R.id.gates_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The exact-text filter is needed because findViewsWithText also returns views whose text
        // merely contains Open.
        ArrayList<View>().also { openedSheet().window!!.decorView.findViewsWithText(it, "Open", View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as TextView).text.toString() == "Open" }.performClick()
        awaitMain { backend.commands().any { it.name == "OpenCloseGates" } }
        val body = backend.commands().single { it.name == "OpenCloseGates" }.body
        // The Open button sends device 81 with Command 3.
        assertTrue(body, body.contains("\"DeviceIds\":\"81\"") && body.contains("\"Command\":\"3\""))
    }

    @Test
    fun theShadesCardShowsHowFarEachShadeIsOpen() {
        // One shade, 82, at lvl 40.
        val cards = dashboard("""<shl><sh id="82" nm="Bedroom shade" st="3" lvl="40"/></shl><dcl><dc ct="31" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.shades_list)?.childCount == 1 }
        val row = cards.findViewById<ViewGroup>(R.id.shades_list).getChildAt(0)
        // A level of 40 reads Open 40%.
        assertEquals("Open 40%", row.findViewById<TextView>(R.id.device_row_state).text.toString())
    }

    @Test
    fun aLightsOffChoiceIsSentForThatLight() {
        // Light 5, Porch, on and dimmable at 40.
        val cards = dashboard("""<ll><l id="5" cid="7" nm="Porch" on="true" dim="true" lvl="40"/></ll><dcl><dc ct="3" ue="true" sel="true"/></dcl>""")
        awaitMain { cards.findViewById<ViewGroup>(R.id.lights_list)?.childCount == 1 }

        cards.findViewById<ViewGroup>(R.id.lights_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (openedSheet() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitMain { backend.commands().any { it.name == "SetLightState" } }
        val fields = backend.commands().single { it.name == "SetLightState" }.fields
        assertEquals("5", fields["LightId"])
        // TurnOn is sent as false for light 5.
        assertEquals("false", fields["TurnOn"])
    }

    @Test
    fun aLightGroupsOffChoiceIsSentForEachOfItsLights() {
        // Three lights and group 30, Downstairs, holding lights 5 and 8 only.
        val cards = dashboard("""<ll><l id="5" cid="7" nm="Porch" on="true"/><l id="8" cid="7" nm="Hall" on="true"/><l id="9" cid="7" nm="Attic" on="true"/></ll>""" +
            """<lgl><lg id="30" cid="7" nm="Downstairs" lids="5,8"/></lgl><dcl><dc ct="3" ue="true" sel="true"/></dcl>""")
        // Four rows: the three lights, then the group at index 3.
        awaitMain { cards.findViewById<ViewGroup>(R.id.lights_list)?.childCount == 4 }

        cards.findViewById<ViewGroup>(R.id.lights_list).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (openedSheet() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Turning the group off sends one SetLightState for each member light, so two commands,
        // and none for Attic, light 9.
        awaitMain { backend.commands().count { it.name == "SetLightState" } == 2 }
        // Sorted because the test does not depend on the order the two commands were sent in.
        assertEquals(listOf("5", "8"), backend.commands().filter { it.name == "SetLightState" }.map { it.fields["LightId"] }.sortedBy { it })
    }

    /** Thermostat 21, Attic (heating to 66, at [temp], with [attic]'s attributes), and 22, Den. */
    private fun atticAndDen(temp: Int = 64, attic: String = "") = """<tl><t did="21" desc="Attic" tm="1" pm="2" csp="78" hsp="66" temp="$temp" $LIMITS $attic/>""" +
        """<t did="22" desc="Den" tm="1" pm="2" csp="77" hsp="68" temp="69" $LIMITS/></tl>"""

    /**
     * A dashboard with Attic and Den that waits until the card shows Attic's name; attic adds raw
     * attributes to Attic's element.
     */
    private fun thermostats(attic: String = "") = dashboard(atticAndDen(attic = attic) +
        """<dcl><dc ct="4" ue="true" sel="true"/></dcl>""").also { cards ->
        awaitMain { cards.findViewById<TextView>(R.id.card_thermostat_page_thermostat_name)?.text?.toString() == "Attic" }
    }

    @Test
    fun anOfflineThermostatsTapOpensItsSheetWhoseReconnectAsksForItsStatus() {
        // The reply to the status request that Reconnect sends.
        backend.respond("GetLatestDeviceStatusV2", 200, """{"TokenStatus":0,"RefreshingDeviceIdList":""}""")
        // mal true on Attic makes the card show its malfunction glyph.
        val cards = thermostats("""mal="true"""")
        cards.findViewById<View>(R.id.card_thermostat_malfunction_glyph).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = openedSheet().window!!.decorView
        // The offline sheet names Attic exactly once.
        assertEquals(1, ArrayList<View>().also { sheet.findViewsWithText(it, "Attic", View.FIND_VIEWS_WITH_TEXT) }.size)

        ArrayList<View>().also { sheet.findViewsWithText(it, "Reconnect", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        // After Reconnect, a GetThermostatsListNew request follows, and the single status request
        // names device 21 only.
        awaitMain { backend.commands().any { it.name == "GetThermostatsListNew" } }
        assertTrue(backend.commands().single { it.name == "GetLatestDeviceStatusV2" }.body.contains("\"DeviceIds\":\"21\""))
    }

    @Test
    fun aSetpointCommandIsPolledUntilTheThermostatReportsItsNewState() {
        // The setpoint change is sent as SetThermostatMode; each command the flow sends is
        // scripted up front.
        backend.respond("SetThermostatMode", 200, """{"TokenStatus":0}""")
        backend.respond("GetLatestDeviceStatusV2", 200, """{"TokenStatus":0,"RefreshingDeviceIdList":""}""")
        // Two GetThermostatsListNew replies: one keeps ucws on Attic, the other reports Attic at
        // 66 without it; the wait below needs at least two such requests.
        backend.respond("GetThermostatsListNew", 200, """<gtlr ts="0">${atticAndDen(attic = """ucws="true"""")}</gtlr>""")
        backend.respond("GetThermostatsListNew", 200, """<gtlr ts="0">${atticAndDen(temp = 66)}</gtlr>""")
        val cards = thermostats()
        cards.findViewById<View>(R.id.card_thermostat_page_heat_setpoint_controller).findViewById<View>(R.id.card_thermostat_page_setpoint_up_arrow)
            .performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null)
        // Advances the main looper two seconds so the command after the click can go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Waits for at least two thermostat list polls and for AlarmUberPollingManager to track no
        // thermostat any more.
        awaitMain { backend.commands().count { it.name == "GetThermostatsListNew" } >= 2 && AlarmUberPollingManager().pollingThermostatIds.isEmpty() }
        // The command asks to be added to pending commands, which is what the polling then
        // follows.
        assertTrue(backend.commands().single { it.name == "SetThermostatMode" }.body.contains("\"AddToPendingCommands\":\"true\""))
        // the pending reply was followed by another status poll
        assertTrue(backend.commands().count { it.name == "GetLatestDeviceStatusV2" } >= 2)
        // Attic's 66 from the later reply is shown with its unit as 66°F.
        awaitMain { cards.findViewById<TextView>(R.id.card_thermostat_page_ambient_temperature).text.toString() == "66°F" }
    }

    @Test
    fun aShadeSocketFrameRedrawsTheShadesCard() {
        // Scripts the socket token, so the app opens a socket to the backend.
        backend.respond("GetWebsocketAuthToken", 200, """{"TokenStatus":0,"EndPoint":"${'$'}{WEBSOCKET_URL}","AuthToken":"t1","AuthTokenVersion":"2"}""")
        // Two shades: 83, Patio shade, at lvl 30, and 84, Office shade, at lvl 60.
        val cards = dashboard("""<shl><sh id="83" nm="Patio shade" st="3" lvl="30"/><sh id="84" nm="Office shade" st="2" lvl="60"/></shl><dcl><dc ct="31" ue="true" sel="true"/></dcl>""")
        // Waits for both the socket connection and the two shade rows.
        awaitMain { backend.socketConnections().isNotEmpty() && cards.findViewById<ViewGroup>(R.id.shades_list)?.childCount == 2 }

        // Repeats the push until pushSocketEvent returns more than zero.
        awaitMain { backend.pushSocketEvent("""{"UnitId":7,"DeviceId":84,"EventType":15}""") > 0 }
        fun state(row: Int) = cards.findViewById<ViewGroup>(R.id.shades_list).getChildAt(row).findViewById<TextView>(R.id.device_row_state).text.toString()
        // Row 1 is Office shade, the device the frame names; after the redraw it still reads Open
        // 60%, and row 0 keeps Open 30%.
        awaitMain { state(1) == "Open 60%" }
        assertEquals("Open 30%", state(0))
    }

    private companion object {
        /**
         * Set point limit attributes for both thermostats in atticAndDen; the closing quotes end
         * the last attribute value and then the raw string.
         */
        const val LIMITS = """mincool="60" maxcool="90" minheat="50" maxheat="85""""
    }
}
