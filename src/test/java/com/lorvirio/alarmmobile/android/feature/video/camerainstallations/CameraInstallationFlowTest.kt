package com.lorvirio.alarmmobile.android.feature.video.camerainstallations

import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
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

    private fun AlarmWebViewActivity.front(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun AlarmWebViewActivity.press(label: String) {
        val buttons = front()!!.requireView().findViewById<LinearLayout>(R.id.camera_installation_step_buttons)
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.filterIsInstance<Button>()
            .first { it.text.toString() == label }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun model(name: String, method: Int) =
        """{"ModelName":"$name","ImageUrl":"","CameraType":1,"CanInstall":true,"InstallMethodsGroupProperties":[{"InstallMethod":$method}],"PreInstallationSteps":[]}"""

    @Test
    fun theWebPageStartsTheInstallationAndThePickedModelGoesOnByItsInstallMode() {
        backend.respond("GetAuthorizedDeviceModels", 200,
            """{"Success":true,"TokenStatus":0,"Models":[${model("V723", 1)},${model("W115C", 1)}]}""")
        backend.respond("GetAuthorizedDeviceModels", 200,
            """{"Success":true,"TokenStatus":0,"Models":[${model("V723", 1)},${model("W115C", 1)}]}""")
        val page = Robolectric.buildActivity(
            AlarmWebViewActivity::class.java,
            AlarmWebViewActivity.createIntent(app, Uri.parse(backend.baseUrl + "/Setup"), false, false, null, true, false, false, false, false)
        ).setup().get()

        page.launchCameraInstallationsFeature()
        shadowOf(Looper.getMainLooper()).idle()
        page.press("Add device")
        awaitMain { (page.front() as? SelectCameraModelFragment)?.view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.childCount == 2 }
        assertEquals(1, backend.commands().count { it.name == "GetAuthorizedDeviceModels" })

        // An AP-mode camera goes to the status-light page.
        page.press("V723")
        assertTrue(page.front() is LedTutorialFragment)

        // The W115C chime needs its MAC address entered.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { (page.front() as? SelectCameraModelFragment)?.view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.childCount == 2 }
        page.press("W115C")
        assertTrue(page.front() is EnterDeviceMacFragment)
    }
}
