/*
 * Drives one fullscreen live camera against a scripted backend. Canned replies report the light as
 * on and accept light changes, and a frame reply lets the picture play. The test then watches the
 * light button's visibility and selection and reads the SetCameraLightState requests each click
 * sends. All replies are set before openFullscreen, which itself opens the screen and presses
 * Play.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import android.widget.Button
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A camera with a light offers it on the fullscreen live view once the picture plays, lit as the server says; a click turns it off, the next on. */
@RunWith(RobolectricTestRunner::class)
class CameraButtonsTest {

    @Test
    fun theFullscreenViewOffersTheCameraLightAndTurnsItOffAndOn() = startStandIn().use { backend ->
        grantPermissions(17 to 1)
        backend.respond("GetCameraLightState", 200, """{"Success":true,"IsOn":true}""")
        backend.respond("SetCameraLightState", 200, """{"Success":true}""")
        backend.respondFrame()
        // The cam element carries scl="true", which the plain cam elements in the other files
        // lack.
        val fullscreen = backend.openFullscreen("""<cam id="40" desc="Porch" mac="00AA11BB22CC" sp="5" scl="true"/>""").get()
        val light = fullscreen.findViewById<Button>(R.id.live_camera_light)
        // Each check moves the main looper 100 ms further, so delayed work such as drawn frames
        // keeps advancing until the button shows.
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            light.visibility == View.VISIBLE
        }
        // IsOn true in the GetCameraLightState reply is what the selected state reflects before
        // any click.
        awaitMain { light.isSelected }
        light.performClick()
        awaitMain { !light.isSelected }
        light.performClick()
        // Waiting for two requests rather than for the selection means the second click's request
        // is on record before the final check reads it.
        awaitMain { backend.commands().count { it.name == "SetCameraLightState" } == 2 }
        // From a lit start the two clicks must send IsOn false then true, in that order.
        assertEquals(listOf("false", "true"), backend.commands().filter { it.name == "SetCameraLightState" }.map { JSONObject(it.body).get("IsOn").toString() })
    }
}
