/*
 * Shows the card's recommended items in a pager, with a row of buttons for the page on screen. The
 * presenter drives loading and content visibility and hands over the item list through
 * showPagerView. That call builds a new adapter and redraws the buttons, and every page change
 * redraws them again. Button clicks go back to the presenter, and dismissItem removes an item
 * locally, hiding the whole card once none remain. The adapter field is the shared state: until
 * showPagerView runs, dismissItem and page changes do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenter
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.feature.poweroutage.ui.view.PowerOutageMapFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The top recommendation card: a pager of recommended items, with the action buttons of the item
 * on screen below it.
 */
@SuppressLint("ViewConstructor")
class CardTopRecommendationLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: TopRecommendationDashboardCard
) : AlarmMvpCardLayout<TopRecommendationClient, CardTopRecommendationView, CardTopRecommendationPresenter, TopRecommendationDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), CardTopRecommendationView {

    override val contentLayoutResource: Int = R.layout.card_top_recommendation_layout

    override val metricId: String = "TopRecommendation"

    /**
     * Assigned in init; touching these before init throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingView: View
    private lateinit var contentView: View
    private lateinit var actionsView: LinearLayout
    /**
     * Its items are the pager's current list, which dismissItem filters and onViewPagerPageChanged
     * indexes into.
     */
    private var adapter: TopRecommendationAdapter? = null

    override fun init(content: View) {
        loadingView = content.findViewById(R.id.top_recommendation_loading)
        contentView = content.findViewById(R.id.top_recommendation_content)
        actionsView = content.findViewById(R.id.top_recommendation_actions)
        // viewPager2 and pageIconLayout are inherited properties, set here so that they exist
        // before showPagerView reads viewPager2.
        viewPager2 = content.findViewById(R.id.top_recommendation_pager)
        pageIconLayout = content.findViewById(R.id.top_recommendation_page_indicator)
    }

    override fun createPresenter(): CardTopRecommendationPresenter = CardTopRecommendationPresenterImpl(alarmApplication)

    override fun makeIncrementalCardRequest() {
        // An incremental reload takes the same presenter path as the retry button.
        presenter.onRetryButtonClicked()
    }

    override fun showCardLoading(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun displayCardContent(show: Boolean) {
        contentView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showPagerView(items: List<RecommendedItem>) {
        // `also` runs initViewPager2 before the assignment, so the field still holds the previous
        // adapter during that call.
        adapter = TopRecommendationAdapter(items, activity).also { initViewPager2(it) }
        // Redraws the buttons explicitly with the new adapter in place, using page 0 when there is
        // no pager.
        onViewPagerPageChanged(viewPager2?.currentItem ?: 0)
    }

    override fun dismissItem(itemId: Int) {
        val pagerAdapter = adapter ?: return
        // Removes every item with that id, not only the first.
        val remaining = pagerAdapter.items.filter { it.itemId != itemId }
        // An unknown id changes nothing. With ids [3, 5], dismissing 7 returns here, dismissing 5
        // rebuilds with [3], and then dismissing 3 hides the card.
        if (remaining.size == pagerAdapter.items.size) return
        if (remaining.isEmpty()) {
            hideCardFromDashboard()
        } else {
            showPagerView(remaining)
        }
    }

    override fun hideCardFromDashboard() {
        // Hiding means removing the card from the dashboard, not only making it invisible.
        notifyCardRemoved()
    }

    override fun showPowerOutageScreen() {
        startNewFragment(PowerOutageMapFragment(), true)
    }

    override fun showFeatureScreen(webViewId: Int) {
        // The web view item comes from mapping the numeric id through WebViewItemEnum.fromInt.
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(webViewId), R.string.top_recommendation_title), true)
    }

    /** Shows the actions of the item on page [position]. */
    override fun onViewPagerPageChanged(position: Int) {
        // Cleared first so that buttons of the previous page never remain; an out-of-range
        // position or a missing adapter leaves the row empty.
        actionsView.removeAllViews()
        val item = adapter?.items?.getOrNull(position) ?: return
        item.availableActions.forEach { action ->
            actionsView.addView(AlarmButton(context).apply {
                text = action.buttonText
                setOnClickListener {
                    // Only an actionType that maps to DISMISS goes to onDismissClicked; any other
                    // value, including one fromInt does not recognize, goes to
                    // onActionButtonClicked.
                    if (RecommendedActionTypeEnum.fromInt(action.actionType) == RecommendedActionTypeEnum.DISMISS) {
                        presenter.onDismissClicked(action.actionType, item.itemId, item.itemType)
                    } else {
                        // Passes the page's item captured when the buttons were built, not the
                        // page on screen at click time.
                        presenter.onActionButtonClicked(item.webViewId, action.actionType, item.itemId, item.itemType)
                    }
                }
            })
        }
    }

    /**
     * Each page is built with the activity's lifecycleScope, so page work is tied to the
     * activity's lifecycle.
     */
    private class TopRecommendationAdapter(items: List<RecommendedItem>, private val activity: BaseAlarmFragmentActivity) :
        BaseCardAdapter<RecommendedItem>(items) {
        override fun createPageForItem(context: Context, item: RecommendedItem): CardPagerPage<RecommendedItem> =
            TopRecommendationCardPage(context, item, activity.lifecycleScope)
    }
}
