package com.lorvirio.alarmmobile.android.feature.mockgps

import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.mockgps.ui.MockGpsSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MockGpsSettingsTest {

    /** S6-06: the mock GPS settings keep the delay and switches once the screen is left by its back arrow. */
    @Test
    fun backArrowSavesTheMockSettings() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.attachFragment(MockGpsSettingsFragment(), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.getActiveContentFragment() as MockGpsSettingsFragment

        fragment.requireView().findViewById<SeekBar>(R.id.mock_location_delay).progress = 9
        fragment.requireView().findViewById<CompoundButton>(R.id.switch_show_all_fences).isChecked = false
        fragment.handleBackArrow()

        val preferences = app.getSharedPreferences("MOCK_PREFERENCES_KEY", Context.MODE_PRIVATE)
        assertEquals(10, preferences.getInt("MOCK_DELAY_SECONDS_PREF_KEY", 0))
        assertEquals(false, preferences.getBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", true))
        app.clearSession(true)
    }
}
