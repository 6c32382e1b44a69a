package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S2VR-01, S2VR-03: the gallery page, opened as the video tab opens it, lists the clips of the
 * GetSavedClipsHistory reply by day; tapping a clip opens its playback.
 */
@RunWith(RobolectricTestRunner::class)
class SavedClipsGalleryTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theGalleryListsTheClipsAndATapPlaysOne() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
        backend.respond("GetNestProperties", 200, "<r/>")
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[
            {"EventId":1,"ClipDate":"2026-12-14T10:00:00","CameraName":"Porch","ClipDescription":"Motion"},
            {"EventId":2,"ClipDate":"2026-12-15T09:00:00","CameraName":"Driveway","ClipDescription":"Person"}]}""")
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"https://clips.example/2.mp4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gallery = SavedClipsVideoFragmentMvp.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.value, false)
        main.attachFragment(gallery, true, false)
        shadowOf(Looper.getMainLooper()).idle()

        val list = gallery.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { (list.adapter?.itemCount ?: 0) == 4 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        val cameras = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.saved_clip_item_camera)?.text?.toString() }
        assertEquals(listOf("Driveway", "Porch"), cameras)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assert(main.getActiveContentFragment() is SavedClipExoPlaybackFragment)
        awaitMain { backend.commands().any { it.name == "GetSavedClipUrl" } }
        assertEquals("2", JSONObject(backend.commands().single { it.name == "GetSavedClipUrl" }.body).getString("EventId"))
    }
}
