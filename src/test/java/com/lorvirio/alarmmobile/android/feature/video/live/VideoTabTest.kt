/*
 * Exercises the video tab inside MainActivity against a local backend. openVideoTab sets a session
 * token, grants the base permissions, scripts the camera-list and saved-clip replies, and opens
 * the tab from the dashboard card. It then waits until the live list holds both cameras before
 * handing the activity and the list to a test body. Two tests go through that helper, one adding
 * the 137 grant that brings in the MVTU fragment and layout bar. The third test builds its own
 * session through openLivePage and checks the tab after coming back from activity history.
 * tearDown clears the session after each test.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment.MVTULiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderCompact
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderNormal
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The video card's header opens the video tab; its live page lists the
 * system's cameras and a camera opens its live video; with the tab upgrade the layout bar lays the
 * cameras out.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTabTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /**
     * use closes the backend whether the test body returns or throws. Extra permission pairs are
     * appended after the two base grants.
     */
    private fun openVideoTab(vararg permissions: Pair<Int, Int>, test: (MainActivity, RecyclerView) -> Unit) = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        grantPermissions(17 to 2, 24 to 1, *permissions)
        // Two cameras, ids 40 and 41, are returned in this order, so the list settles at two items
        // and child index 1 later opens id 41.
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/><cam id="41" desc="Yard" mac="00AA11BB22CD" sp="5"/></cl></gclr>""")
        // The saved-clip filter, Nest and clip-history replies are empty successes, so the tab's
        // other requests complete without content.
        backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
        backend.respond("GetNestProperties", 200, "<r/>")
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
        main.attachFragment(tab, true, false)
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = tab.requireView().findViewById<TabLayout>(R.id.sliding_tab_layout)
        // Only the first tab's title is compared, and it must read Live. The strip itself holds
        // two tabs.
        assertEquals(listOf("Live"), (0 until tabs.tabCount).take(1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(2, tabs.tabCount)
        val live = tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single()
        val list = live.requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
        // The camera reply arrives asynchronously, so this waits until the adapter reports both
        // cameras.
        awaitMain { list.adapter?.itemCount == 2 }
        // The list is measured and laid out at 1080 by 2000 by hand so that its child views exist
        // for the tests to index.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        test(main, list)
    }

    @Test
    fun theLivePageListsTheCamerasAndACameraOpensItsLiveVideo() = openVideoTab { main, list ->
        assertTrue(list.getChildViewHolder(list.getChildAt(1)) is VideoPageViewHolder)
        // Clicking the second child, the Yard camera, starts the landscape full-screen activity
        // with id 41 in its fragment bundle.
        list.getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LandscapeFullscreenActivity::class.java.name, intent.component!!.className)
        assertEquals(41, intent.getBundleExtra("FRAGMENT_BUNDLE")!!.getInt("EXTRA_DEVICE_ID"))
    }

    /**
     * The extra grant 137 to 1 is the only difference from the first test, and with it the live
     * page becomes the MVTU fragment with a visible layout bar.
     */
    @Test
    fun theUpgradedTabLaysTheCamerasOutAsTheLayoutBarPicks() = openVideoTab(137 to 1) { main, list ->
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<VideoFragmentMvp>().single()
            .childFragmentManager.fragments.single() is MVTULiveMultipleCamerasFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mvtu_layout_selection_bar).visibility)
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) is MVTUVideoPageViewHolderNormal)
        // Pressing the three-column button sets the grid to three spans. The list must be laid out
        // again before its holders show the compact type.
        main.findViewById<View>(R.id.view_grid_three).performClick()
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) is MVTUVideoPageViewHolderCompact)
        // The stacked layout is kept in the same GridLayoutManager with a single span.
        main.findViewById<View>(R.id.view_stacked).performClick()
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
    }

    /**
     * Only permission 17 is granted here, which is the only-live-video case named by the test.
     */
    @Test
    fun withOnlyLiveVideoTheTabComesBackFromAScreenOnTopTitledLiveWithoutATabStrip() = startStandIn().use { backend ->
        grantPermissions(17 to 2)
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[]}""")
        val main = backend.openLivePage("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/>""").main
        // Opening activity history from the menu puts another screen on top. The wait confirms its
        // history request reached the backend before going back.
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        awaitMain { backend.commands().any { it.name == "GetEventHistoryV2" } }

        // After going back, the video tab's strip is hidden and the branding title reads Live.
        main.onBackPressedDispatcher.onBackPressed()
        awaitMain { main.getActiveContentFragment() is VideoFragmentMvp }
        assertEquals(View.GONE, main.getActiveContentFragment()!!.requireView().findViewById<TabLayout>(R.id.sliding_tab_layout).visibility)
        assertEquals("Live", main.findViewById<TextView>(R.id.branding_text_view).text.toString())
    }
}
