/*
 * Follows a video push notification through the login into the saved clip. LoginActivity is built
 * with the push extras, the user logs in, and MainActivity is built from the intent that
 * LoginActivity started. The test then waits for SavedClipExoPlaybackFragment. It checks that
 * GetSavedClipByOVReadyEvent carried the notification's event id and type and that the VideoView
 * got the URL from GetSavedClipUrl.
 */
package com.lorvirio.alarmmobile.android.feature.notifications

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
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

/** A video push notification opened through the login goes to the event's saved clip. */
@RunWith(RobolectricTestRunner::class)
class DynamicVideoNotificationTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theNotificationOpensTheEventsSavedClip() {
        // Login succeeds for customer 7 and the dashboard reply is empty, so the clip lookup is
        // the only follow-up call with content.
        backend.respond("Login", 200, """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="t" LoginResult="0">""" +
            """<CustomerPermissions><scp CustomerId="7" UnitDescription="Home"><PermissionItems/></scp></CustomerPermissions></sld></lr>""")
        backend.respond("GetDashboard", 200, """<gdr ts="0"/>""")
        // The two replies chain: the clip lookup returns event 900, and the URL call returns the
        // URL that the video view must end up with.
        backend.respond("GetSavedClipByOVReadyEvent", 200, """{"SavedClipsHistoryItem":{"EventId":900,"CameraName":"Front porch"}}""")
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"https://clips.example/900.mp4"}""")
        // EXTRA_CORRELATED_ID 900 and EXTRA_EVENT_TYPE_ID 71 come back as EventId and EventType in
        // the clip request body.
        val push = Intent(app, LoginActivity::class.java).putExtra("LAUNCH_ACTION_TYPE", 16).putExtra("EXTRA_CORRELATED_ID", 900L)
            .putExtra("EXTRA_DEVICE_TYPE_ID", 11).putExtra("EXTRA_DEVICE_ID", 40).putExtra("EXTRA_EVENT_TYPE_ID", 71)
        val login = Robolectric.buildActivity(LoginActivity::class.java, push).setup().get()
        // Filling both fields and tapping the login button sends Login to the backend.
        login.findViewById<EditText>(R.id.login_edittext_username).setText("alice")
        login.findViewById<EditText>(R.id.login_edittext_password).setText("secret")
        login.findViewById<View>(R.id.login_button_login).performClick()
        // peek leaves the intent in place; nextStartedActivity below takes it.
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }
        // Robolectric does not start the next activity by itself, so MainActivity is built from
        // the captured intent, which keeps the push extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        awaitMain { main.getActiveContentFragment() is SavedClipExoPlaybackFragment }
        // single() also checks that the lookup was sent exactly once.
        val fields = backend.commands().single { it.name == "GetSavedClipByOVReadyEvent" }.body.let(::JSONObject)
        // getString turns the JSON values into text, so both are compared as strings.
        assertEquals(listOf("900", "71"), listOf(fields.getString("EventId"), fields.getString("EventType")))
        val video = main.getActiveContentFragment()!!.requireView().findViewById<VideoView>(R.id.saved_clip_video_view)
        // The URI is set after the URL reply arrives, so the test waits for it before the assert.
        awaitMain { shadowOf(video).videoURIString != null }
        assertEquals("https://clips.example/900.mp4", shadowOf(video).videoURIString)
    }
}
