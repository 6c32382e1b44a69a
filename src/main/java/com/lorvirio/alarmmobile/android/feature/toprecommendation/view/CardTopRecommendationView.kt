package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The top recommendation card as its presenter drives it.
 */
interface CardTopRecommendationView : AlarmView<CardTopRecommendationPresenter> {
    fun showCardLoading(show: Boolean)

    fun displayCardContent(show: Boolean)

    /** Shows one pager page for each of [items]. */
    fun showPagerView(items: List<RecommendedItem>)

    /** Takes the item [itemId] off the pager. */
    fun dismissItem(itemId: Int)

    fun hideCardFromDashboard()

    fun ensureCardContentIsVisible()

    fun showIncrementalRetryButton()

    fun showPowerOutageScreen()

    /** Opens the feature web page of web view item [webViewId]. */
    fun showFeatureScreen(webViewId: Int)
}
