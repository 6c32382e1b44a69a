/*
 * Dashboard card view for elevators that shows either one elevator or a swipeable pager of
 * elevator grids, switching between two child views in the same binding. The presenter from
 * createPresenter pushes data through updateElevatorPages or updateSingleElevator, and each call
 * hides the other view. The pager adapter is built on the first multi-page update and reused for
 * later ones, so pages are diffed rather than rebuilt. Clicks in either view go to
 * presenter.onElevatorClicked, and the presenter can answer with openElevatorActionSheet. init
 * must run before any update call, because every update reads the lateinit binding.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.setHDImageViewTint
import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.actionSheet.CardElevatorsActionSheetPresenter
import com.lorvirio.alarmmobile.feature.elevators.actionSheet.ElevatorsActionSheetFactory
import com.lorvirio.alarmmobile.feature.elevators.analytics.ElevatorsAnalyticsFeature
import com.lorvirio.alarmmobile.feature.elevators.databinding.CardElevatorsLayoutBinding
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.presenter.CardElevatorsPresenter
import com.lorvirio.alarmmobile.feature.elevators.presenter.CardElevatorsPresenterImpl
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardElevatorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ElevatorsDashboardCard
) : AlarmMvpCardLayout<
        CardElevatorsClient,
        CardElevatorsView,
        CardElevatorsPresenter,
        ElevatorsDashboardCard>(
    activity = activity,
    dashboardFragmentHost = dashboardHost,
    alarmApplication = alarmApplication,
    dashboardCard = dashboardCard
), IncrementalDashboardCardErrorHandler, CardElevatorsView {

    /**
     * Set only in init; any update that reaches it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardElevatorsBinding: CardElevatorsLayoutBinding

    /**
     * Null until the first updateElevatorPages call; its presence decides between creating the
     * pager and diffing into it.
     */
    private var adapter: ElevatorsDashboardAdapter? = null
    override val metricId: String = ElevatorsAnalyticsFeature.featureName

    override val contentLayoutResource: Int
        get() = R.layout.card_elevators_layout

    override fun init(content: View) {
        // Points viewPager2 and pageIconLayout at the pager and indicator inside the
        // multiple-elevator view, so pager setup and setViewPagerMinHeight work on those views.
        cardElevatorsBinding = CardElevatorsLayoutBinding.bind(content).apply {
            viewPager2 = multipleElevatorView.elevatorsViewPager
            pageIconLayout = multipleElevatorView.elevatorPagerIndicator
        }
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
    }

    override fun createPresenter(): CardElevatorsPresenter = CardElevatorsPresenterImpl(alarmApplication)

    /**
     * Each inner list becomes one pager page. The visibility switch runs first so the pager is
     * shown before it is filled and measured.
     */
    override fun updateElevatorPages(elevatorPages: List<List<ElevatorItemPresentable>>) {
        changeCardViewVisibility(false)

        // updatePages returns Unit, never null, so the run block executes only while adapter is
        // still null. That is the first call, where the adapter is created with the presenter's
        // click handler and the pager is wired to it once.
        adapter?.updatePages(elevatorPages) ?: run {
            adapter = ElevatorsDashboardAdapter(elevatorPages, presenter::onElevatorClicked)
            adapter?.let {
                initViewPager2(it)
            }
        }
        setViewPagerMinHeight()
    }

    override fun openElevatorActionSheet(position: Int, items: List<ElevatorItem>) {
        // The sheet gets the full item list plus position as its starting index, so it can present
        // the tapped elevator within the whole set.
        showFragmentDialog(
            ElevatorsActionSheetFactory(
                application = alarmApplication,
                listenerTag = listenerTag,
                requestCode = 10018,
                viewMetricLocation = DashboardScreen.locationName
            ).getActionSheetDialog(
                CardElevatorsActionSheetPresenter(
                    alarmApplication = alarmApplication,
                    msaManager = multiSystemAccessManager,
                    requestProcessor = requestProcessor,
                    elevatorItems = items,
                    currentItemIndex = position
                )
            )
        )
    }

    /**
     * Each call rebinds the single view and replaces its click listener, so a click always reports
     * the deviceId and status of the latest elevator. One statusColor resource tints both the
     * glyph and the status text.
     */
    override fun updateSingleElevator(elevator: ElevatorItemPresentable) {
        changeCardViewVisibility(true)

        cardElevatorsBinding.singleElevatorView.apply {
            deviceName.displayTextOrHide(elevator.deviceName)
            deviceStatus.text = elevator.statusText.getString(context)
            deviceGlyph.setImageResource(elevator.statusIconHd)

            deviceGlyph.setHDImageViewTint(ContextCompat.getColor(context, elevator.statusColor))
            deviceStatus.setTextColor(ContextCompat.getColor(context, elevator.statusColor))

            setOnClickListener {
                presenter.onElevatorClicked(elevator.deviceId, elevator.status)
            }
        }
    }

    override fun shouldRefreshCard() = true

    /**
     * The two child views are mutually exclusive: exactly one is VISIBLE and the other GONE, so
     * the hidden one takes no space.
     */
    private fun changeCardViewVisibility(showSingleElevator: Boolean) {
        cardElevatorsBinding.apply {
            multipleElevatorView.root.visibility = if (showSingleElevator) View.GONE else View.VISIBLE
            singleElevatorView.root.visibility = if (showSingleElevator) View.VISIBLE else View.GONE
        }
    }

    override fun usesCardOverlay() = false

    // Keeps the pager at least as tall as its first page once that page is laid out
    private fun setViewPagerMinHeight() {

        viewPager2?.apply {
            // post defers the lookup until after the pending layout pass. Only then has the
            // pager's internal RecyclerView, its first child, created and measured the view holder
            // for position 0.
            post {
                viewPager2?.getChildAt(0)?.let { recyclerView ->
                    (recyclerView as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView?.height?.let {
                        // A missing holder or a zero height leaves the params unchanged. A first
                        // page measured at, for example, 240 px sets a 240 px minimum.
                        if (it > 0) {
                            // The params object is assigned back, not only mutated, because
                            // setLayoutParams requests a new layout and the minimum then takes
                            // effect.
                            cardElevatorsBinding.multipleElevatorView.elevatorsViewPager.layoutParams =
                                (cardElevatorsBinding.multipleElevatorView.elevatorsViewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    matchConstraintMinHeight = it
                                }
                        }
                    }
                }
            }
        }
    }

    companion object
}
