/*
 * Opens a saved clip by id in MainActivity against a local backend scripted to answer
 * GetSavedClipUrl. It checks that the fragment's VideoView receives exactly the ClipUrl from the
 * reply. It also checks that the request body carried the clip id as EventId. The URI is only set
 * after the reply arrives, so the test waits for the VideoView's shadow to report one before
 * asserting.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.os.Looper
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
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
 * S2VR-03: a saved clip opened by its id plays from the address GetSavedClipUrl gives.
 */
@RunWith(RobolectricTestRunner::class)
class SavedClipPlaybackTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun aClipPlaysFromItsAddress() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        // A reply with SavedClipFound true and a ClipUrl is what the fragment plays from.
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"https://clips.example/11.mp4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The id list holds a single clip, 11, which must come back as EventId in the posted
        // request.
        val playback = SavedClipExoPlaybackFragment.newInstance(arrayListOf("11"), true, "Feature Screen")
        main.attachFragment(playback, true, false)
        shadowOf(Looper.getMainLooper()).idle()

        val video = playback.requireView().findViewById<VideoView>(R.id.saved_clip_video_view)
        // The VideoView has no URI until the reply is handled, so this waits for one to be set.
        awaitMain { shadowOf(video).videoURIString != null }

        assertEquals("https://clips.example/11.mp4", shadowOf(video).videoURIString)
        // The clip id is posted under the EventId key of the JSON body.
        assertEquals("11", JSONObject(backend.commands().single { it.name == "GetSavedClipUrl" }.body).getString("EventId"))
    }
}
