/*
 * Checks the safety button home-screen widget with no user logged in. The test creates a widget
 * instance through the shadow AppWidgetManager and reads its title text. It taps the widget and
 * expects LoginActivity to be started. It then sends a canceled-alarm broadcast and runs the main
 * looper so the toast is shown before it is read.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The home-screen widget shows the state the app's data gives (logged out: log in, and a
 * tap opens the app), and an ended alarm from the app's socket tells the user.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyButtonWidgetTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun theWidgetAsksALoggedOutUserToLogInAndTellsWhenTheAlarmEnds() {
        // The shadow manager binds the provider to the layout and inflates a real view, so the
        // test can read and click it.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(SafetyButtonWidgetProvider::class.java, R.layout.safety_button_widget_layout)
        val view = widgets.getViewFor(id)

        // No session exists in this test, so the logged-out title is expected.
        assertEquals(app.getString(R.string.safety_button_widget_logged_out),
            view.findViewById<TextView>(R.id.safety_button_widget_title).text.toString())
        view.findViewById<android.view.View>(R.id.safety_button_widget).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // After the broadcast, the main looper is idled so the queued receiver runs; otherwise the
        // latest toast would not yet exist.
        SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(app, SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.safety_button_widget_alarm_canceled), ShadowToast.getTextOfLatestToast())
    }
}
