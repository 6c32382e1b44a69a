/*
 * Drives the camera installation flow inside AlarmWebViewActivity against a backend primed by each
 * test. The flow starts from the web page, a model is picked, and the tests check which page comes
 * next. Later tests follow a W115C to its progress page and post-installation steps. Others take a
 * V51 through Bluetooth setup, scanning, GATT connection and Wi-Fi provisioning, with
 * BleCameraStandIn answering as the camera. The helpers build on one another: modelsPage feeds
 * progressPage and bleSetupPage, and press idles the main looper so the next page is in front
 * before the caller reads it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.ScanBleDeviceFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.VerifyStatusLedFragmentV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.DeviceNetworkConnectFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import java.time.Duration
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationEmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationPeekInFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSolarPanelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraInstallationFlowTest {

    /**
     * Set in setUp so each test starts with a new backend, which tearDown closes after clearing
     * the session.
     */
    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = startStandIn()
        RequestProcessor().sessionToken = "token-7"
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    /**
     * The front page is the last fragment the manager lists as visible; it is null while none is
     * visible.
     */
    private fun AlarmWebViewActivity.front(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * Step pages share one container for their buttons and sometimes input fields; only Button
     * children are matched, by exact label, and first() throws when no label matches.
     */
    private fun AlarmWebViewActivity.press(label: String) {
        val buttons = front()!!.requireView().findViewById<LinearLayout>(R.id.camera_installation_step_buttons)
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.filterIsInstance<Button>()
            .first { it.text.toString() == label }.performClick()
        // Runs queued main-thread work so the page the click leads to is shown before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * JSON for one installable model whose only InstallMethod is the given value and which has no
     * pre-installation steps.
     */
    private fun model(name: String, method: Int) =
        """{"ModelName":"$name","ImageUrl":"","CameraType":1,"CanInstall":true,"InstallMethodsGroupProperties":[{"InstallMethod":$method}],"PreInstallationSteps":[]}"""

    /** Opens the installation from the web page, up to the list of [count] models. */
    private fun modelsPage(count: Int): AlarmWebViewActivity {
        // The page opened is the backend's /Setup path; the launcher call and a press on Add
        // device then lead to the model list.
        val page = Robolectric.buildActivity(
            AlarmWebViewActivity::class.java,
            AlarmWebViewActivity.createIntent(app, Uri.parse(backend.baseUrl + "/Setup"), false, false, null, true, false, false, false, false)
        ).setup().get()
        page.launchCameraInstallationsFeature()
        shadowOf(Looper.getMainLooper()).idle()
        page.press("Add device")
        // Models come from the GetAuthorizedDeviceModels reply asynchronously; wait until exactly
        // count model buttons are shown.
        awaitMain { (page.front() as? SelectCameraModelFragment)?.view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.childCount == count }
        return page
    }

    @Test
    fun theWebPageStartsTheInstallationAndThePickedModelGoesOnByItsInstallMode() {
        // The reply is queued twice so that a second request would also be answered; the count
        // check below asserts that only one was sent while the list opened.
        backend.respond("GetAuthorizedDeviceModels", 200,
            """{"Success":true,"TokenStatus":0,"Models":[${model("V723", 1)},${model("W115C", 1)}]}""")
        backend.respond("GetAuthorizedDeviceModels", 200,
            """{"Success":true,"TokenStatus":0,"Models":[${model("V723", 1)},${model("W115C", 1)}]}""")
        val page = modelsPage(2)
        assertEquals(1, backend.commands().count { it.name == "GetAuthorizedDeviceModels" })

        // An AP-mode camera goes to the status-light page.
        page.press("V723")
        // A model whose install method is AP mode goes to the status-light tutorial page.
        assertTrue(page.front() is LedTutorialFragment)

        // The W115C chime needs its MAC address entered.
        page.onBackPressedDispatcher.onBackPressed()
        // The looper must be idled after Back before the model list is waited on and pressed
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { (page.front() as? SelectCameraModelFragment)?.view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.childCount == 2 }
        page.press("W115C")
        // The W115C goes to the MAC address entry page instead of the status-light page.
        assertTrue(page.front() is EnterDeviceMacFragment)
    }

    /** Installs a W115C chime named Porch up to the progress page, which gets [progress] for it. */
    private fun progressPage(progress: String): AlarmWebViewActivity {
        // Each progress test queues the single W115C model and one progress entry for device 63
        // named Porch; the progress argument is spliced into that entry as raw JSON fields.
        backend.respond("GetAuthorizedDeviceModels", 200, """{"Success":true,"TokenStatus":0,"Models":[${model("W115C", 1)}]}""")
        backend.respond("GetCameraInstallationProgress", 200,
            """{"Success":true,"TokenStatus":0,"CanInstallAnotherDevice":true,"InstallingCameras":{"a1":{"DeviceId":63,"DeviceName":"Porch","ModelName":"W115C",$progress}}}""")
        val page = modelsPage(1)
        page.press("W115C")
        (page.front()!!.requireView().findViewById<LinearLayout>(R.id.camera_installation_step_buttons).getChildAt(0) as EditText).setText("AA:BB:CC:00:11:22")
        // Next submits the MAC address typed into the first child of the step's container.
        page.press("Next")
        // The progress page is ready once its text lists the device as its name followed by a
        // colon.
        awaitMain { page.front()!!.requireView().findViewById<TextView>(R.id.camera_installation_step_text).text.contains("Porch: ") }
        return page
    }

    @Test
    fun aFailedInstallationOpensItsTroubleshootingPageWhoseRestartGoesBackToTheInstallModesFirstPage() {
        // A finished install that did not succeed, where restart is allowed but retry is not.
        val page = progressPage(""""IsInstallFinished":true,"IsInstallSuccess":false,"Progress":40,"StatusMessage":"Camera offline","ErrorHandlingMessage":"Check its power","CanRestartInstallation":true,"CanRetryInstallationProgress":false""")
        page.press("Troubleshoot: Porch")
        val troubleshooting = page.front() as ConfigureCameraTroubleshootingFragment
        val texts = listOf(R.id.troubleshooting_camera_name, R.id.troubleshooting_error_text, R.id.troubleshooting_error_handling_text)
            .map { troubleshooting.requireView().findViewById<TextView>(it).text.toString() }
        // The camera name field shows the model name W115C, not the device name Porch.
        assertEquals(listOf("W115C", "Camera offline", "Check its power"), texts)
        // The retry button is expected hidden, matching CanRetryInstallationProgress false in the
        // entry.
        assertEquals(View.GONE, troubleshooting.requireView().findViewById<View>(R.id.troubleshooting_retry_button).visibility)

        troubleshooting.requireView().findViewById<View>(R.id.troubleshooting_restart_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Restart leads back to MAC entry, which is the first page the W115C reached after being
        // picked.
        assertTrue(page.front() is EnterDeviceMacFragment)
    }

    @Test
    fun theSolarPanelStepOfAnInstalledCameraTellsTheServerAndShowsTheMountingInstructions() {
        // Queued before the page opens so that the yes click below gets a reply.
        backend.respond("UpdateCameraSolarPanelConnectionStatus", 200, """{"Success":true,"TokenStatus":0}""")
        val page = progressPage(""""IsInstallFinished":true,"IsInstallSuccess":true,"Progress":100,"CanRestartInstallation":false,"CanRetryInstallationProgress":false,"PostInstallationSteps":[{"PostInstallationStepType":13}]""")
        page.press("Next: Porch")
        val step = page.front() as PostInstallationStepSolarPanelFragment
        step.requireView().findViewById<View>(R.id.yes_button).performClick()
        awaitMain { backend.commands().any { it.name == "UpdateCameraSolarPanelConnectionStatus" } }
        // The request must name device 63, the DeviceId from the progress entry.
        assertTrue(backend.commands().single { it.name == "UpdateCameraSolarPanelConnectionStatus" }.body.contains("\"DeviceId\":\"63\""))
        // After the server call, the same step fragment shows the mounting instructions title
        // instead of opening a new page.
        assertEquals(app.getString(R.string.solar_panel_mounting_instructions_title),
            step.requireView().findViewById<TextView>(R.id.solar_panel_title).text.toString())
    }

    @Test
    fun skippingObjectDetectionWarnsFirstAndCreatingARuleOpensTheRecordingSchedulePage() {
        val page = progressPage(""""IsInstallFinished":true,"IsInstallSuccess":true,"Progress":100,"CanRestartInstallation":false,"CanRetryInstallationProgress":false,"PostInstallationSteps":[{"PostInstallationStepType":8}]""")
        page.press("Next: Porch")
        val step = page.front() as PostInstallationStepObjectDetectionFragment
        // Skip goes through the presenter; the warning it raises is the only ActionSheet dialog,
        // and single() fails the test if there is none or more than one.
        step.presenter.onSkipButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val warning = page.supportFragmentManager.fragments.single { it is ActionSheet<*> } as DialogFragment
        // The warning is dismissed so that the step's own button can be clicked next.
        warning.dismiss()

        step.requireView().findViewById<View>(R.id.object_detection_create_recording_schedule).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.front() is PostInstallationEmberWebViewFragment)
    }

    @Test
    fun thePeekInStepShowsTheNewCamerasLiveVideoAndNextEndsTheSteps() {
        grantPermissions(17 to 1)
        // The list holds device 63, the id from the progress entry, next to another camera; the
        // peek-in page must show 63's name, Porch, and not Front porch.
        backend.respond("GetCameraList", 200,
            """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/><cam id="63" desc="Porch" mac="00AA11BB22DD" sp="5"/></cl></gclr>""")
        val page = progressPage(""""IsInstallFinished":true,"IsInstallSuccess":true,"Progress":100,"CanRestartInstallation":false,"CanRetryInstallationProgress":false,"PostInstallationSteps":[{"PostInstallationStepType":4}]""")
        page.press("Next: Porch")
        val step = page.front() as PostInstallationPeekInFragment
        // The live camera name appears only once the camera list reply is processed, so wait for
        // it.
        awaitMain { step.requireView().findViewById<TextView>(R.id.live_camera_name).text == "Porch" }

        step.requireView().findViewById<View>(R.id.post_installation_peek_in_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Next ends the post-installation steps, so the peek-in page must no longer be in front.
        assertTrue(page.front() !is PostInstallationPeekInFragment)
    }

    /** Names a BLE camera (V51) and reaches its Bluetooth setup page, Bluetooth allowed; with it on, starts the scan. */
    private fun bleSetupPage(bluetoothOn: Boolean = true): AlarmWebViewActivity {
        // The Bluetooth runtime permissions are always granted; bluetoothOn only sets whether the
        // shadow adapter is enabled.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        backend.respond("GetAuthorizedDeviceModels", 200, """{"Success":true,"TokenStatus":0,"Models":[${model("V51", 2)}]}""")
        val page = modelsPage(1)
        page.press("V51")
        (page.front()!!.requireView().findViewById<LinearLayout>(R.id.camera_installation_step_buttons).getChildAt(0) as EditText).setText("Porch")
        page.press("Next")
        assertTrue(page.front() is VerifyStatusLedFragmentV2)
        page.press("Next")
        val setup = page.front() as BleDeviceConnectionSetupFragment
        // With Bluetooth off, the helper stops at the setup page without checking its title or
        // starting a scan.
        if (!bluetoothOn) return page
        assertEquals(app.getString(R.string.camera_installation_scan_get_close_to_device_title),
            setup.requireView().findViewById<TextView>(R.id.title).text.toString())
        // The main action starts the scan and opens the scan page.
        setup.requireView().findViewById<View>(R.id.scan_page_main_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.front() is ScanBleDeviceFragment)
        return page
    }

    /** Scans, lists the one camera found and connects to it; returns the camera. */
    private fun AlarmWebViewActivity.connectToScannedCamera(): BluetoothDevice {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val camera = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")
        shadowOf(camera).setName("V51-4411")
        // Exactly one scan callback must be registered, the scan the app started, and it receives
        // one result for the camera.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(camera, null, -50, 0))
        // Advances the clock 16 seconds so the timed scan ends and its results are listed; the
        // no-camera test waits the same time to reach its fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        val devices = front()!!.requireView().findViewById<RadioGroup>(R.id.scan_ble_device_list)
        val row = devices.getChildAt(0) as RadioButton
        // Each row reads as the device name followed by its address in parentheses.
        assertEquals("V51-4411 (AA:BB:CC:DD:EE:01)", row.text.toString())
        row.performClick()
        front()!!.requireView().findViewById<View>(R.id.scan_ble_device_connect_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Connect opens the connect page, which waits for the GATT result that each test then
        // simulates on the device.
        assertTrue(front() is BleDeviceConnectFragment)
        return camera
    }

    @Test
    fun aBleCameraFoundByTheScanIsConnectedAndTheWifiPageOpens() {
        val page = bleSetupPage()
        val camera = page.connectToScannedCamera()
        shadowOf(camera).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        // A successful connection moves on to choosing a Wi-Fi network.
        assertTrue(page.front() is SelectWifiNetworkFragment)
    }

    @Test
    fun theWifiNetworkChosenIsSentToTheCameraAndTheInstallationGoesOnOnceTheCameraJoinsIt() {
        val page = bleSetupPage()
        val camera = page.connectToScannedCamera()
        shadowOf(camera).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        // Attaches the camera's provisioning service to the one GATT connection the app opened; it
        // has to exist before Connect so that the app can find the service and write the network
        // to it.
        val standIn = BleCameraStandIn(shadowOf(camera).bluetoothGatts.single())
        val fields = page.front()!!.requireView().findViewById<LinearLayout>(R.id.camera_installation_step_buttons)
        (fields.getChildAt(0) as EditText).setText("Home")
        (fields.getChildAt(1) as EditText).setText("s3cret")
        // Connect sends the network name and password typed into the first two fields.
        page.press("Connect")

        val step = page.front() as DeviceNetworkConnectFragment
        assertEquals(app.getString(R.string.camera_installation_device_network_connecting_title),
            step.requireView().findViewById<TextView>(R.id.title).text.toString())
        // receivedNetwork parses the last bytes the app wrote as JSON with ssid and password keys.
        assertEquals("Home", standIn.receivedNetwork().getString("ssid"))
        assertEquals("s3cret", standIn.receivedNetwork().getString("password"))

        // The joined status only reaches the app if it has enabled notifications on the status
        // characteristic, since the camera sends nothing otherwise.
        standIn.reportWifiStatus(BleCameraWifiProvisioner.WIFI_STATUS_JOINED)
        shadowOf(Looper.getMainLooper()).idle()
        // Once the camera reports joining the network, the flow moves on to camera configuration.
        assertTrue(page.front() is ConfigureCameraFragment)
    }

    @Test
    fun aFailedGattConnectionReturnsToTheSetupPageShowingThePairingFailure() {
        val page = bleSetupPage()
        val camera = page.connectToScannedCamera()
        // A failed connection returns to the setup page, which shows the pairing-failed title.
        shadowOf(camera).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        val setup = page.front() as BleDeviceConnectionSetupFragment
        assertEquals(app.getString(R.string.camera_installation_ble_device_pairing_failed_title),
            setup.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    /** Continuing without Bluetooth is no failure: back on the setup page with Bluetooth turned on, the scan is offered. */
    @Test
    fun backFromContinuingWithoutBluetoothTheSetupPageOffersTheScan() {
        val page = bleSetupPage(bluetoothOn = false)
        // With Bluetooth off, the misc action continues without it and leads to the status-light
        // tutorial.
        page.front()!!.requireView().findViewById<View>(R.id.scan_page_misc_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.front() is LedTutorialFragment)
        // Bluetooth is switched on before going back so that the setup page offers the scan again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.camera_installation_scan_get_close_to_device_title),
            page.front()!!.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aScanThatFindsNoBleCameraFallsBackToTheApInstallation() {
        val page = bleSetupPage()
        // No scan result is delivered, so after 16 seconds the scan ends empty and the flow falls
        // back to the status-light tutorial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertTrue(page.front() is LedTutorialFragment)
    }
}
