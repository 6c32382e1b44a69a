/*
 * Opens the video tab's live page on two cameras and presses controls on its RecyclerView
 * children, checking the grid span count, the live fragment view's keepScreenOn flag and the
 * fragments the toolbar menu adds. Every test runs inside livePage, which starts a backend, grants
 * the permission pairs, opens the page once both pages exist, and closes the backend when the test
 * block returns. tearDown then clears the app's session, so no session carries into the next test.
 */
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
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video tab's live page: its grid toggle, the screen kept on while a camera plays, the video settings menu. */
@RunWith(RobolectricTestRunner::class)
class LivePageControlsTest {

    /**
     * The application under test from Robolectric, kept so tearDown can clear its session.
     */
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    private fun livePage(test: (MainActivity, LiveMultipleCamerasFragment, RecyclerView) -> Unit) = startStandIn().use { backend ->
        grantPermissions(17 to 2, 24 to 1, 29 to 2)
        // pages = 2 makes openLivePage wait until the adapter holds both pages before it lays out
        // the list.
        val (main, live, list) = backend.openLivePage("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/><cam id="41" desc="Yard" mac="00AA11BB22CD" sp="5"/>""", pages = 2)
        test(main, live, list)
    }

    /**
     * Treats the child at a position as the page of that index, which holds for the two-page
     * layouts used here.
     */
    private fun RecyclerView.page(index: Int) = getChildViewHolder(getChildAt(index)) as VideoPageViewHolder

    @Test
    fun theGridButtonShowsTheCamerasInAGridAndATapOnOneShowsItAlone() = livePage { _, _, list ->
        list.getChildAt(0).findViewById<View>(R.id.video_camera_grid_view_toggle).performClick()
        // The toggle on page 0 switches the grid layout manager to two spans.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // The span change needs a new measure and layout before child 1 and its play-all glyph can
        // be looked up.
        list.layOut()
        // A grid cell offers play-all.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.live_video_play_all_glyph).visibility)
        (list.page(1).videoPlayer() as ViewGroup).getChildAt(0).performClick()
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun theScreenStaysOnWhileACameraPlays() = livePage { _, live, list ->
        val holder = list.page(0)
        // The flag is off before anything plays, so the later true comes from playback.
        assertFalse(live.requireView().keepScreenOn)
        list.getChildAt(0).findViewById<View>(R.id.video_play_pause).performClick()
        // awaitPlaying steps the main looper 100 ms at a time until the page's camera reports
        // PLAYING.
        awaitPlaying(holder)
        assertTrue(live.requireView().keepScreenOn)
    }

    @Test
    fun theSettingsMenuOpensTheVideoSettings() = livePage { main, _, _ ->
        val menu = main.findViewById<MaterialToolbar>(R.id.toolbar).menu
        // The menu item is clicked through its action view, not as a menu item.
        menu.findItem(com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item).actionView!!.performClick()
        // Idling runs the fragment transaction before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is VideoSettingsOldFragment })
    }
}
