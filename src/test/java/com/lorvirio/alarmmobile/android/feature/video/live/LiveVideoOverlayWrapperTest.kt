/*
 * Builds a LiveVideoOverlayWrapper over a bare FrameLayout in a plain Activity and takes it
 * through the restart, troubleshoot and privacy-mode states, reading visibilities and texts under
 * its root view. A reflective Proxy implements the wrapper's OnClickListener and records the name
 * of each called method, so an unexpected callback shows up in the clicks list. The states are set
 * one after another on the same overlay, so each check also sees what the earlier calls left
 * behind.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.binding.LiveVideoOverlayWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The overlay of a live video player: which of its layouts shows for which state. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoOverlayWrapperTest {

    @Test
    fun aStoppedStreamOffersARestartWhichTheTroubleshootLayoutReplaces() {
        // A plain activity run through its lifecycle gives the player a context and a window to
        // attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = FrameLayout(activity).also { activity.setContentView(it) }
        val clicks = mutableListOf<String>()
        // Every listener method goes to this one handler, which appends the method's name, so the
        // list keeps the callbacks in the order they fired.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LiveVideoOverlayWrapper.OnClickListener::class.java)) { _, method, _ ->
            clicks += method.name
        } as LiveVideoOverlayWrapper.OnClickListener
        // The config takes two false flags and the camera's description.
        val overlay = LiveVideoOverlayWrapper(player, listener, LiveVideoWrapperConfig(false, false, "Front porch"))
        // The root is read once; the later calls change the visibilities of views under this same
        // root.
        val root = overlay.rootView()!!

        // Loading shows only the spinner, which is not an overlay over the picture.
        overlay.updateRestartLayout(RestartLayoutState.Loading)
        assertFalse(overlay.isAnyOverlayVisible())

        overlay.updateRestartLayout(RestartLayoutState.Stopped)
        assertTrue(overlay.isAnyOverlayVisible())
        root.findViewById<View>(R.id.live_video_replay_button).performClick()
        // Exactly one entry: the replay click fired onRestartClicked and no other callback.
        assertEquals(listOf("onRestartClicked"), clicks)

        // The troubleshoot layout hides the replay button and shows the can't-connect container,
        // while hideTroubleshootButton keeps the troubleshoot button gone.
        overlay.showTroubleshootLayout(TroubleshootLayoutConfig(hideTroubleshootButton = true))
        assertEquals(View.GONE, root.findViewById<View>(R.id.live_video_replay_button).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.live_video_cant_connect_container).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.live_video_troubleshoot_button).visibility)
        assertEquals(activity.getString(R.string.live_video_cant_connect_message),
            root.findViewById<TextView>(R.id.live_video_cant_connect_message).text.toString())

        // The privacy-mode placeholder is left alone by the other overlays.
        overlay.setPrivacyModeOverlayState(PrivacyModeOverlayUiState.Visible(true))
        // hideOverlays runs after the placeholder is shown, and the placeholder still counts for
        // isAnyOverlayVisible.
        overlay.hideOverlays()
        assertTrue(overlay.isPrivacyModeOverlayVisible())
        assertTrue(overlay.isAnyOverlayVisible())
    }
}
