package com.lorvirio.alarmmobile.android.feature.video.live

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** S1-12: a doorbell camera with an associated door reader offers it from the live view's system actions, and buzzes it open. */
@RunWith(RobolectricTestRunner::class)
class AssociatedDevicesTest {

    /** A 1x1 GIF with no byte over 0x7F, so the stand-in's text reply carries it unchanged. */
    private val GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;"

    @Test
    fun theSystemActionsOfADoorbellListItsReaderWhichTheDialogBuzzesOpen() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(17 to 1, 25 to 1, 3 to 2)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Doorbell" mac="00AA11BB22CC" sp="5" db="true"/></cl></gclr>""")
        backend.respond("GetDoorbellAssociatedItems", 200, """<gdair ts="0"><rdl><rd id="5" desc="Front gate" st="2"/></rdl></gdair>""")
        // A frame reply: the header's size (4 bytes), the header (the camera was found), then the picture.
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
        val systemActions = fullscreen.findViewById<Button>(R.id.live_camera_system_actions)
        // The picture is drawn frame by frame (every 100 ms): the stream counts as playing from the first one.
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            systemActions.visibility == View.VISIBLE
        }
        systemActions.performClick()
        val popup = fullscreen.findViewById<LinearLayout>(R.id.live_camera_system_actions_popup)
        awaitMain { popup.childCount == 1 }
        popup.getChildAt(0).performClick()

        awaitMain { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Front gate", dialog.listView.adapter.getItem(0).toString())
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "BuzzOpenReader" } }
        assertEquals("5", backend.commands().first { it.name == "BuzzOpenReader" }.fields["ReaderId"])
        backend.close()
    }
}
