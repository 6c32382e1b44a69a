package com.lorvirio.alarmmobile.android.feature.video.live

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A doorbell camera with an associated door reader offers it from the live view's system actions, and buzzes it open. */
@RunWith(RobolectricTestRunner::class)
class AssociatedDevicesTest {

    @Test
    fun theSystemActionsOfADoorbellListItsReaderWhichTheDialogBuzzesOpen() {
        val backend = startStandIn()
        grantPermissions(17 to 1, 25 to 1, 3 to 2)
        // Reader id 5 must come back as ReaderId, and desc "Front gate" must be the dialog's first
        // item.
        backend.respond("GetDoorbellAssociatedItems", 200, """<gdair ts="0"><rdl><rd id="5" desc="Front gate" st="2"/></rdl></gdair>""")
        // Gives the stream a frame to draw; the system actions button only shows once the stream
        // counts as playing.
        backend.respondFrame()
        // Opens the fullscreen view for camera 40; get() returns the screen whose views are looked
        // up below.
        val fullscreen = backend.openFullscreen("""<cam id="40" desc="Doorbell" mac="00AA11BB22CC" sp="5" db="true"/>""").get()
        val systemActions = fullscreen.findViewById<Button>(R.id.live_camera_system_actions)
        // The picture is drawn frame by frame (every 100 ms): the stream counts as playing from the first one.
        awaitMain {
            // Each wait pass advances the main looper by 100 ms, so the next scheduled frame is
            // drawn; without this step the button would stay hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            systemActions.visibility == View.VISIBLE
        }
        systemActions.performClick()
        val popup = fullscreen.findViewById<LinearLayout>(R.id.live_camera_system_actions_popup)
        // The popup is filled asynchronously, so the test waits for its single entry before
        // clicking it.
        awaitMain { popup.childCount == 1 }
        popup.getChildAt(0).performClick()

        awaitMain { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Front gate", dialog.listView.adapter.getItem(0).toString())
        // Selects the first reader in the list (position 0, no view, id 0) before confirming.
        dialog.listView.performItemClick(null, 0, 0)
        // Only the positive button sends the buzz-open request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "BuzzOpenReader" } }
        assertEquals("5", backend.commands().first { it.name == "BuzzOpenReader" }.fields["ReaderId"])
        backend.close()
    }
}
