/*
 * Backs a screen that lists quick filters and lets the user reorder, edit, delete or add them. On
 * resume it reuses the in-memory list only while a cached list response still exists; otherwise it
 * shows a spinner and fetches the list in presenterScope. Both the fetch and the reorder request
 * end in handleQuickFilterListResponse, which rebuilds adapterItems and pushes them to the view.
 * adapterItems is the shared state: the view writes it back through onItemsChanged after drags,
 * and saving reads it to send the new order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterItemMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryManageQuickFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class ActivityHistoryManageQuickFiltersPresenterImpl(
    application: AlarmApplication,
    private val dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<ActivityHistoryManageQuickFiltersView, ActivityHistoryCategorizedFiltersClient>(
    application,
    msaManager,
    requestProcessor,
),
    ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView> {

    private val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy { dependencyProvider.provideEventHistoryCacheHelper() }

    private val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy { dependencyProvider.provideEventHistoryFiltersCacheHelper() }

    /**
     * The list the adapter shows. It is replaced whole on each response or item change, and
     * cleared before editing so that the next resume fetches it again.
     */
    private var adapterItems: MutableList<QuickFilterModel> = mutableListOf()

    /**
     * Set by the reorder and save menu actions and copied onto every item by switchViewState.
     */
    private var isReorderMode: Boolean = false

    override fun createClient(): ActivityHistoryCategorizedFiltersClientImpl =
        ActivityHistoryCategorizedFiltersClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            lazy { eventHistoryCacheHelper },
            lazy { eventHistoryFiltersCacheHelper }
        )

    override fun onResume() {
        super.onResume()
        // Both checks are needed. An empty list, or a cache that a delete has cleared, forces a
        // new request instead of showing stale items.
        if (adapterItems.isNotEmpty() && mAlarmApplication.getCachedResponse(QuickFilterListResponse::class.java) != null) {
            getView()?.updateQuickFiltersList(adapterItems)
            getView()?.showManageQuickFiltersLoadingSpinner(false)
        } else {
            getView()?.showManageQuickFiltersLoadingSpinner(true)
            presenterScope.launch {
                // If the client is null or the request gives null, nothing else runs and the
                // spinner stays visible.
                client?.doQuickFilterListRequest()?.let { quickFilterListResponse ->
                    handleQuickFilterListResponse(quickFilterListResponse)
                }
            }
        }
    }

    override fun onMenuReorderClicked() {
        isReorderMode = true
        switchViewState()
    }

    /**
     * Reorder mode ends before the request so the items leave drag mode at once. The response then
     * replaces the list with the order the server returns.
     */
    override fun onMenuSaveClicked() {
        isReorderMode = false
        switchViewState()
        // Ids are sent in the current adapter order, which already holds the drags reported
        // through onItemsChanged.
        val quickFilterIdsList = adapterItems.map { it.quickFilter?.id.toString() }
        launchReorderQuickFiltersListRequest(quickFilterIdsList)
    }

    override fun onItemsChanged(items: List<Any>) {
        val listQuickFilterModel = mutableListOf<QuickFilterModel>()
        // The safe cast drops any item that is not a QuickFilterModel, so adapterItems holds only
        // filter models.
        items.forEach { item -> (item as? QuickFilterModel)?.let { listQuickFilterModel.add(it) } }
        adapterItems = listQuickFilterModel
    }

    private fun switchViewState() {
        // With no view attached, neither the menu nor the items' flags change, even though
        // isReorderMode has already been updated.
        getView()?.let {
            it.toggleMenuVisibility(isReorderMode)
            adapterItems.forEach { item -> item.inReorderMode = isReorderMode }
            it.notifyQuickFiltersListUpdates()
        }
    }

    override fun onEditQuickFilterClicked(model: QuickFilterModel) {
        // Clearing the list makes onResume fetch again after returning from the edit screen. The
        // edit screen gets a copy of the filter, not the listed instance.
        adapterItems.clear()
        getView()?.launchEditQuickFilter(QuickFilterModel(quickFilter = model.quickFilter.copy()))
    }

    override fun onSwipeToLeftItemCompleted(quickFilter: QuickFilterModel) {
        // A swipe only sends the delete. The local list is not changed here.
        launchDeleteQuickFilterRequest(quickFilter)
    }

    override fun initOptionMenu() {
        getView()?.toggleMenuVisibility(isReorderMode)
    }

    override fun onButtonAddQuickFilterClicked() {
        getView()?.launchAddQuickFilterView()
    }

    private fun launchDeleteQuickFilterRequest(quickFilter: QuickFilterModel) {
        presenterScope.launch {
            client?.doDeleteQuickFilterRequest(quickFilter.quickFilter.id)?.let { deleteResponse ->
                BaseLogger.d("QuickFilter with quickFilterId: ${deleteResponse.quickFilterId} have been deleted")
                // The only follow-up to a delete is dropping the cached list response, so the next
                // onResume sees no cache and fetches a fresh list.
                mAlarmApplication.clearCachedResponse(QuickFilterListResponse::class.java)
            }
        }
    }

    private fun launchReorderQuickFiltersListRequest(quickFilterIdsList: List<String>) {
        getView()?.showManageQuickFiltersLoadingSpinner(true)
        presenterScope?.launch {
            client?.doReorderQuickFilterListRequest(quickFilterIdsList)?.let { quickFilterListResponse ->
                handleQuickFilterListResponse(quickFilterListResponse)
            }
        }
    }

    private fun handleQuickFilterListResponse(quickFilterListResponse: QuickFilterListResponse) {
        val quickFilterItemMapper = QuickFilterItemMapper()
        // withIndex counts from zero, so sortOrder is one-based: the third filter in the response
        // gets sortOrder 3. Every rebuilt item starts outside reorder mode.
        adapterItems = quickFilterListResponse.quickFilters
            .asSequence()
            .withIndex()
            .map { (index, quickFilterDto) ->
                quickFilterItemMapper.invoke(quickFilterDto)
                    .apply {
                        sortOrder = index + 1
                    }
            }
            .map { QuickFilterModel(quickFilter = it, inReorderMode = false) }
            .toMutableList()
        getView()?.apply {
            // The spinner is hidden only here, when a response arrives, after either the initial
            // fetch or a reorder.
            showManageQuickFiltersLoadingSpinner(false)
            updateQuickFiltersList(adapterItems)
        }
    }
}
