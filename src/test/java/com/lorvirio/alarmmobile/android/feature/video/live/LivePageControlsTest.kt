package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.MaterialToolbar
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** S1-01 on the video tab's live page: its grid toggle, the screen kept on while a camera plays, the video settings menu. */
@RunWith(RobolectricTestRunner::class)
class LivePageControlsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /** A 1x1 GIF with no byte over 0x7F, so the stand-in's text reply carries it unchanged. */
    private val GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;"

    @After
    fun tearDown() = app.clearSession(true)

    private fun livePage(test: (MainActivity, LiveMultipleCamerasFragment, RecyclerView) -> Unit) = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        grantPermissions(17 to 2, 24 to 1, 29 to 2)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/><cam id="41" desc="Yard" mac="00AA11BB22CD" sp="5"/></cl></gclr>""")
        backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
        backend.respond("GetNestProperties", 200, "<r/>")
        val header = """<vfr ts="0" crs="1"/>"""
        backend.respond("GetVideoFrame", 200, "\u0000\u0000\u0000" + header.length.toChar() + header + GIF)
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
        main.attachFragment(tab, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val live = tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single()
        val list = live.requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
        awaitMain { list.adapter?.itemCount == 2 }
        layOut(list)
        test(main, live, list)
    }

    private fun layOut(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.page(index: Int) = getChildViewHolder(getChildAt(index)) as VideoPageViewHolder

    @Test
    fun theGridButtonShowsTheCamerasInAGridAndATapOnOneShowsItAlone() = livePage { _, _, list ->
        list.getChildAt(0).findViewById<View>(R.id.video_camera_grid_view_toggle).performClick()
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        layOut(list)
        // A grid cell offers play-all (its page presenter does not act on it: see the report).
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.live_video_play_all_glyph).visibility)
        (list.page(1).videoPlayer() as ViewGroup).getChildAt(0).performClick()
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun theScreenStaysOnWhileACameraPlays() = livePage { _, live, list ->
        val holder = list.page(0)
        assertFalse(live.requireView().keepScreenOn)
        list.getChildAt(0).findViewById<View>(R.id.video_play_pause).performClick()
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.PLAYING
        }
        assertTrue(live.requireView().keepScreenOn)
    }

    @Test
    fun theSettingsMenuOpensTheVideoSettings() = livePage { main, _, _ ->
        val menu = main.findViewById<MaterialToolbar>(R.id.toolbar).menu
        menu.findItem(com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is VideoSettingsOldFragment })
    }
}
