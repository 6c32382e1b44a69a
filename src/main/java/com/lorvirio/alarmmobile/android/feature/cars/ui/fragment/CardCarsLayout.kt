/*
 * A dashboard card that pages through the cached cars list with a ViewPager2 whose pages are
 * ComposeViews. init binds the layout, wires the pager to its adapter and page indicator, then
 * runs doRefreshCard. Each refresh reloads the cars from the application's cached
 * GetCarsListResponse and redraws the trouble conditions header. Selecting a page writes that
 * car's id back to dashboardCard.shownCarId. Tapping a page calls openArmingSheet with the
 * adapter's current list and the tapped position.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardCarsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.actionsheet.CarArmingOverrideActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClient
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toCarDetailContainerState
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarDetailContainerScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarTroubleConditions
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The cars card: one page for each car of the cached cars list (its name, arming, engine and fuel
 * state), with the trouble conditions of all cars above the pages. The header opens the cars
 * screen on the car shown. Tapping a car whose alarm can be
 * armed opens the car arming sheet on that car.
 */
@SuppressLint("ViewConstructor")
open class CardCarsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CarsDashboardCard,
) : AlarmCardLayout<CarsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_cars_layout

    override val metricId: String = "Cars"

    /**
     * Stays null until init binds the content view; doRefreshCard checks it, so a refresh before
     * init only updates the adapter.
     */
    private var binding: CardCarsLayoutBinding? = null

    /**
     * The adapter reports taps through this bound reference, passing its own current list and the
     * tapped position.
     */
    private val pagesAdapter = CarPagesAdapter(::openArmingSheet)

    override fun init(content: View) {
        binding = CardCarsLayoutBinding.bind(content).apply {
            cardCarsPager.adapter = pagesAdapter
            // carAt returns null for a position outside the list, and in that case shownCarId
            // keeps its previous value.
            cardCarsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pagesAdapter.carAt(position)?.let { dashboardCard.shownCarId = it.id }
                }
            })
            // The indicator is attached once here; each refresh then only toggles its visibility.
            cardCarsPageIndicatorLayout.setUpWithViewPager(cardCarsPager)
        }
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // A missing cached response and a null list both become an empty list, which leaves the
        // pager with no pages.
        val cars = alarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.carsList.orEmpty()
        pagesAdapter.setCars(cars)
        binding?.apply {
            // The indicator appears only when there are at least two pages to swipe between.
            cardCarsPageIndicatorLayout.visibility = if (cars.size > 1) View.VISIBLE else View.GONE
            // Trouble conditions are built from every car in the list, not just the shown one, and
            // are set again on each refresh.
            cardHeaderTroubleContainer.setContentAndTheme { CarTroubleConditions(state = cars.toTroubleConditionsState()) }
        }
    }

    private fun openArmingSheet(cars: List<CarItem>, index: Int) {
        // Taps on cars without arming support are ignored.
        if (!cars[index].supportsArmingState) return
        // The presenter gets a copy of the list plus the tapped index, so a later setCars on the
        // adapter does not change the sheet's list.
        val presenter = CarArmingOverrideActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), ArrayList(cars), index)
        // An anonymous factory whose bundle is always empty.
        val factory = object : ActionSheetFactory<CarArmingOverrideClient>(alarmApplication) {
            override fun createBundle() = Bundle()
        }
        showFragmentDialog(factory.getActionSheetDialog(presenter))
    }

    /** The cars come with the dashboard: the card sends no request of its own. */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit

    private class CarPagesAdapter(private val onCarClick: (List<CarItem>, Int) -> Unit) : RecyclerView.Adapter<CarPagesAdapter.CarPage>() {

        private var cars: List<CarItem> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setCars(cars: List<CarItem>) {
            this.cars = cars
            // Every change replaces the whole list and rebinds all pages; no diffing is done.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = cars.size

        fun carAt(position: Int): CarItem? = cars.getOrNull(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CarPage(
            ComposeView(parent.context).apply {
                // ViewPager2 requires each page to fill the pager, hence MATCH_PARENT in both
                // directions.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )

        override fun onBindViewHolder(holder: CarPage, position: Int) {
            val car = cars[position]
            // The position is read when the tap happens, not when the page is bound, so a page
            // moved since binding still reports where it is now.
            holder.view.setOnClickListener { onCarClick(cars, holder.bindingAdapterPosition) }
            holder.view.setContentAndTheme {
                Column {
                    Text(text = car.name, style = AlarmTextStyles.body)
                    // A new MultiSystemAccessManager is created on each bind only to read the time
                    // zone.
                    CarDetailContainerScreen(car.toCarDetailContainerState(), MultiSystemAccessManager().timeZone)
                }
            }
        }

        class CarPage(val view: ComposeView) : RecyclerView.ViewHolder(view)
    }
}
