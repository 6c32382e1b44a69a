package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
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
 * The cars screen, opened from the cars card on the car the card showed: the status and the trips
 * of the chosen car, one tab each. With more than one car, the chooser above the tabs switches
 * the pages to another car.
 */
class CarsFragment : AlarmFragment(R.layout.cars_fragment) {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_cars

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cars = alarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.carsList.orEmpty()
        val chosen = cars.indexOfFirst { it.id == arguments?.getInt(CAR_ID) }.coerceAtLeast(0)
        val pages = CarPagesAdapter(this, cars.getOrNull(chosen))
        val pager = view.findViewById<ViewPager2>(R.id.cars_pager)
        pager.adapter = pages
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.cars_tabs), pager) { tab, position ->
            tab.setText(if (position == STATUS_PAGE) R.string.car_status else R.string.car_trips_tab)
        }.attach()
        view.findViewById<Spinner>(R.id.cars_chooser).apply {
            visibility = if (cars.size > 1) View.VISIBLE else View.GONE
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, cars.map { it.name })
            setSelection(chosen, false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                    val car = cars[position]
                    if (car == pages.car) return
                    pages.car = car
                    arguments?.putInt(CAR_ID, car.id)
                    childFragmentManager.fragments.filterIsInstance<BaseCarView>().forEach { it.setSelectedCar(car) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }
    }

    /** The car's status page and its trips page; none without a car. */
    private class CarPagesAdapter(fragment: Fragment, var car: CarItem?) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = if (car == null) 0 else 2

        override fun createFragment(position: Int): Fragment =
            if (position == STATUS_PAGE) CarStatusFragmentMvp.newInstance(car!!) else CarHistoryFragmentMvp.newInstance(car)
    }

    companion object {
        private const val STATUS_PAGE = 0
        private const val CAR_ID = "CAR_ID"

        /** The cars screen on the car [carId] (the first car when the system has no such car). */
        fun newInstance(carId: Int) = CarsFragment().apply { arguments = Bundle().apply { putInt(CAR_ID, carId) } }
    }
}
