/*
 * Drives a dashboard card that shows recommended items in a pager. A refresh shows the loading
 * state and then fills the card from a cached response that has items, or else fetches the data in
 * `presenterScope`. Every successful fetch goes through `handleTopRecommendationCardResponse`,
 * which shows the items and then dismisses any that have expired or have no web view target. A
 * dismissed item also clears the cached response, so the next refresh fetches again. Dismiss and
 * action clicks send an item action request without waiting for it and update the view at once.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClientImpl
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationRequestBuilder
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.CardTopRecommendationView
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import kotlinx.coroutines.launch

class CardTopRecommendationPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider()
) : AlarmPresenterImpl<CardTopRecommendationView, TopRecommendationClient>(application, msaManager, requestProcessor, coroutinesDispatchersProvider), CardTopRecommendationPresenter {

    companion object {}

    /**
     * Builds a new request builder for each client and passes the presenter itself to the client.
     */
    override fun createClient(): TopRecommendationClient {
        return TopRecommendationClientImpl(mAlarmApplication, mRequestProcessor, this, TopRecommendationRequestBuilder())
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        view?.showCardLoading(true)
        view?.displayCardContent(false)

        // A cached response is used only when its item list is non-empty. A null cache, or a cache
        // with an empty list, falls through to a network request.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetTopRecommendationCardInfoResponse::class.java)

        if (cachedResponse?.recommendedItems?.isNotEmpty()==true){
            return handleTopRecommendationCardResponse(cachedResponse)
        }

        // On failure the first lambda argument is ignored and the second is invoked only when it
        // is non-null.
        presenterScope.launch {
            client?.doGetTopRecommendationCardInfoRequest()?.getResponse(
                success = { topRecommendationResponse ->
                    handleTopRecommendationCardResponse(topRecommendationResponse)
                },
                e = { _, cardFailedToLoad ->
                    cardFailedToLoad?.invoke()
                },
            )
        }
    }

    /**
     * Shows the retry button whatever the request or exception is, including when either is null.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, httpException: HttpException?) {
        view?.showIncrementalRetryButton()
    }

    /**
     * Repeats the refresh request but skips the cache check and does not reset the loading or
     * content flags.
     */
    override fun onRetryButtonClicked() {
        presenterScope.launch {
            client?.doGetTopRecommendationCardInfoRequest()?.getResponse(
                success = { topRecommendationResponse ->
                    handleTopRecommendationCardResponse(topRecommendationResponse)
                },
                e = { _, cardFailedToLoad ->
                    cardFailedToLoad?.invoke()
                },
            )
        }
    }

    /**
     * An empty list hides the whole card and leaves the loading and content flags unchanged.
     */
    private fun handleTopRecommendationCardResponse(topRecommendationResponse: GetTopRecommendationCardInfoResponse) {
        if (topRecommendationResponse.recommendedItems.isEmpty()) {
            view?.hideCardFromDashboard()
            return
        }

        view?.showCardLoading(false)
        view?.displayCardContent(true)
        // The pager gets the full list first, so each expired item is shown and then dismissed one
        // by one. Removing items before this line would change what the pager receives.
        view?.showPagerView(topRecommendationResponse.recommendedItems)
        removeExpiredItems(topRecommendationResponse.recommendedItems)
        view?.ensureCardContentIsVisible()

        // The debouncer is notified only while a view is attached, even though the view calls
        // above are null-safe.
        if (isViewAttached) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    /**
     * An item is dismissed when it has expired or when its web view id maps to `NOT_SET`. Each
     * dismissed item clears the cache again, so the next refresh requests fresh data.
     */
    internal fun checkAndRemoveItemOnExpiration(
        itemExpirationDate: String,
        itemId: Int,
        webViewId: Int,
    ) {
        if (isItemExpired(itemExpirationDate) || WebViewItemEnum.fromInt(webViewId) == WebViewItemEnum.NOT_SET) {
            view?.dismissItem(itemId)

            mAlarmApplication.clearCachedResponse(GetTopRecommendationCardInfoResponse::class.java)
        }
    }

    /**
     * Checks each item separately. For example, with three items of which one is expired and one
     * has an unset web view id, the view gets two dismissals and the cache is cleared twice.
     */
    private fun removeExpiredItems(recommendedItems: List<RecommendedItem>) {
        recommendedItems.forEach {
            checkAndRemoveItemOnExpiration(
                it.expirationDateUtc,
                it.itemId,
                webViewId = it.webViewId,
            )
        }
    }

    /**
     * The expiration string is parsed as a GMT XML date and compared with the current UTC time.
     */
    private fun isItemExpired(expirationDate: String): Boolean {
        val parsedExpirationDate = BaseDateUtils.parseGmtXmlDate(expirationDate)
        val currentDate = BaseDateUtils.getCurrentTimeUtc()

        return BaseDateUtils.isDateABeforeDateB(parsedExpirationDate, currentDate)
    }

    override fun onDismissClicked(
        actionType: Int,
        itemId: Int,
        itemType: Int,
    ) {
        // The action request runs in the background while the cache is cleared and the item
        // dismissed right away, so its result never affects the view.
        presenterScope.launch {
            client?.doRecommendedItemActionRequest(itemId, actionType, itemType)
        }

        mAlarmApplication.clearCachedResponse(GetTopRecommendationCardInfoResponse::class.java)
        view?.dismissItem(itemId)
    }

    override fun onActionButtonClicked(
        stringActivity: Int,
        actionType: Int,
        itemId: Int,
        itemType: Int,
    ) {
        // Item type 4 opens the power outage screen instead of a feature screen
        if (itemType == 4) {
            view?.showPowerOutageScreen()
        } else {
            // The power outage path above sends no action request. Only other item types report
            // the action before opening their feature screen.
            presenterScope.launch {
                client?.doRecommendedItemActionRequest(itemId, actionType, itemType)
            }

            view?.showFeatureScreen(stringActivity)
        }
    }
}
