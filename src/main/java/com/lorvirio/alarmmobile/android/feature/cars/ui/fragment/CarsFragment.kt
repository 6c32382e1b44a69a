package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The cars screen, opened from the cars card: the status and the trips of the system's first car,
 * one tab each.
 */
class CarsFragment : AlarmFragment(R.layout.cars_fragment) {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val car = alarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.carsList?.firstOrNull()
        val pager = view.findViewById<ViewPager2>(R.id.cars_pager)
        pager.adapter = CarPagesAdapter(this, car)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.cars_tabs), pager) { tab, position ->
            tab.setText(if (position == STATUS_PAGE) R.string.car_status else R.string.car_trips_tab)
        }.attach()
    }

    /** The car's status page and its trips page; none without a car. */
    private class CarPagesAdapter(fragment: Fragment, private val car: CarItem?) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = if (car == null) 0 else 2

        override fun createFragment(position: Int): Fragment =
            if (position == STATUS_PAGE) CarStatusFragmentMvp.newInstance(car!!) else CarHistoryFragmentMvp.newInstance(car)
    }

    private companion object {
        const val STATUS_PAGE = 0
    }
}
