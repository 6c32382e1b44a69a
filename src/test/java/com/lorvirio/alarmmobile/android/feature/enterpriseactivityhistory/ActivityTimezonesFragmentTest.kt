/*
 * Checks the time zone picker against a cached GetEnterpriseActivityHistoryResponse, with no
 * backend. The fragment lists the response's own zone, each time group's zone and this device's
 * zone. A tapped row becomes the checked one. Apply stores that row in
 * ActivityTimezonesPresenterImpl.selectedTimezoneId and drops the cached response.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.ActivityTimezonesFragment
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupTimeGroupItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ActivityTimezonesFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theHistoryZonesAreListedAndApplyKeepsTheCheckedOne() {
        // Fixes this device's zone to UTC, which differs from both zones in the cached response.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        app.cacheResponse(GetEnterpriseActivityHistoryResponse().apply {
            timezone = "America/New_York"
            historyDays = listOf(SystemGroupEventHistoryDayItem(mutableListOf(SystemGroupTimeGroupItem(timezone = "Europe/Paris"))))
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = ActivityTimezonesFragment()
        main.attachFragment(fragment, true, false)
        // Runs the posted fragment work so that the view and the list exist.
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.timezones_recycler_view)
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null and row() fails on !!.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(4, list.adapter!!.itemCount) // the title, the history's zone, the time group's and this device's

        // Position 2 is the time group's Europe/Paris, after the title at 0 and the response's
        // America/New_York at 1.
        row(2).performClick()
        fragment.requireView().findViewById<android.view.View>(R.id.activity_history_timezones_apply_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Europe/Paris", ActivityTimezonesPresenterImpl.selectedTimezoneId)
        // Apply also removes the cached history response.
        assertNull(app.getCachedResponse(GetEnterpriseActivityHistoryResponse::class.java))
    }
}
