/*
 * The presenter attaches an AI search delegate when the view is created and detaches it before the
 * base detach. The presenter also delegates the AiSearchPresenter members to it. Every history
 * load goes through requestHistory and ends in showHistory. requestHistory turns on the spinner
 * and launches the request in presenterScope, and showHistory turns the spinner off. An AI search
 * answer reuses requestHistory with its own dates and categories, while the saved filters stay as
 * they were. Saving a quick filter and opening the camera sheet run their own requests in the same
 * scope.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterCategoryModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCheckedCategoryFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getContactIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterDelegate
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClientImpl
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import kotlinx.coroutines.flow.StateFlow
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryDayItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Shows the selected system's event history, a day at a time: the cached reply while it lasts,
 * else a new request for the saved date range (the last [RECENT_DAYS] days when none is saved) and
 * the checked filter categories and users.
 */
class ActivityHistoryTimelinePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val filtersProvider: SavedFiltersProvider = ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
    private val dayMapper: EventHistoryDayItemToPresentableMapper = EventHistoryDayItemToPresentableMapper(EventHistoryItemToPresentableMapper()),
    private val aiSearchDelegate: AiSearchPresenterDelegate = AiSearchPresenterDelegate(PresenterStateDelegate(AiSearchPresenterState()), msaManager),
) : AlarmPresenterImpl<ActivityHistoryTimelineView, ActivityHistoryTimelineClient>(application, msaManager, requestProcessor),
    ActivityHistoryTimelinePresenter, AiSearchPresenter by aiSearchDelegate {

    /**
     * This exposes the delegate's state flow directly.
     */
    override val aiSearchState: StateFlow<AiSearchPresenterState>
        get() = aiSearchDelegate.state

    /** An answer shows the history of its dates for the categories and devices it picked. */
    override val searchResponseHandler = object : SearchResponseHandler {
        // The catalog is asked for the currently selected customer. The result is null when there
        // is no client or the request failed.
        override suspend fun getCategorizedActivityFiltersResponse(): GetCategorizedActivityFiltersResponse? =
            getClient()?.doGetCategorizedActivityFiltersRequest(mMsaManager.selectedCustomerId)

        override fun handleSearchResponse(searchResponse: SearchResponse, filterResponse: GetCategorizedActivityFiltersResponse) {
            // A missing or unparsable end date falls back to the current time.
            val endDate = AlarmDateUtils.getDateFromIsoStringWithTimezone(searchResponse.endDateUtc) ?: Date()
            // requestHistory takes the end date first. Without a start date, the start is
            // RECENT_DAYS before the end: an end at 10:00 gives a start at 10:00 thirty days
            // earlier. User filters are always empty here, so a search never narrows the results
            // to contacts.
            requestHistory(
                endDate,
                AlarmDateUtils.getDateFromIsoStringWithTimezone(searchResponse.startDateUtc) ?: Date(endDate.time - TimeUnit.DAYS.toMillis(RECENT_DAYS)),
                searchResponse.categories.map { CategoryFilterItem(it.categoryId, it.eventTypes, it.deviceIds) },
                emptyList(),
            )
            // The dialog is dismissed as soon as the request has been launched, without waiting
            // for its reply.
            aiSearchDelegate.onAiSearchDialogDismissed()
        }
    }

    /**
     * super runs first so the view is attached before getView is read. A view that is not an
     * AiSearchView gives null. The permission is checked only at this point.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        aiSearchDelegate.attachAiSearchView(
            getView() as? AiSearchView,
            mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker()),
            AiSearchDialogClientImpl(mAlarmApplication, mRequestProcessor, this),
            presenterScope,
        )
    }

    /**
     * The delegate is detached first, while the presenter still holds the view.
     */
    override fun detachView() {
        aiSearchDelegate.detachAiSearchView()
        super.detachView()
    }

    override fun onAiSearchResultsCleared() {
        // All the defaults apply, so the saved date range and filters come back in place of the
        // search's.
        requestHistory()
    }

    /**
     * The presenter registers itself as the client's listener.
     */
    override fun createClient(): ActivityHistoryTimelineClient =
        ActivityHistoryTimelineClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        // The cache is read under the single-system response class. A cached reply is shown
        // without making any request.
        mAlarmApplication.getCachedResponse(GetEventHistoryV2Response::class.java)?.let { showHistory(it) } ?: requestHistory()
    }

    /**
     * Defaults are evaluated at each call and in order, so startDate's default can use endDate. A
     * null saved filter list counts as empty, which means no category or user filters. The saved
     * list is read separately for each of the two filter defaults.
     */
    private fun requestHistory(
        endDate: Date = filtersProvider.endDate ?: Date(),
        startDate: Date = filtersProvider.startDate ?: Date(endDate.time - TimeUnit.DAYS.toMillis(RECENT_DAYS)),
        categoryFilters: List<CategoryFilterItem> = filtersProvider.getFilterEnhancementList().orEmpty().getCheckedCategoryFilters(),
        userFilters: Collection<String> = filtersProvider.getFilterEnhancementList().orEmpty().getContactIds(),
    ) {
        // The spinner is turned off only in showHistory.
        getView()?.showLoadingSpinner(true)
        presenterScope.launch {
            // The customer is read when the coroutine runs, and nothing is shown when no client
            // exists.
            getClient()?.doGetEventHistoryRequest(mMsaManager.selectedCustomerId, startDate, endDate, categoryFilters, userFilters)
                ?.let { showHistory(it) }
        }
    }

    /** The quick filter starts from the saved filters; each category shows how many of its chips are checked. */
    override fun onSaveAsQuickFilterClicked() {
        // With no saved list, the quick filter has no contacts and no categories, and the dialog
        // gets no category counts.
        val categories = filtersProvider.getFilterEnhancementList().orEmpty()
        val quickFilter = QuickFilter(
            contactIds = categories.getContactIds(),
            categories = categories.getCheckedCategoryFilters(),
            isShowOnlyOpenEyeEvents = filtersProvider.getShowOnlyOpenEyeEvents() == true,
        )
        // For example, a category with two checked event types and one checked device gets a count
        // of 3.
        val counts = categories.map { category ->
            CreateQuickFilterCategoryModel(
                category.name,
                (category.eventTypes + category.deviceIds + category.contactIds + category.locationIds).count { it.isChecked },
            )
        }
        getView()?.showCreateQuickFilterDialog(CreateQuickFilterModel(quickFilter, counts))
    }

    override fun onCreateQuickFilter(quickFilter: QuickFilter) {
        presenterScope.launch {
            // Only a successful create clears the cached quick-filter list, so the next read of
            // the list is not served from the stale cache. A failure shows nothing.
            getClient()?.doCreateQuickFilterRequest(mMsaManager.selectedCustomerId, quickFilter)?.let {
                mAlarmApplication.clearCachedResponse(QuickFilterListResponse::class.java)
                getView()?.showQuickFilterSaved()
            }
        }
    }

    override fun onEventClicked(event: EventHistoryItemPresentable) {
        // An event that cannot be informed by video does not respond to the click.
        if (!event.associateDeviceEventInfo.canBeInformedByVideo) return
        presenterScope.launch {
            // The sheet opens whenever the request succeeds, even when the list of cameras is
            // empty. A failed request opens nothing.
            getClient()?.doGetContinuousCamerasRequest(mMsaManager.selectedCustomerId)
                ?.let { getView()?.showAssociateDeviceActionSheet(it, event, mMsaManager.selectedCustomerId) }
        }
    }

    private fun showHistory(response: GetEventHistoryV2Response) {
        // A day is kept only when at least one of its time groups has events. A day with no time
        // groups is dropped, because any on an empty list is false.
        val days = response.historyDays.filter { day -> day.timeGroups.any { it.events.isNotEmpty() } }
        getView()?.apply {
            showLoadingSpinner(false)
            // dayMapper is called directly as a function on the days that are left.
            if (days.isEmpty()) displayNoHistory() else showHistoryDays(dayMapper(days))
        }
    }

    companion object {
        /**
         * This is the number of days back used when no date is given, converted to milliseconds
         * through TimeUnit.DAYS.
         */
        const val RECENT_DAYS = 30L
    }
}
