package com.lorvirio.alarmmobile.android.feature.video.settings

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.PlugInDeviceFragmentV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BleRecoveryUiModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.BleCameraStandIn
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.DeviceNetworkConnectFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthFragment
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoSettingsScreensTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend
    private lateinit var main: MainActivity

    /** Drives the Compose pages' frames by hand where an endless animation would never let them idle. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        backend = startStandIn()
        RequestProcessor().sessionToken = "token-7"
        VideoSettingsCacheImpl.clear()
        // Fields shared by every JSON reply here, spliced into each body.
        val ok = """"Success":true,"TokenStatus":0"""
        // One camera; its MacAddress is the address the reconnect test connects to.
        backend.respond("GetVideoSettingsCameraList", 200, """{$ok,"CameraList":[{"DeviceId":3,"UnitId":7,"Name":"Front door","SmallImageURL":"","MediumImageURL":"","LargeImageURL":"","Model":"V723","MacAddress":"AA:BB:CC:DD:EE:02","IsAlertCamera":false}]}""")
        backend.respond("GetDeviceStatus", 200, """{$ok,"IsOnline":true,"LastUpdateUTCTimestamp":5}""")
        backend.respond("GetNetworkInfo", 200, """{$ok,"NetworkName":"Home","IsWireless":true}""")
        // Signal 80 is what the overview shows as Good.
        backend.respond("GetSignalStrength", 200, """{$ok,"SignalStrength":80,"LastUpdateUTCTimestamp":5}""")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_video_settings)
        // Waits until the camera list shows Front door, then opens that camera's overview.
        awaitMain { screen().find("Front door") != null }
        screen().clickOn("Front door")
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    /**
     * The active fragment's view; it throws if there is no active fragment or it has no view.
     */
    private fun screen(): View = main.getActiveContentFragment()!!.requireView()

    /**
     * Searches depth first in child order and returns the first TextView whose text starts with
     * the given text, so a short prefix can match a longer label.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString().startsWith(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /**
     * Climbs from the found view through its parents to the first one with a click listener and
     * clicks it; if nothing matches, or no ancestor is clickable, first throws
     * NoSuchElementException.
     */
    private fun View.clickOn(text: String) = generateSequence(find(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    @Test
    fun aDeviceRowOpensItsOverviewWithStatusAndSignalStrength() {
        // Online comes from the status reply and Good from signal 80, so both requests have been
        // answered.
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment && screen().find("Online") != null && screen().find("Good") != null }
        assertTrue(backend.commands().single { it.name == "GetSignalStrength" }.body.contains("\"DeviceId\":\"3\""))
    }

    @Test
    fun theStatusAndSignalTilesOpenTheirPagesWithTheHistory() {
        val ok = """"Success":true,"TokenStatus":0"""
        // One history entry each: offline, and signal 20.
        backend.respond("GetDeviceStatusHistory", 200, """{$ok,"HistoryItems":[{"IsOnline":false,"UTCTimestamp":5}]}""")
        backend.respond("GetSignalStrengthHistory", 200, """{$ok,"HistoryItems":[{"SignalStrength":20,"UTCTimestamp":5}]}""")
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment && screen().find("Good") != null }

        screen().clickOn(app.getString(R.string.video_settings_device_status))
        // Matches a history row that starts with Offline followed by more text.
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceStatusFragment && screen().find("Offline ") != null }
        // Back returns to the overview, which must show Good again before the next tile is tapped.
        main.onBackPressedDispatcher.onBackPressed()
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment && screen().find("Good") != null }
        screen().clickOn(app.getString(R.string.video_settings_signal_strength))
        // Signal 20 is shown as 20% and Poor.
        awaitMain { main.getActiveContentFragment() is VideoSettingsSignalStrengthFragment && screen().find("20% · Poor ") != null }
    }

    @Test
    fun aRenameIsSentAndCachedAndARemovalReloadsTheListsAndLeaves() {
        // Gives customer 7 the permission to change video settings, which the rename and the
        // removal both rely on.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.copy(customerId = 7,
            permissions = listOf(PermissionItem(PermissionEnum.VIEW_CHANGE_VIDEO_SETTINGS.getValue(), 2)))), null)
        // XML replies for the rename, the removal and the two list reloads that follow it.
        backend.respond("SetCameraName", 200, """<scnr ts="0" s="true"/>""")
        backend.respond("DeleteCamera", 200, """<dcr ts="0" s="true"/>""")
        backend.respond("GetCameraList", 200, """<gclr ts="0" s="true"/>""")
        backend.respond("GetDoorbellCameraList", 200, """<gdclr ts="0" s="true"/>""")
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment }
        val overview = main.getActiveContentFragment() as VideoSettingsDeviceOverviewFragment

        // Renames through the presenter, without using the sheet.
        overview.presenter.onSetCameraNameSaveClicked("Back door")
        // The new name shows up in the cached camera list reply.
        awaitMain { app.getCachedResponse(GetVideoSettingsCameraListResponse::class.java)?.cameras?.single()?.name == "Back door" }
        assertTrue(backend.commands().single { it.name == "SetCameraName" }.fields["CameraName"] == "Back door")

        // Removal is confirmed directly; the page is then expected to leave the overview.
        overview.presenter.onRemoveDeviceConfirmed()
        awaitMain { main.getActiveContentFragment() !is VideoSettingsDeviceOverviewFragment }
        // All three requests were sent; their order is not checked.
        assertTrue(listOf("DeleteCamera", "GetCameraList", "GetDoorbellCameraList").all { name -> backend.commands().any { it.name == name } })
    }

    @Test
    fun theKeyboardsDoneOnTheUneditedNameKeepsTheSheetOpenAndRenamesNothing() {
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.copy(customerId = 7,
            permissions = listOf(PermissionItem(PermissionEnum.VIEW_CHANGE_VIDEO_SETTINGS.getValue(), 2)))), null)
        backend.respond("SetCameraName", 200, """<scnr ts="0" s="true"/>""")
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment && screen().find("Front door") != null }
        // Tapping the name opens the rename action sheet.
        screen().clickOn("Front door")
        awaitMain { main.supportFragmentManager.fragments.any { it is ActionSheet<*> } }
        // Idles so the sheet's dialog and its text field exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The field lives in the sheet's dialog window, so the search starts at that window's
        // decor view.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().single().requireDialog().window!!.decorView
        (sheet.find("Front door") as EditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Done was sent with the name left unchanged.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is still open and no rename request went out.
        assertTrue(main.supportFragmentManager.fragments.any { it is ActionSheet<*> })
        assertTrue(backend.commands().none { it.name == "SetCameraName" })
    }

    @Test
    fun reconnectingAnOfflineCameraConnectsToItsMacWithoutAScanAndOnceItJoinsTheNetworkWaitsForItOnline() {
        compose.mainClock.autoAdvance = false
        // Bluetooth permissions and an enabled adapter let the flow get as far as the connect
        // page.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment && screen().find("Online") != null }
        (main.getActiveContentFragment() as VideoSettingsDeviceOverviewFragment).presenter.onReconnectDeviceClicked()
        // The reconnect flow starts on the plug-in page, and its Done leads to the connection
        // setup page.
        awaitMain { main.getActiveContentFragment() is PlugInDeviceFragmentV2 }
        screen().clickOn(app.getString(R.string.camera_installations_done))
        awaitMain { main.getActiveContentFragment() is BleDeviceConnectionSetupFragment }
        // The setup page's main action leads to the connect page.
        screen().findViewById<View>(R.id.scan_page_main_action_button).performClick()
        awaitMain { main.getActiveContentFragment() is BleDeviceConnectFragment }

        // The remote device for the camera's MAC from the camera list; no scan result is ever
        // reported, so the connection has to come from that address.
        val camera = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02")
        // Reports the GATT connection as made, which moves the flow on to Wi-Fi selection.
        shadowOf(camera).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        awaitMain { main.getActiveContentFragment() is SelectWifiNetworkFragment }

        // The camera joins the network sent to it; the page then asks the server until it is online.
        val standIn = BleCameraStandIn(shadowOf(camera).bluetoothGatts.single())
        (screen().findViewById<ViewGroup>(R.id.camera_installation_step_buttons).getChildAt(0) as EditText).setText("Home")
        screen().clickOn(app.getString(R.string.camera_installation_scan_ble_connect_button_text))
        awaitMain { main.getActiveContentFragment() is DeviceNetworkConnectFragment }
        // Counted before the camera reports joining, so the wait below passes only on a status
        // request made afterwards.
        val statusAsked = backend.commands().count { it.name == "GetDeviceStatus" }
        standIn.reportWifiStatus(BleCameraWifiProvisioner.WIFI_STATUS_JOINED)
        awaitMain { backend.commands().count { it.name == "GetDeviceStatus" } > statusAsked }

        // The success state's title and primary button text come from the same UI model the page
        // uses.
        val success = BleRecoveryUiModel.BleVideoRecoveryUiModel.deviceNetworkConnectUiStates.connectionSuccess
        awaitMain {
            // Each poll advances the clock by one frame, since it no longer advances on its own.
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText(app.getString(success.title)).fetchSemanticsNodes().isNotEmpty()
        }
        // The primary button returns to the device overview.
        compose.onNodeWithText(app.getString(success.primaryButtonText!!)).performClick()
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment }
    }
}
