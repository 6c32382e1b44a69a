/*
 * Robolectric tests that drive MainActivity's alarm mode settings screen against a StandInBackend,
 * which answers named commands with canned replies and records what was sent. openSettings seeds a
 * session token and one permission for customer 7, registers the settings and fence replies, opens
 * the screen through the options menu and waits until the system name appears. Each test registers
 * any extra reply before opening, acts, waits for the recorded command, asserts, and ends with
 * finish. finish clears the persisted permissions and the session and then closes the backend.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AlarmModeSettingsTest {

    /**
     * An empty compose rule launches nothing itself, so it can find Compose nodes shown inside
     * MainActivity, such as the low accuracy alert.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /** Opens the menu's alarm mode settings for customer 7, who may change device location sharing, once [settingsReply] is shown. */
    private fun openSettings(backend: StandInBackend, settingsReply: String): MainActivity {
        RequestProcessor().sessionToken = "session-1"
        // Customer 7 gets exactly one permission, ALARM_MODE_DEVICE_LOCATION with value 2, copied
        // onto the empty permission item; the null third argument is passed as is.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.copy(customerId = 7,
            permissions = listOf(PermissionItem(PermissionEnum.ALARM_MODE_DEVICE_LOCATION.getValue(), 2)))), null)
        // Replies are registered before the activity exists so they are in place whenever the
        // screen asks for them.
        backend.respond("GetAlarmModeSettings", 200, settingsReply)
        // Fence 6 "Gym" has no coordinates and ih="false", while fence 5 "Home" has coordinates,
        // radius 200 and ih="true". The second test expects fence 5 to be opened.
        backend.respond("GetAllFencesForCustomer", 200,
            """<gafcr ts="0" s="true"><fs><f id="6" nm="Gym" ih="false"/><f id="5" nm="Home" lat="30.26" lon="-97.74" r="200" ih="true"/></fs></gafcr>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // RoboMenuItem carries only the item id, which is enough to drive the activity's menu
        // handling without inflating a menu.
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_alarm_mode_settings))
        // "Home" comes from SystemName in the settings reply, so seeing it means the reply has
        // been applied. The safe call covers polls made before the view exists.
        awaitMain { main.findViewById<android.widget.TextView>(R.id.system_name)?.text == "Home" }
        return main
    }

    private fun finish(backend: StandInBackend) {
        MultiSystemAccessManager().clear()
        app.clearSession(true)
        backend.close()
    }

    /** The menu's alarm mode settings list the enrolled devices, and tapping the sharing row saves the new choice. */
    @Test
    fun tappingTheSharingRowSavesTheSetting() {
        val backend = startStandIn()
        // The save reply is registered up front so it is ready whenever the row click sends the
        // command.
        backend.respond("UpdateAlarmModeSettings", 200, """{"Success":true,"Settings":{"AllowDeviceLocationSharing":true,"UnitId":7}}""")
        // trimMargin removes the second line's indent up to the '|'. The reply has sharing false
        // and one enrolled device, which the next assertions check.
        val main = openSettings(backend, """{"Success":true,"Settings":{"AllowDeviceLocationSharing":false},"SystemName":"Home",
            |"Address":"12 Example Street","EnrolledDevices":[{"DeviceId":150,"Name":"Alice's phone","DeviceType":0}]}""".trimMargin())
        val switch = main.findViewById<SwitchCompat>(R.id.location_share_switch)
        assertFalse(switch.isChecked)
        assertEquals(1, main.findViewById<RecyclerView>(R.id.alarm_mode_enrolled_devices_recyclerview).adapter?.itemCount)

        main.findViewById<View>(R.id.location_sharing_row).performClick()
        // The save is sent asynchronously, so the test polls until the backend has recorded it.
        awaitMain { backend.commands().any { it.name == "UpdateAlarmModeSettings" } }

        // single also fails if the command was sent more than once; the body carries true as the
        // quoted string "true".
        assertTrue(backend.commands().single { it.name == "UpdateAlarmModeSettings" }.body.contains(""""AllowDeviceLocationSharing":"true""""))
        assertTrue(switch.isChecked)
        finish(backend)
    }

    /** A home address located too coarsely turns sharing off whatever the server says, and its alert opens the home place. */
    @Test
    fun aCoarseHomeAddressDisablesSharingAndOpensTheHomePlace() {
        val backend = startStandIn()
        // The server allows sharing here, but HomeFenceHasLowGeoAccuracy is true, and the next
        // assertion expects that flag to win.
        val main = openSettings(backend, """{"Success":true,"Settings":{"AllowDeviceLocationSharing":true},"SystemName":"Home",
            |"HomeFenceHasLowGeoAccuracy":true}""".trimMargin())
        val switch = main.findViewById<SwitchCompat>(R.id.location_share_switch)
        // This passes only when the switch is both unchecked and disabled.
        assertFalse(switch.isChecked || switch.isEnabled)

        // The alert shows once composed, and opens the home place (id 5 of the customer's places) once the places are known.
        awaitMain {
            // Each poll first checks for the fence fragment. Otherwise it tries to click "Update
            // Address", swallows the failure while the node is not composed yet, and returns false
            // through let so polling goes on.
            main.getActiveContentFragment() is AddEditFenceFragment ||
                runCatching { compose.onNodeWithText("Update Address", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick) }.let { false }
        }
        // The opened fragment receives the fence under "GEO_FENCE_ITEM"; id 5 is the Home fence,
        // not Gym (6).
        assertEquals(5L, (main.getActiveContentFragment()!!.requireArguments().getSerializable("GEO_FENCE_ITEM") as GeoFenceItem).fenceId)
        finish(backend)
    }
}
