/*
 * Tests the layout selection bar through an inflated binding and a logging callback, and the
 * camera-group filter through shared preferences and a cached camera list. In the first test, a
 * button press persists playing streams before switching layout, moves the selector highlight and
 * updates the static LayoutDisplayManager. A restore later replays that saved choice without
 * persisting. The second test saves a last-viewed group id and shows the helper resolving it
 * against the cached groups. Once that group is gone from the cache, the helper falls back to all
 * cameras.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.databinding.MvtuLayoutSelectionBarBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutSelectionButtonManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButtonManagerCallback
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The MVTU layout bar and the camera-group filter of the video tab. */
@RunWith(RobolectricTestRunner::class)
class MvtuLayoutAndFilterTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun aPressedLayoutIsKeptAndARestoreReplaysItWithoutPersistingTheStreams() {
        val log = mutableListOf<String>()
        val callback = object : LayoutSelectionButtonManagerCallback {
            override fun onGridTwoButtonPressed() { log += "grid2" }
            override fun onGridThreeButtonPressed() { log += "grid3" }
            override fun onStackedButtonPressed() { log += "stacked" }
            override fun onComboButtonPressed() { log += "combo" }
            override fun persistAllPlayingStreams() { log += "persist" }
        }
        val binding = MvtuLayoutSelectionBarBinding.inflate(LayoutInflater.from(app), null, false)
        // restoreButtonClick later replays whichever layout LayoutDisplayManager has restored.
        val manager = LayoutSelectionButtonManager(binding, callback, false)

        binding.viewGridThree!!.performClick()
        // A user press logs persist before grid3, so playing streams are persisted before the
        // layout callback runs.
        assertEquals(listOf("persist", "grid3"), log)
        assertEquals(View.VISIBLE, binding.viewGridThreeSelector!!.visibility)
        // With the three-column choice active, both isGridView(false) and isStackedView(true)
        // return true.
        assertTrue(LayoutDisplayManager.isGridView(false))
        assertTrue(LayoutDisplayManager.isStackedView(true))

        binding.viewStacked!!.performClick()
        assertEquals(View.GONE, binding.viewGridThreeSelector!!.visibility)
        // GRID_3 is saved and read back, replacing the stacked choice just pressed before the
        // restore runs.
        LayoutDisplayManager.updateLayoutDisplaySelection(LayoutDisplayEnum.GRID_3, app)
        LayoutDisplayManager.restoreLayoutDisplaySelection(app)
        log.clear()
        // A restore fires only the layout callback, with no persist step.
        manager.restoreButtonClick()
        assertEquals(listOf("grid3"), log)
    }

    @Test
    fun theLastViewedGroupBecomesTheFilterAndADeletedGroupFallsBackToAllCameras() {
        val customerId = app.selectedCustomerId
        // The key includes the selected customer id, so saved group 7 belongs to this customer.
        app.getSharedPreferences("local_camera_settings", Context.MODE_PRIVATE).edit()
            .putLong("last_camera_group_$customerId", 7L).commit()
        // Group 7 exists in the cached list with members a and c, so it becomes the selected
        // filter with exactly those two cameras.
        app.cacheResponse(GetCameraListResponse().apply {
            cameraGroupItemList = arrayListOf(
                CameraGroupItem(1L, "All cameras", 1, listOf("a", "b", "c")),
                CameraGroupItem(7L, "Yard", 2, listOf("a", "c"))
            )
        })
        val helper = MVTUFilterCameraSettingsSharedPrefsHelper(app)

        val yard = helper.retrieveLocalManagerValidSettings()
        assertEquals("Yard", yard.selectedGroup?.groupName)
        assertEquals(listOf(FilterCameraMember("a"), FilterCameraMember("c")), yard.selectedCameras)

        // With group 7 gone from the cache the saved id no longer matches. The helper then returns
        // no selected group and marks all cameras as selected.
        app.cacheResponse(GetCameraListResponse().apply {
            cameraGroupItemList = arrayListOf(CameraGroupItem(1L, "All cameras", 1, listOf("a", "b", "c")))
        })
        val reset = helper.retrieveLocalManagerValidSettings()
        assertNull(reset.selectedGroup)
        assertTrue(reset.allCamerasSelected)
    }
}
