/*
 * Checks the video dashboard card in two ways. Its inflated layout, added to the main activity,
 * must show one row per camera from GetCameraList and show Privacy mode is on for camera 41, whose
 * privacy info carries state 2. Its presenter must send a privacy change as JSON. Each test starts
 * its own backend and closes it on its last line.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The video card asks for the system's cameras and lists them; a camera whose privacy shutter is closed says so. Also the privacy switch. */
@RunWith(RobolectricTestRunner::class)
class VideoCardTest {

    @Test
    fun theVideoCardListsTheCamerasTheServerSends() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(17 to 1, 7 to 1)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch"/><cam id="41" desc="Backyard"/></cl></gclr>""")
        backend.respond("GetAllCameraPrivacyModeInfo", 200, """{"AllCameraPrivacyModeInfo":[{"DeviceId":41,"State":2}]}""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A minimal host: the card is given a listener tag and a no-op for being hidden.
        val host = object : DashboardFragmentHost {
            override fun getListenerTag() = "dashboard"
            override fun onCardHidden(dashboardCard: DashboardCard) = Unit
        }
        val msa = MultiSystemAccessManager()
        val layout = VideoDashboardCard().createLayout(main, host, app, msa).inflateCard()
        // The card is added to the activity's content so it is attached to a window.
        main.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)
        val rows = layout.findViewById<LinearLayout>(R.id.video_camera_rows)
        // Waits until both rows exist and the privacy info has been requested before refreshing.
        awaitMain { rows.childCount == 2 && backend.commands().any { it.name == "GetAllCameraPrivacyModeInfo" } }
        // The privacy text is awaited only after this refresh.
        layout.doRefreshCard()
        awaitMain { rows.childCount == 2 && rows.getChildAt(1).findViewById<TextView>(R.id.device_row_state).text == "Privacy mode is on" }
        assertEquals("Front porch", rows.getChildAt(0).findViewById<TextView>(R.id.device_row_name).text.toString())
        backend.close()
    }

    @Test
    fun closingACamerasPrivacyShutterSendsItsStateThroughTheLiveViewClient() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        backend.respond("SetCameraPrivacyModeState", 200, "{}")
        // onCreate is called by hand, since no view lifecycle drives the presenter here.
        val presenter = VideoDashboardCard().createPresenter(app).apply { onCreate() }

        presenter.setCameraPrivacyMode(CameraMemberModel(CameraListItem(41, VideoDeviceInfo("Backyard"))), true)
        awaitMain { backend.commands().any { it.name == "SetCameraPrivacyModeState" } }
        val sent = JSONObject(backend.commands().single { it.name == "SetCameraPrivacyModeState" }.body)
        // getString turns a JSON number or boolean into a string, so this check holds whether the
        // fields are sent as strings or not.
        assertEquals("41" to "true", sent.getString("DeviceId") to sent.getString("IsActive"))
        backend.close()
    }
}
