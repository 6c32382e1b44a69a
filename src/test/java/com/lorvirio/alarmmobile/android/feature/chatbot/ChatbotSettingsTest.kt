/*
 * Drives the main activity to the chatbot settings screen and checks two things: the switch starts
 * on, and one click stores the in-app toggle as off for the selected customer.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.fragment.ChatbotSettingsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The main menu opens the chatbot settings, whose switch keeps the system's in-app choice. */
@RunWith(RobolectricTestRunner::class)
class ChatbotSettingsTest {

    @Test
    fun theMenuOpensTheChatbotSettingsAndTheSwitchTurnsTheChatbotOff() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Calls the activity's menu handler directly with a fake item carrying the chatbot
        // settings id, so no real menu has to be inflated or tapped.
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_chatbot_settings))
        // Runs pending main-looper work so the fragment change the menu started has finished
        // before the active fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.getActiveContentFragment() as ChatbotSettingsFragment
        val toggle = settings.requireView().findViewById<SwitchCompat>(R.id.chatbot_toggle_switch)
        assertTrue(toggle.isChecked)

        toggle.performClick()
        // Reads the preference through a new adapter for the same customer id, so the check sees
        // what the click stored and not just the switch's own state.
        assertFalse(ChatbotPreferencesAdapter(app, app.selectedCustomerId).getInAppToggle())
    }
}
