/*
 * Opens the energy dashboard card's screen in a fresh MainActivity and checks that the
 * GetEnergyUsage reply's legend becomes list rows. The single legend entry shows its LegendText as
 * the row's name and its two dates, joined by an en dash, as the row's state. The backend is
 * closed and the session cleared in finally.
 */
package com.lorvirio.alarmmobile.android.feature.energy

import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.energy.ui.fragment.EnergyDashboardCard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The energy card's screen asks the backend for the energy usage and lists each meter of
 * its legend with the period.
 */
@RunWith(RobolectricTestRunner::class)
class EnergyUsageTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun theCardsScreenListsTheLegendOfTheBackendsEnergyUsage() {
        val backend = startStandIn()
        try {
            backend.respond("GetEnergyUsage", 200, """{"TokenStatus":0,"LegendData":[
                {"ID":1,"StartDate":"Dec 1","EndDate":"Dec 15","LegendText":"Heat pump","Color":"#EF6C00"}]}""")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val screen = EnergyDashboardCard().getFragmentToLaunch()
            main.attachFragment(screen, true, false)

            // Looked up again on each call, because the fragment's view exists only after it is
            // attached; the wait tests screen.view first so that requireView does not throw.
            val list = { screen.requireView().findViewById<LinearLayout>(R.id.energy_legend_list) }
            awaitMain { screen.view != null && list().childCount > 0 }

            val row = list().getChildAt(0)
            assertEquals("Heat pump", row.findViewById<TextView>(R.id.device_row_name).text.toString())
            // StartDate "Dec 1" and EndDate "Dec 15" give "Dec 1 – Dec 15".
            assertEquals("Dec 1 – Dec 15", row.findViewById<TextView>(R.id.device_row_state).text.toString())
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }
}
