package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** S1-10: a camera with a light offers it on the fullscreen live view once the picture plays, lit as the server says; a click turns it off, the next on. */
@RunWith(RobolectricTestRunner::class)
class CameraButtonsTest {

    /** A 1x1 GIF with no byte over 0x7F, so the stand-in's text reply carries it unchanged. */
    private val GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;"

    @Test
    fun theFullscreenViewOffersTheCameraLightAndTurnsItOffAndOn() = startStandIn().use { backend ->
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(17 to 1)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Porch" mac="00AA11BB22CC" sp="5" scl="true"/></cl></gclr>""")
        backend.respond("GetCameraLightState", 200, """{"Success":true,"IsOn":true}""")
        backend.respond("SetCameraLightState", 200, """{"Success":true}""")
        val header = """<vfr ts="0" crs="1"/>"""
        backend.respond("GetVideoFrame", 200, "\u0000\u0000\u0000" + header.length.toChar() + header + GIF)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = object : DashboardFragmentHost {
            override fun getListenerTag() = "dashboard"
            override fun onCardHidden(dashboardCard: DashboardCard) = Unit
        }
        val layout = VideoDashboardCard().createLayout(main, host, app, MultiSystemAccessManager()).inflateCard()
        main.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)
        val rows = layout.findViewById<LinearLayout>(R.id.video_camera_rows)
        awaitMain { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val fullscreen = Robolectric.buildActivity(LandscapeFullscreenActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        fullscreen.findViewById<Button>(R.id.live_camera_play).performClick()
        val light = fullscreen.findViewById<Button>(R.id.live_camera_light)
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            light.visibility == View.VISIBLE
        }
        awaitMain { light.isSelected }
        light.performClick()
        awaitMain { !light.isSelected }
        light.performClick()
        awaitMain { backend.commands().count { it.name == "SetCameraLightState" } == 2 }
        assertEquals(listOf("false", "true"), backend.commands().filter { it.name == "SetCameraLightState" }.map { JSONObject(it.body).get("IsOn").toString() })
    }
}
