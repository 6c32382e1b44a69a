package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsFiltersFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The saved clips gallery, opened as the video tab opens it (newInstance), over the stand-in's
 * GetSavedClipsHistory reply.
 */
@RunWith(RobolectricTestRunner::class)
class SavedClipsGalleryTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    private fun StandInBackend.openGallery(filterGroups: String = "[]"): Pair<MainActivity, RecyclerView> {
        RequestProcessor().sessionToken = "session-1"
        respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":$filterGroups}""")
        respond("GetNestProperties", 200, "<r/>")
        respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[
            {"EventId":1,"ClipDate":"2026-12-14T10:00:00","CameraName":"Porch","ClipDescription":"Motion"},
            {"EventId":2,"ClipDate":"2026-12-15T09:00:00","CameraName":"Driveway","ClipDescription":"Person"}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gallery = SavedClipsVideoFragmentMvp.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.value, false)
        main.attachFragment(gallery, true, false)
        shadowOf(Looper.getMainLooper()).idle()

        val list = gallery.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { (list.adapter?.itemCount ?: 0) == 4 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        return main to list
    }

    /** S2VR-01, S2VR-03: the clips are listed newest first; tapping one opens its playback. */
    @Test
    fun theGalleryListsTheClipsAndATapPlaysOne() = startStandIn().use { backend ->
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"https://clips.example/2.mp4"}""")
        val (main, list) = backend.openGallery()

        val cameras = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.saved_clip_item_camera)?.text?.toString() }
        assertEquals(listOf("Driveway", "Porch"), cameras)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.getActiveContentFragment() is SavedClipExoPlaybackFragment)
        awaitMain { backend.commands().any { it.name == "GetSavedClipUrl" } }
        assertEquals("2", JSONObject(backend.commands().single { it.name == "GetSavedClipUrl" }.body).getString("EventId"))
    }

    /** S2VR-04: a checked clip is deleted once the delete dialog is confirmed, and the list is asked again. */
    @Test
    fun aCheckedClipIsDeletedAfterTheDialog() = startStandIn().use { backend ->
        backend.respond("DeleteSavedClips", 200, """{"Success":true,"SavedClipsFound":true}""")
        val (main, list) = backend.openGallery()
        list.getChildAt(1).findViewById<CheckBox>(R.id.saved_clip_item_checkbox).performClick()
        val gallery = main.getActiveContentFragment() as SavedClipsVideoFragmentMvp

        gallery.presenter.deleteMenuItemClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        awaitMain { backend.commands().count { it.name == "GetSavedClipsHistory" } == 2 }
        assertEquals("2", JSONObject(backend.commands().single { it.name == "DeleteSavedClips" }.body).getString("EventIds"))
    }

    /** S2VR-05: a checked clip is protected, and its row shows it without asking the list again. */
    @Test
    fun aCheckedClipIsProtectedInPlace() = startStandIn().use { backend ->
        backend.respond("ProtectSavedClips", 200, """{"Success":true,"SavedClipsFound":true}""")
        val (main, list) = backend.openGallery()
        list.getChildAt(1).findViewById<CheckBox>(R.id.saved_clip_item_checkbox).performClick()

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.protectMenuItemClicked()
        val adapter = list.adapter as SavedClipsAdapter
        awaitMain { adapter.currentList.filterIsInstance<BaseItemPresentable.SavedClipVideoItemPresentable>().any { it.modelItem.isProtected } }

        val protectedClips = adapter.currentList.filterIsInstance<BaseItemPresentable.SavedClipVideoItemPresentable>().filter { it.modelItem.isProtected }
        assertEquals(listOf(2L), protectedClips.map { it.modelItem.eventId })
        assertEquals("true", JSONObject(backend.commands().single { it.name == "ProtectSavedClips" }.body).getString("Protect"))
        assertEquals(1, backend.commands().count { it.name == "GetSavedClipsHistory" })
    }

    /** S2VR-02: the filter page offers the server's options; applying them asks the list again with them. */
    @Test
    fun appliedFilterOptionsNarrowTheList() = startStandIn().use { backend ->
        val (main, _) = backend.openGallery("""[{"GroupId":1,"GroupDescription":"Events","IsCheckbox":true,"FilterOptions":[
            {"FilterOptionId":5,"FilterDescription":"Motion","FilterIsDefault":true},
            {"FilterOptionId":6,"FilterDescription":"Person","FilterIsDefault":false}]}]""")
        fun filterOptionIds() = backend.commands().filter { it.name == "GetSavedClipsHistory" }.map { JSONObject(it.body).getString("FilterOptionIds") }
        assertEquals(listOf("5"), filterOptionIds())

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.filterMenuItemClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.getActiveContentFragment() as SavedClipsFiltersFragment
        val options = page.requireView().findViewById<ViewGroup>(R.id.saved_clips_filter_options)
        (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<CheckBox>().single { it.text == "Person" }.performClick()
        page.requireView().findViewById<Button>(R.id.saved_clips_filter_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        awaitMain { filterOptionIds().size == 2 }
        assertEquals("5,6", filterOptionIds().last())
    }
}
