package com.lorvirio.alarmmobile.android.feature.video.live

import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S1-03/S1-15: a camera row of the video card opens the camera's live video full screen, which plays it. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    @Test
    fun aCameraRowOpensItsLiveVideoWhichPollsTheCamerasFrames() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(17 to 1)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/></cl></gclr>""")
        // A frame reply: the header's size (4 bytes), then the header: the camera was found (no picture).
        val header = """<vfr ts="0" crs="1"/>"""
        backend.respond("GetVideoFrame", 200, "\u0000\u0000\u0000" + header.length.toChar() + header)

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

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LandscapeFullscreenActivity::class.java.name, intent.component!!.className)
        val fullscreen = Robolectric.buildActivity(LandscapeFullscreenActivity::class.java, intent).setup().get()
        awaitMain { fullscreen.findViewById<TextView>(R.id.live_camera_name)?.text == "Front porch" }
        fullscreen.findViewById<Button>(R.id.live_camera_play).performClick()

        // Each frame asks for the next one while the stream plays.
        awaitMain { backend.commands().count { it.name == "GetVideoFrame" } >= 2 }
        assertEquals("00AA11BB22CC", backend.commands().first { it.name == "GetVideoFrame" }.fields["MacAddress"])
        backend.close()
    }
}
