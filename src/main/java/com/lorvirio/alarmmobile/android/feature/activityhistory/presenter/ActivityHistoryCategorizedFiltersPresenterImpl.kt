/*
 * Drives the activity-history filter screen, which lets the user set category, device, contact,
 * event-type and location filters, plus an "Only Show Open Eye Events" toggle. The filters are
 * either applied directly or saved as a quick filter that is created or edited. The screen's mode
 * comes from activityFiltersState. onStart fills featureList, a mixed list of a header, the toggle
 * and category items, from stored filters, a cached response or a web request, then shows it. The
 * first shown state is kept as a backup so back navigation can restore it. In create and edit
 * modes, edits go into currentQuickFilter and are sent through the client instead of being stored.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkAllFilterChipsBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCategoryPresentableBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCheckedCategoryFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getContactIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.uncheckAll
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import kotlinx.coroutines.launch

/**
 * Extra constructor defaults let callers swap the multi-system-access manager, request processor,
 * dependency provider and screen data. categorizedFiltersData supplies the screen mode and the
 * quick filter being edited.
 */
open class ActivityHistoryCategorizedFiltersPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
    categorizedFiltersData: CategorizedActivityFiltersData = CategorizedActivityFiltersData()
) : BaseFiltersPresenterImpl<ActivityHistoryCategorizedFiltersView, ActivityHistoryCategorizedFiltersClient>(
    application, msaManager, requestProcessor, dependencyProvider
), ActivityHistoryCategorizedFiltersPresenter {
    // For keeping the latest state of the filter categories list.
    private var backedUpCategoriesList: List<ActivityFilterCategoryPresentable>? = null

    // For keeping the latest state of the "Only Show Open Eye Events" toggle state.
    private var backedUpShowOnlyOpenEyeEvents: Boolean? = null

    /**
     * Mixed list handed to the view as is. When filled, it holds at most one header, then at most
     * one OpenEyeModel, then the category items in order. getCategories and getOpenEyeItem pick
     * items out of it by type.
     */
    private val featureList = mutableListOf<Any>()
    private val activityFiltersState: ActivityFiltersState by lazy {
        categorizedFiltersData.activityFiltersState
    }
    /**
     * Working copy of the quick filter in create and edit modes. The user's name, timeframe,
     * switch and chip changes are written here. It is replaced by a copy of the initial model in
     * initEditQuickFilter.
     */
    private var currentQuickFilter: QuickFilter = QuickFilter()
    private val initialEditQuickFilterModel: QuickFilterModel by lazy {
        categorizedFiltersData.initialEditQuickFilterModel
    }

    /**
     * A getter, so each access builds a new header model.
     */
    private val featuresHeader get() = CategoryHeaderModel(stringId = R.string.activity_history_filters_features)

    /**
     * Clearing both backups makes the next showCategorizedFiltersList capture a fresh baseline for
     * this view. Back navigation then restores the state from when the screen opened.
     */
    override fun onViewCreated() {
        super.onViewCreated()

        backedUpCategoriesList = null
        backedUpShowOnlyOpenEyeEvents = null

        if (activityFiltersState == ActivityFiltersState.CATEGORIZED_FILTERS_CREATE ||
            activityFiltersState == ActivityFiltersState.CATEGORIZED_FILTERS_EDIT
        ) {
            // The view gets the enum ordinal rather than the day count. The initial model's
            // daysBack is mapped through QuickFilterTimeframeEnum.fromDaysBack first.
            getView()?.initQuickFilterTimeframeView(
                QuickFilterTimeframeEnum.fromDaysBack(initialEditQuickFilterModel.quickFilter.daysBack).ordinal
            )
        }
    }

    override fun onStart() {
        // retrieve existing filters if they exist and store them locally in featureList
        loadExistingFilters()

        // Retrieve the cachedResponse for the filters
        val cachedResponse = mAlarmApplication.getCachedResponse(
            GetCategorizedActivityFiltersResponse::class.java
        )

        // Stored filters take priority. The cached response is used only when no stored categories
        // were loaded, and a web request is made only when neither exists. The spinner is turned
        // off again by showCategorizedFiltersList.
        if (getCategories(featureList).isNotEmpty()) {
            // If we find existing filters, show them
            showCategorizedFiltersList()
        } else if (cachedResponse != null) {
            // If there are no existing filters show loader and use the cached collection
            getView()?.showEventFiltersLoadingSpinner(true)
            // Runs synchronously, so the cached list is already in featureList when the
            // state-specific setup below reads it.
            handleGetCategorizedActivityFiltersResponse(cachedResponse)
        } else {
            getView()?.showEventFiltersLoadingSpinner(true)
            // Launched asynchronously, so the setup below may still see no categories. For edit
            // mode, the response handler re-applies the video switch and the quick filter values.
            launchGetCategorizedActivityFiltersRequest()
        }

        // Sets the bottom buttons and switch defaults for each mode. Filter modes get an apply
        // button, while quick filter modes get cancel and save buttons.
        when (activityFiltersState) {
            ActivityFiltersState.FILTERS,
            ActivityFiltersState.CATEGORIZED_FILTERS,
            ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE,
            -> view?.setApplyButtonText()

            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> {
                view?.apply {
                    setCancelButtonText()
                    setSaveButtonText()

                    // Initialize hideOtherVideoClips switch value
                    val videoFilter = getCategories(featureList).firstOrNull { it.isVideoCategory() }
                    // Only the first category that isVideoCategory reports is given the initial
                    // model's hide-other-clips value.
                    videoFilter?.let {
                        it.hideOtherVideoClips = initialEditQuickFilterModel.quickFilter.isHideOtherVideoClips
                    }
                }
            }
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> {
                view?.apply {
                    setCancelButtonText()
                    setSaveButtonText()

                    // Initialize hideOtherVideoClips switch value
                    val videoFilter = getCategories(featureList).firstOrNull { it.isVideoCategory() }
                    videoFilter?.let {
                        it.hideOtherVideoClips = initialEditQuickFilterModel.quickFilter.isHideOtherVideoClips
                    }
                }

                // Runs after the video switch is set, so the chips and name field reflect the
                // quick filter being edited.
                initEditQuickFilter()
            }
        }
    }

    /**
     * Rebuilds featureList from the filters provider. The header is added when either stored
     * categories or a stored toggle value exists, followed by the toggle, then the categories.
     * When neither is stored, featureList is left as it was.
     */
    private fun loadExistingFilters() {
        val categoryList = (getFiltersProvider().getFilterEnhancementList() ?: listOf()).toList()
        val showOnlyOpenEyeEvents = getFiltersProvider().getShowOnlyOpenEyeEvents()
        if (categoryList.isNotEmpty() || showOnlyOpenEyeEvents != null) {
            // If existing filters were found, create a new list with those filters
            featureList.clear()
            featureList.add(featuresHeader)
        }
        if (showOnlyOpenEyeEvents != null) {
            featureList.add(OpenEyeModel(isChecked = showOnlyOpenEyeEvents))
        }
        if (categoryList.isNotEmpty()) {
            featureList.addAll(categoryList)
        }
    }

    /**
     * The cache helpers are passed as lazy values, so they are resolved only when the client first
     * reads them.
     */
    override fun createClient(): ActivityHistoryCategorizedFiltersClientImpl {
        return ActivityHistoryCategorizedFiltersClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            lazy { getEventHistoryCacheHelper() },
            lazy { getEventHistoryFiltersCacheHelper() }
        )
    }

    /**
     * The name is stored even when empty. The empty-name error is shown only when the caller asks
     * for it, otherwise any existing error is cleared.
     */
    override fun onQuickFilterNameChanged(name: String, showErrorIfEmpty: Boolean) {
        currentQuickFilter.description = name
        getView()?.apply {
            if (name.isEmpty() && showErrorIfEmpty) {
                showQuickFilterEmptyNameError()
            } else {
                clearQuickFilterNameFieldError()
            }
        }
    }

    /**
     * Returns true when this presenter handled the back press and false to leave it to the caller.
     * In the plain categorized modes, stored filters are written back from the backups only when
     * they differ from the current state. This undoes changes that the toggle saved immediately.
     */
    override fun handleBackNavigationBehaviour(): Boolean {
        return when (activityFiltersState) {
            ActivityFiltersState.CATEGORIZED_FILTERS,
            ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE,
            -> {
                // Restore the last state of the categories list if it was changed
                if (getCategories(featureList) != backedUpCategoriesList) {
                    // Nothing is restored if no backup was captured, for example when the list was
                    // never shown.
                    backedUpCategoriesList?.let {
                        getFiltersProvider().saveFilterEnhancementList(it)
                    }
                }
                // Restore the last state of the "Only Show Open Eye Events" toggle if it was changed
                getOpenEyeItem(featureList)?.let {
                    // Only applies when the list holds the toggle and its state differs from the
                    // value captured when the list was first shown.
                    if (it.isChecked != backedUpShowOnlyOpenEyeEvents) {
                        backedUpShowOnlyOpenEyeEvents?.let { openEyeValue ->
                            getFiltersProvider().saveShowOnlyOpenEyeEvents(openEyeValue)
                        }
                    }
                }
                getView()?.finishFragment()

                true
            }

            // In quick filter modes, leaving either closes the screen or asks to discard changes,
            // and it always counts as handled.
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE,
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT,
            -> {
                handleBackNavigationOnEditQuickFilterState()
                true
            }

            else -> false
        }
    }

    /**
     * Closes without asking only when currentQuickFilter still equals the initial model's quick
     * filter. Any name, timeframe, switch or chip change leads to the discard dialog.
     */
    private fun handleBackNavigationOnEditQuickFilterState() {
        getView()?.apply {
            if (initialEditQuickFilterModel.quickFilter == currentQuickFilter) {
                resetFiltersToDefaultValues()
                finishFragment()
            } else {
                showDiscardQuickFilterChangesDialog()
            }
        }
    }

    override fun onDiscardChangesClicked() {
        resetFiltersToDefaultValues()
        getView()?.finishFragment()
    }

    /**
     * Called on each chip change, it keeps currentQuickFilter's contact IDs and checked categories
     * in step with the chips. The clear button state is refreshed only outside quick filter modes.
     */
    override fun onCheckedChangedListener() {
        getCategories(featureList).apply {
            currentQuickFilter.contactIds = getContactIds()
            currentQuickFilter.categories = getCheckedCategoryFilters()

            if (activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_CREATE &&
                activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_EDIT
            ) {
                view?.setClearButtonEnabled(shouldEnableClearButton())
            }
        }
    }

    override fun onCheckedHideOtherVideoClipsSwitch(isChecked: Boolean) {
        currentQuickFilter.isHideOtherVideoClips = isChecked
    }

    /**
     * In the plain filter modes, the toggle is stored in the provider at once and the clear button
     * state is refreshed. In quick filter modes, it only updates currentQuickFilter and the list
     * item.
     */
    override fun onCheckedOnlyShowOpenEyeEventsSwitch(isChecked: Boolean) {
        currentQuickFilter.isShowOnlyOpenEyeEvents = isChecked
        getOpenEyeItem(featureList)?.isChecked = isChecked
        if (activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_CREATE &&
            activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_EDIT
        ) {
            getFiltersProvider().saveShowOnlyOpenEyeEvents(isChecked)
            view?.setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    /**
     * Quick filter modes send a create or edit request, and every other mode applies the filters
     * locally.
     */
    override fun onApplyButtonClicked() {
        when (activityFiltersState) {
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> initQuickFilterRequest {
                getClient()?.doCreateQuickFilterRequest(currentQuickFilter)
            }

            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> initQuickFilterRequest {
                getClient()?.doEditQuickFilterRequest(currentQuickFilter)
            }

            else -> applyFilters()
        }
    }

    /**
     * Open so subclasses can change how filters are applied. Values are saved before the cache is
     * cleared and before the result is reported, so the next history load uses the new filters.
     */
    protected open fun applyFilters() {
        // Save timeframe
        checkIfTimeframeChanged()

        // Save OpenEye
        getOpenEyeItem(featureList)?.let {
            // Writes the current state of the toggle model, and only when the list has the toggle.
            getFiltersProvider().saveShowOnlyOpenEyeEvents(it.isChecked)
        }

        // Save Category Enhancement Data
        getFiltersProvider().saveFilterEnhancementList(getCategories(featureList))

        // There are no checked quickfilters. Selected filters will be the criteria when cards are returned.
        getFiltersProvider().clearCheckedQuickFilter()

        // Clear the cached activity history response because the filters have changed
        clearCacheOnFiltersChanged()

        // Report that the filters have been applied and close the screen.
        view?.apply {
            setFiltersAppliedFragmentResult()
            finishFragment()
        }
    }

    /**
     * Outside quick filter modes, it resets the controls to defaults without storing them. In
     * quick filter modes, it behaves like back navigation.
     */
    override fun onClearButtonClicked() {
        if (activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_CREATE &&
            activityFiltersState != ActivityFiltersState.CATEGORIZED_FILTERS_EDIT
        ) {
            resetFiltersToDefaultValues()
        } else {
            handleBackNavigationOnEditQuickFilterState()
        }
    }

    /**
     * Resets the timeframe to RecentActivity, unchecks the toggle, and unchecks and collapses
     * every chip group. It then turns the video hide-other-clips switch back on. Nothing is
     * written to the filters provider here; clearAllChips redraws the list.
     */
    private fun resetFiltersToDefaultValues() {
        setSelectedTimeFrameFilter(TimeFrameFilterOptionEnum.RecentActivity)
        getView()?.updateSelectedTimeFrameFilter(getSelectedTimeFrameFilter())

        getOpenEyeItem(featureList)?.isChecked = false
        clearAllChips()

        getCategories(featureList).getCategoryPresentableBy(ActivityFilterOptionsCategoryEnum.VIDEO)?.let {
            it.hideOtherVideoClips = true
        }
    }

    override fun onQuickFilterTimeFrameChanged(daysBack: Int) {
        currentQuickFilter.daysBack = daysBack
    }

    /**
     * The name is checked first, so an empty name shows the error without starting the spinner or
     * a request. Contact IDs and categories are re-read from the chips before the request starts.
     */
    private fun initQuickFilterRequest(request: suspend () -> QuickFilterResponse?) {
        if (currentQuickFilter.description.isEmpty()) {
            view?.showQuickFilterEmptyNameError()
            return
        }

        view?.showEventFiltersLoadingSpinner(true)
        getCategories(featureList).apply {
            currentQuickFilter.contactIds = getContactIds()
            currentQuickFilter.categories = getCheckedCategoryFilters()
        }

        // A non-null response counts as success. The cached quick filter list and the event
        // history response are cleared so cards reload, and the stored filter list is cleared
        // before closing. On a null response, only the spinner is turned off.
        presenterScope.launch {
            var success = true

            request()?.run {
                // The filtered device activity cards should always be refreshed when QF is created/Edited.
                mAlarmApplication.clearCachedResponse(QuickFilterListResponse::class.java)
                mAlarmApplication.clearCachedResponse(getEventHistoryCacheHelper().provideCacheKey())

                getFiltersProvider().clearFilterEnhancementList()

                view?.finishFragment()
            } ?: run {
                success = false
            }

            if (!success) {
                view?.showEventFiltersLoadingSpinner(false)
            }
        }
    }

    /**
     * Works on a copy so edits don't change the initial model, which back navigation compares
     * against. The toggle is set only when the quick filter's value is true, and chips are only
     * checked here, never unchecked.
     */
    private fun initEditQuickFilter() {
        currentQuickFilter = initialEditQuickFilterModel.quickFilter.copy()

        if (currentQuickFilter.isShowOnlyOpenEyeEvents) {
            getOpenEyeItem(featureList)?.isChecked = currentQuickFilter.isShowOnlyOpenEyeEvents
        }
        getCategories(featureList).apply {
            forEach { categoryFilter ->
                categoryFilter.contactIds.checkFilterId(currentQuickFilter.contactIds.toList())
            }
            checkAllFilterChipsBy(currentQuickFilter.categories)
        }

        getView()?.updateEditQuickFilterUiData(
            currentQuickFilter.description,
            currentQuickFilter.daysBack
        )
    }

    // Enables the filter chip for every given String id
    private fun MutableList<FilterChip>.checkFilterId(filterIds: List<String>) {
        // For example, with filterIds ["12", "40"], chips with IDs "12" and "40" become checked,
        // and a chip "7" keeps whatever state it had.
        forEach { filter ->
            if (filterIds.contains(filter.filterId)) {
                filter.isChecked = true
            }
        }
    }

    // Removes any categories, devices, or activity types already selected
    private fun clearAllChips() {
        // Collapses each category and unchecks its device, contact, event-type and location chips,
        // then redraws the list.
        getCategories(featureList).forEach { categoryFilter ->
            categoryFilter.apply {
                isExpanded = false
                deviceIds.uncheckAll()
                contactIds.uncheckAll()
                eventTypes.uncheckAll()
                locationIds.uncheckAll()
            }
        }
        showCategorizedFiltersList()
    }

    /**
     * If there is no client or the request returns null, nothing further happens. In edit mode,
     * the video switch and quick filter values are re-applied because onStart ran before the
     * categories existed.
     */
    private fun launchGetCategorizedActivityFiltersRequest() {
        presenterScope.launch {
            // Do webservice request if a client exists
            getClient()?.doGetCategorizedActivityFiltersRequest()?.let { response ->
                handleGetCategorizedActivityFiltersResponse(response)
                if (activityFiltersState == ActivityFiltersState.CATEGORIZED_FILTERS_EDIT) {
                    getCategories(featureList).firstOrNull { it.isVideoCategory() }?.let {
                        it.hideOtherVideoClips = initialEditQuickFilterModel.quickFilter.isHideOtherVideoClips
                    }
                    initEditQuickFilter()
                    showCategorizedFiltersList()
                }
            }
        }
    }

    /**
     * Populate the feature list from the response to display categorized event history filters.
     *
     * [response] The response from the GetCategorizedActivityFilters request.
     */
    private fun handleGetCategorizedActivityFiltersResponse(response: GetCategorizedActivityFiltersResponse) {
        // Clearing first means a repeated response replaces the list instead of duplicating it.
        // The header appears only when the catalog is non-empty, and the toggle only when the
        // response allows it. The toggle's initial value is the backup, or false if none exists.
        featureList.clear()
        if (response.catalog.isNotEmpty()) {
            featureList.add(featuresHeader)
        }
        if (response.canViewOnlyShowOpenEyeEvents) {
            featureList.add(OpenEyeModel(isChecked = backedUpShowOnlyOpenEyeEvents ?: false))
        }
        featureList.addAll(
            categorizedFiltersMapper(
                CategorizedActivityFiltersToPresentableMapper.InputModel(
                    categoryFiltersResponse = response,
                    isVideoAnalyticsWritePermission = isVideoAnalyticsWritePermission()
                )
            )
        )
        showCategorizedFiltersList()
    }

    /**
     * Resolved from the dependency provider on first use, inside the response handler.
     */
    private val categorizedFiltersMapper by lazy {
        dependencyProvider.provideCategorizedActivityFilterMapper()
    }

    /**
     * Open so the permission result can be replaced. The result is passed to the mapper with each
     * response.
     */
    open fun isVideoAnalyticsWritePermission() = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())

    /**
     * Captures the backups only once per view, on the first call, using deep copies of the
     * categories. Later chip edits to the shown items therefore don't change the baseline. It then
     * pushes the whole featureList to the view and hides the spinner.
     */
    private fun showCategorizedFiltersList() {
        view?.apply {
            if (backedUpCategoriesList == null) {
                // We need a deep copy because we want to backup and compare the values later
                backedUpCategoriesList = getCategories(featureList).map {
                    it.deepCopy()
                }.toMutableList()
            }
            getOpenEyeItem(featureList)?.apply {
                if (backedUpShowOnlyOpenEyeEvents == null) {
                    backedUpShowOnlyOpenEyeEvents = isChecked
                }
            }
            updateFiltersList(featureList)
            showEventFiltersLoadingSpinner(false)
        }
    }

    /**
     * The clear button is enabled whenever the provider reports that the stored filters are not
     * the default, given whether a system group is selected.
     */
    override fun shouldEnableClearButton(): Boolean {
        return !getFiltersProvider().isDefaultFilterSelected(mMsaManager.isSystemGroupSelected())
    }

    // Get all the categories from the list
    private fun getCategories(list: List<Any>): List<ActivityFilterCategoryPresentable> {
        // Keeps list order and skips the header and the toggle.
        return list.filterIsInstance<ActivityFilterCategoryPresentable>()
    }

    // Get the Only Show Open Eye Events toggle model from the list.
    private fun getOpenEyeItem(list: List<Any>): OpenEyeModel? {
        // Returns only the first toggle model, or null when the list has none.
        return list.filterIsInstance<OpenEyeModel>().firstOrNull()
    }
}
