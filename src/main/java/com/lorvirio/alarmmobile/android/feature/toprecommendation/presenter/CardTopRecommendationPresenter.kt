/*
 * Declares the user actions the top recommendation card forwards to its presenter, which works
 * against a TopRecommendationClient.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter

import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.CardTopRecommendationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardTopRecommendationPresenter : AlarmPresenter<CardTopRecommendationView, TopRecommendationClient> {
    fun onRetryButtonClicked()

    fun onDismissClicked(actionType: Int, itemId: Int, itemType: Int)

    /**
     * CardTopRecommendationLayout passes the item's webViewId as stringActivity.
     */
    fun onActionButtonClicked(stringActivity: Int, actionType: Int, itemId: Int, itemType: Int)
}
