/*
 * Shows the activity history filter screen: a time-frame radio choice with start/end date and time
 * pickers, a recycler list of filter rows, and, for quick-filter screens, a name field and a
 * timeframe dropdown. The screen state, fullscreen flag and initial quick filter model are read
 * lazily from the arguments that newInstance writes, and they feed presenter creation and the
 * presenter key. User actions are forwarded to the presenter, which drives the UI back through the
 * overridden view methods. Picker and discard dialogs are opened with request codes 0–4, and
 * onDialogFinished uses the same codes to route their results back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryCategorizedFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryCategorizedFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenterFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.commonui.compose.component.DropdownMenuItemData
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.hideKeyboard
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import kotlinx.collections.immutable.toPersistentList
import java.util.Date
import java.util.TimeZone

/**
 * Acts as the presenter's view and as an EventHistoryFragmentInterface; several inherited
 * callbacks are left empty further down.
 */
open class ActivityHistoryCategorizedFiltersFragment :
    BaseActivityHistoryFiltersFragment<
        ActivityHistoryCategorizedFiltersClientImpl, ActivityHistoryCategorizedFiltersView,
        ActivityHistoryCategorizedFiltersPresenter>(R.layout.activity_history_categorized_filters_fragment),
    ActivityHistoryCategorizedFiltersView,
    EventHistoryFragmentInterface {

    private val binding by viewBinding(ActivityHistoryCategorizedFiltersFragmentBinding::bind)
    /**
     * Assigned only in onViewCreated, so the clear-button click, updateFiltersList and
     * updateEditQuickFilterUiData throw UninitializedPropertyAccessException if they run before
     * it.
     */
    private lateinit var filtersAdapter: CompositeAdapter

    /**
     * Falls back to CATEGORIZED_FILTERS when there are no arguments or no serialized state under
     * the key newInstance uses.
     */
    private val activityState: ActivityFiltersState by lazy {
        arguments?.let { BundleCompat.getSerializable(it, "EXTRA_FILTER_SCREEN_STATE", ActivityFiltersState::class.java) }
            ?: ActivityFiltersState.CATEGORIZED_FILTERS
    }
    /**
     * Defaults to true when absent, so a fragment created without arguments hides the tablet
     * toolbar and shows the back arrow.
     */
    private val isFullscreenFragment: Boolean by lazy { arguments?.getBoolean("EXTRA_IS_FULLSCREEN", true) ?: true }

    /**
     * An empty QuickFilterModel() is used when no model was passed.
     */
    private val initialEditQuickFilterModel: QuickFilterModel by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "EXTRA_EDIT_QUICK_FILTER_MODEL", QuickFilterModel::class.java) }
            ?: QuickFilterModel()
    }

    /**
     * The state argument is fixed to CATEGORIZED_FILTERS; the screen's own state from the
     * arguments reaches the presenter through CategorizedActivityFiltersData, together with the
     * initial quick filter model and the user's time zone id.
     */
    override fun createPresenter() =
        ActivityHistoryFiltersPresenterFactory.createPresenter(
            alarmApplication,
            ActivityFiltersState.CATEGORIZED_FILTERS,
            extraProperties = ActivityHistoryExtraProperties(selectedCustomerId, closeFilter = false, returnResult = true, filterTableSupported = true, userTimeZone = AlarmDateUtils.getTimeZone().id),
            data = CategorizedActivityFiltersData(activityState, initialEditQuickFilterModel),
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshFilterButtonBranding()
        // The tablet toolbar and its shadow appear only when the fragment is embedded rather than
        // fullscreen.
        binding.activityHistoryFiltersTabletToolbar.isVisible = !isFullscreenFragment
        binding.activityHistoryFiltersTabletToolbarShadow.isVisible = !isFullscreenFragment
        binding.activityHistoryFiltersApplyButton.setOnClickListener { presenter.onApplyButtonClicked() }
        // After the presenter clears the filters, every row is rebound so that the visible check
        // states show the cleared values without a new list being submitted.
        binding.activityHistoryFiltersClearButton.setOnClickListener {
            presenter.onClearButtonClicked()
            filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)
        }

        binding.timeFrameContent.filtersRadioGroup.setOnCheckedChangeListener { _, checkedRadioButtonId ->
            setTimeFrameRadioButtonChecked(checkedRadioButtonId)
        }
        // Applies the radio group's current selection once, because the listener above fires only
        // on later changes.
        setTimeFrameRadioButtonChecked(binding.timeFrameContent.filtersRadioGroup.checkedRadioButtonId)

        val dateTimeRangeBinding = binding.timeFrameContent.filtersSelectedDateRange
        dateTimeRangeBinding.specifiedDateRangeStart.setOnClickListener { presenter.startDateClicked() }
        dateTimeRangeBinding.specifiedTimeRangeStart.setOnClickListener { presenter.startTimeClicked() }
        dateTimeRangeBinding.specifiedDateRangeEnd.setOnClickListener { presenter.endDateClicked() }
        dateTimeRangeBinding.specifiedTimeRangeEnd.setOnClickListener { presenter.endTimeClicked() }

        // Filter rows report check changes and the hide-other-video-clips switch, open-eye rows
        // report their own switch, and headers are display-only.
        filtersAdapter = CompositeAdapter.Builder()
            .add(ActivityFilterAdapterDelegate({ presenter.onCheckedChangedListener() }, { enabled: Boolean -> presenter.onCheckedHideOtherVideoClipsSwitch(enabled) }))
            .add(OpenEyeAdapterDelegate { enabled: Boolean -> presenter.onCheckedOnlyShowOpenEyeEventsSwitch(enabled) })
            .add(CategoryHeaderAdapterDelegate())
            .build()

        binding.featureRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
            // With no item animator, the full-range rebinds after clear or edit redraw without
            // change animations.
            itemAnimator = null
        }
    }

    /**
     * RadioGroup.check fires the listener set in onViewCreated when the id changes, so the date
     * range section is updated through setTimeFrameRadioButtonChecked.
     */
    override fun updateSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum) {
        binding.timeFrameContent.filtersRadioGroup.check(
            when (timeFrameFilter) {
                TimeFrameFilterOptionEnum.RecentActivity -> R.id.recent_activity
                TimeFrameFilterOptionEnum.SpecifiedDateRange -> R.id.specified_date_range
            },
        )
    }

    override fun showSpecifiedDateRangeSelector(shouldShow: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.specifiedDateRangeWrapper.isVisible = shouldShow
    }

    override fun setDateText(date: String, isStartDate: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.apply {
            if (isStartDate) {
                specifiedDateRangeStart.text = date
            } else {
                specifiedDateRangeEnd.text = date
            }
        }
    }

    override fun setTimeText(time: String, isStartTime: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.apply {
            if (isStartTime) {
                specifiedTimeRangeStart.text = time
            } else {
                specifiedTimeRangeEnd.text = time
            }
        }
    }

    /**
     * Request code 0 marks the start date and 1 marks the end date; onDialogFinished maps them
     * back to startDateSelected and endDateSelected.
     */
    override fun showDatePickerDialog(date: Date, minimumDate: Long, maximumDate: Long, isStartDate: Boolean, timeZone: TimeZone) {
        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(
                FilterDateDialogModel(
                    date,
                    minimumDate,
                    maximumDate,
                    if (isStartDate) R.string.event_filter_set_start_date else R.string.event_filter_set_end_date,
                    listenerTag,
                    if (isStartDate) 0 else 1,
                    timeZone,
                ),
            ),
        )
    }

    /**
     * Request code 2 marks the start time and 3 marks the end time, which are routed to
     * startTimeSelected and endTimeSelected.
     */
    override fun showTimePickerDialog(time: Date, isStartTime: Boolean, timeConstraint: TimeConstraint?, timeZone: TimeZone) {
        showFragmentDialog(
            DialogFactory.buildFilterTimeDialog(
                FilterTimeDialogModel(
                    time,
                    if (isStartTime) R.string.event_filter_set_start_time else R.string.event_filter_set_end_time,
                    listenerTag,
                    if (isStartTime) 2 else 3,
                    timeConstraint = timeConstraint,
                    userTimeZone = timeZone,
                ),
            ),
        )
    }

    override fun showEventFiltersLoadingSpinner(shouldShow: Boolean) {
        binding.activityHistoryFiltersSpinner.isVisible = shouldShow
    }

    override fun showOverlay(shouldShow: Boolean) {
        binding.activityHistoryFiltersViewOverlay.isVisible = shouldShow
    }

    override fun refreshFilterButtonBranding() {
        binding.activityHistoryFiltersTabletToolbar.setBackgroundColor(brandingToolbarColor)
    }

    /**
     * closeActivity is ignored; the fragment is finished in every case.
     */
    override fun hideHistoryFilters(closeActivity: Boolean) {
        finishFragment()
    }

    override fun onFiltersChanged() {
        presenter.filtersChangedFromDifferentContext()
    }

    /**
     * Only resultCode 1 is handled, and the other result codes, including the base class handling,
     * are dropped. Code 4 is the unsaved-changes dialog. For the other codes, all five extras are
     * read with 0 defaults and each branch uses only the values it needs. For example, requestCode
     * 2 with hour 14 and minute 30 becomes startTimeSelected(14, 30), and the month is passed on
     * as stored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == 1) {
            if (requestCode == 4) {
                presenter.onDiscardChangesClicked()
            } else {
                // A result that has no extras bundle returns here, before the super call.
                val extras = intent?.getBundleExtra("extra_args") ?: return
                val monthOfYear = extras.getInt("DATE_PICKER_MONTH", 0)
                val year = extras.getInt("DATE_PICKER_YEAR", 0)
                val dayOfMonth = extras.getInt("DATE_PICKER_DAY", 0)
                val hourOfDay = extras.getInt("TIME_PICKER_HOUR", 0)
                val minuteOfDay = extras.getInt("TIME_PICKER_MINUTE", 0)

                when (requestCode) {
                    0 -> presenter.startDateSelected(year, monthOfYear, dayOfMonth)
                    1 -> presenter.endDateSelected(year, monthOfYear, dayOfMonth)
                    2 -> presenter.startTimeSelected(hourOfDay, minuteOfDay)
                    3 -> presenter.endTimeSelected(hourOfDay, minuteOfDay)
                }
            }
            super.onDialogFinished(requestCode, resultCode, intent)
        }
    }

    /**
     * The recycler is hidden when the presenter sends an empty list.
     */
    override fun updateFiltersList(newList: List<Any>) {
        filtersAdapter.submitList(newList)
        binding.featureRecyclerView.isVisible = newList.isNotEmpty()
    }

    override fun setClearButtonEnabled(isEnabled: Boolean) = binding.activityHistoryFiltersClearButton.setEnabledAndAlpha(isEnabled)

    /**
     * Only the label changes; the button's click still calls onClearButtonClicked.
     */
    override fun setCancelButtonText() = binding.activityHistoryFiltersClearButton.setText(getString(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel))

    /**
     * Swaps the standard time-frame block for the quick-filter editor and passes timeframe to the
     * dropdown as its starting index.
     */
    override fun initQuickFilterTimeframeView(timeframe: Int) {
        binding.editQuickFilterTimeFrame.apply {
            root.visibility = View.VISIBLE
            binding.timeFrameContent.root.visibility = View.GONE
            editTextQuickFilterName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // The presenter receives the trimmed name and whether an error is currently shown,
                // so "  Home  " arrives as "Home".
                override fun afterTextChanged(s: Editable?) = presenter.onQuickFilterNameChanged(
                    s.toString().trim(),
                    layoutQuickFilterName.isErrorEnabled,
                )
            })
            // On Done, focus is cleared, the keyboard is hidden and the event is consumed; any
            // other action returns false so the default handling runs.
            editTextQuickFilterName.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editTextQuickFilterName.clearFocus()
                    editTextQuickFilterName.hideKeyboard()
                    return@setOnEditorActionListener true
                }

                return@setOnEditorActionListener false
            }
        }
        setupTimeframeDropdown(timeframe)
    }

    override fun showDiscardQuickFilterChangesDialog() {
        // Request code 4 routes a positive result to presenter.onDiscardChangesClicked in
        // onDialogFinished.
        showFragmentDialog(DialogFactory.buildUnsavedChangesDialog(this, 4))
    }

    /**
     * Create and edit quick-filter states get their own titles, and every other state uses the
     * generic filters title.
     */
    override fun getTitleResource(): Int {
        return when (activityState) {
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> R.string.activity_history_create_quick_filter
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> R.string.activity_history_edit_quick_filter
            else -> R.string.activity_history_filters
        }
    }

    override fun setApplyButtonText() {
        binding.activityHistoryFiltersApplyButton.text = getString(R.string.filters_apply)
    }

    override fun setSaveButtonText() {
        binding.activityHistoryFiltersApplyButton.text = getString(R.string.save)
    }

    /**
     * When initQuickFilterTimeframeView has already attached its watcher, setText also reaches
     * presenter.onQuickFilterNameChanged. The rows are rebound last so that they show the loaded
     * filter.
     */
    override fun updateEditQuickFilterUiData(quickFilterName: String, timeFrame: Int) {
        binding.editQuickFilterTimeFrame.editTextQuickFilterName.setText(quickFilterName)

        presenter.onQuickFilterTimeFrameChanged(timeFrame)

        filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)
    }

    /**
     * Shows the error on the name layout and gives it focus, then scrolls the nested scroll view
     * to the layout's left/top position so that the field is visible.
     */
    override fun showQuickFilterEmptyNameError() {
        val textCommonViewBinding = binding.editQuickFilterTimeFrame.layoutQuickFilterName
        textCommonViewBinding.apply {
            isErrorEnabled = true
            error = getString(R.string.activity_history_quick_filter_empty_message)
            requestFocus()
        }
        // Scroll to the field with error
        binding.nestedScrollView.scrollTo(textCommonViewBinding.left, textCommonViewBinding.top)
    }

    override fun clearQuickFilterNameFieldError() {
        binding.editQuickFilterTimeFrame.layoutQuickFilterName.isErrorEnabled = false
    }

    override fun setFiltersAppliedFragmentResult() {
        setFragmentResults(bundleOf("EXTRA_FILTERS_APPLIED" to true))
    }

    /**
     * Appends activityState's string form to the base key, so each screen state gets its own
     * presenter key.
     */
    override fun getPresenterKey() = "${super.getPresenterKey()}$activityState"

    /**
     * Empty, as are displayNoHistory, doRefresh and toggleEnabled below; calls to them change
     * nothing on this screen.
     */
    override fun clearAndDisplayLoadingSpinner() {
        // no-op
    }

    override fun displayNoHistory() {
        // no-op
    }

    override fun doRefresh(overrideLastRefreshCheck: Boolean) {
        // no-op
    }

    override fun hasTitle() = true

    override fun showBottomNavigationView() = false

    /**
     * The fullscreen flag also decides shouldUpdateForProperties, and showHistory takes its
     * inverse.
     */
    override fun showBackArrow() = isFullscreenFragment

    /**
     * The back arrow and the system back button both go to the same presenter handler.
     */
    override fun handleBackArrow() = presenter.handleBackNavigationBehaviour()

    override fun handleBackButton() = presenter.handleBackNavigationBehaviour()

    override fun shouldUpdateForProperties() = isFullscreenFragment

    override fun showHistory() = !isFullscreenFragment

    override fun toggleEnabled(shouldEnable: Boolean) {
        // no-op
    }

    // PRIVATE METHODS

    private fun setupTimeframeDropdown(startingTimeframe: Int) {
        // If the fragment is not attached to a context, the dropdown is not set up.
        val context = context ?: return

        // The labels are in enum order, so a dropdown index is the ordinal that
        // QuickFilterTimeframeEnum.fromOrdinal expects.
        val timeframeValues = QuickFilterTimeframeEnum.getStringValues(context)
        // Clips the Compose dropdown's drawing to the container's outline.
        binding.editQuickFilterTimeFrame.root.clipToOutline = true
        binding.editQuickFilterTimeFrame.timeframeContainer.setContentAndTheme {
            // rememberSaveable keeps the selection across recomposition and saved state, so
            // startingTimeframe only seeds it; for example, 1 marks the second label as selected.
            val selectedTimeframeIndex = rememberSaveable {
                mutableIntStateOf(startingTimeframe)
            }

            // Picking index i stores i for the highlight but sends fromOrdinal(i).daysBack to the
            // presenter, not the index itself.
            ListItem.Dropdown(
                title = stringResource(id = R.string.activity_history_filters_timeframe),
                items = timeframeValues.mapIndexed { index: Int, value: String ->
                    DropdownMenuItemData(
                        text = value,
                        isSelected = index == selectedTimeframeIndex.intValue,
                    )
                }
                    .toPersistentList(),
                onDropdownMenuItemClick = { selectedIndex ->
                    selectedTimeframeIndex.intValue = selectedIndex
                    presenter.onQuickFilterTimeFrameChanged(QuickFilterTimeframeEnum.fromOrdinal(selectedIndex).daysBack)
                },
            )
        }
    }

    /**
     * Detaches the adapter and every click and check listener set in onViewCreated, so that the
     * destroyed views release the lambdas that capture the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.featureRecyclerView.adapter = null
        binding.activityHistoryFiltersApplyButton.setOnClickListener(null)
        binding.activityHistoryFiltersClearButton.setOnClickListener(null)
        binding.timeFrameContent.filtersRadioGroup.setOnCheckedChangeListener(null)

        with(binding.timeFrameContent.filtersSelectedDateRange) {
            specifiedDateRangeStart.setOnClickListener(null)
            specifiedTimeRangeStart.setOnClickListener(null)
            specifiedDateRangeEnd.setOnClickListener(null)
            specifiedTimeRangeEnd.setOnClickListener(null)
        }
    }

    companion object {
        /**
         * Writes the three argument keys that the lazy activityState, isFullscreenFragment and
         * initialEditQuickFilterModel properties read.
         */
        fun newInstance(isFullscreen: Boolean, filterScreenState: ActivityFiltersState, model: QuickFilterModel) =
            ActivityHistoryCategorizedFiltersFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_IS_FULLSCREEN", isFullscreen)
                    putSerializable("EXTRA_FILTER_SCREEN_STATE", filterScreenState)
                    putParcelable("EXTRA_EDIT_QUICK_FILTER_MODEL", model)
                }
            }
    }
}
