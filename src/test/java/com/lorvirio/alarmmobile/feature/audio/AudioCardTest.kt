package com.lorvirio.alarmmobile.feature.audio

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioDashboardCard
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.CardAudioLayout
import com.lorvirio.alarmmobile.model.audio.webservice.response.AudioControllerItem
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** S6-29: the audio card has data only with audio controllers, and shows how many there are. */
@RunWith(RobolectricTestRunner::class)
class AudioCardTest {

    @Test
    fun theCardShowsTheSystemsAudioControllers() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val card = AudioDashboardCard()
        assertFalse(card.cardHasData(app, GetAudioControllersResponse(null)))

        val audio = GetAudioControllersResponse(listOf(AudioControllerItem(), AudioControllerItem()))
        app.cacheResponse(audio)
        assertTrue(card.cardHasData(app, audio))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = object : DashboardFragmentHost {
            override fun getListenerTag() = "dashboard"
            override fun onCardHidden(dashboardCard: DashboardCard) = Unit
        }
        val layout = card.createLayout(activity, host, app, MultiSystemAccessManager()).inflateCard() as CardAudioLayout
        activity.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)

        assertEquals("Audio zones: 2", (layout.findViewById<LinearLayout>(R.id.audio_zones).getChildAt(0) as TextView).text.toString())
    }
}
