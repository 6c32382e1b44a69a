/*
 * Shows a bottom sheet where the user names a quick filter, picks a timeframe and reviews the
 * filter categories it will include, then hands the edited model back. newInstance packs the
 * model, target tag, request code and footer flag into the arguments, and getCustomView reads them
 * back. The name field's watcher and the Compose timeframe dropdown both write into the same
 * CreateQuickFilterModel in place. prepareIntent then attaches that model to the outgoing intent.
 * The sheet opens expanded and dismisses itself on any state other than dragging or expanded.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterCategoryAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterCategoryModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterSwitchAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterSwitchModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.component.DropdownMenuItemData
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.hideKeyboard
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.collections.immutable.toPersistentList

class CreateQuickFilterDialog :
    AlarmBottomSheetDialogFragment() {

    /**
     * Filled in getCustomView from the arguments or a default; the text watcher and dropdown
     * mutate its quickFilter directly, so this is the state that prepareIntent returns.
     */
    private lateinit var createQuickFilterModel: CreateQuickFilterModel
    private lateinit var filtersAdapter: CompositeAdapter
    /**
     * Lazy without synchronization; it is first touched on the main thread in getCustomView, and
     * onDestroy reuses the same inflated instance.
     */
    private val binding: ActivityCreateQuickFilterBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCreateQuickFilterBinding.inflate(layoutInflater)
    }

    override fun getCustomView(): View {
        // The clear button only dismisses and sends no result.
        binding.buttonClearQuickFilter.setOnClickListener { dismiss() }
        // Falls back to a default model when there are no arguments or the key is absent;
        // BundleCompat gives the typed getParcelable across API levels.
        createQuickFilterModel = arguments?.let {
            BundleCompat.getParcelable(it, "KEY_CREATE_QUICK_FILTER", CreateQuickFilterModel::class.java)
        } ?: CreateQuickFilterModel()
        // Must run after the model is assigned, since both setups read quickFilter.
        setupQuickFilterNameEditText()
        setupTimeframeDropdown()

        val filterList = mutableListOf<Any>()
        // The OpenEye switch row appears only when the filter is restricted to OpenEye events.
        if (createQuickFilterModel.quickFilter.isShowOnlyOpenEyeEvents) {
            val switchModel = CreateQuickFilterSwitchModel(
                R.drawable.icn_openeye_cloud,
                R.string.activity_history_filters_show_openeye_events
            )
            filterList.add(switchModel)
        }
        // Categories with a zero count are dropped; for example, counts 3, 0 and 1 leave two rows.
        createQuickFilterModel.filtersLabelAndCount.forEach {
            if (it.filterCount != 0) { filterList.add(it) }
        }
        // Adds a "none" placeholder row so the list is not empty, but only if the fragment still
        // has a context.
        if (filterList.isEmpty()) {
            context?.let { filterList.add(CreateQuickFilterCategoryModel(it.getString(R.string.none))) }
        }

        // filterList mixes switch and category models as Any, so one delegate is registered for
        // each type.
        filtersAdapter = CompositeAdapter.Builder()
            .add(CreateQuickFilterCategoryAdapterDelegate())
            .add(CreateQuickFilterSwitchAdapterDelegate())
            .build()
        binding.categoryRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
        }
        filtersAdapter.submitList(filterList)
        // Forces every row to rebind after the list is submitted.
        filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)

        binding.buttonSaveFilter.setOnClickListener {
            // The watcher stores the description trimmed, so a whitespace-only name counts as
            // empty; this branch does not dismiss, so the sheet stays open.
            if (createQuickFilterModel.quickFilter.description.isEmpty()) {
                // Raising the flag lets the watcher keep the error visible while the field remains
                // empty.
                createQuickFilterModel.isQuickFilterNameError = true
                binding.layoutQuickFilterName.error = getString(R.string.activity_history_quick_filter_empty_message)
                binding.layoutQuickFilterName.requestFocus()
                // Scrolls so the name label is in view above the error.
                binding.dialogScrollview.scrollTo(0, binding.labelName.top)
            } else {
                sendResult(1)
                dismiss()
            }
        }
        // The footer shows only when the flag was passed as true; without arguments it is hidden.
        binding.poweredByIcon.isVisible = arguments?.getBoolean("KEY_SHOULD_SHOW_POWERED_BY_FOOTER") == true
        return binding.root
    }

    /**
     * Narrows the return type to BottomSheetDialog; the cast throws if the parent returns another
     * dialog type.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

    private fun setupQuickFilterNameEditText() {
        // The text is set before the watcher is added, so the initial fill does not run
        // validation.
        binding.editTextQuickFilterName.setText(createQuickFilterModel.quickFilter.description)
        binding.editTextQuickFilterName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                createQuickFilterModel.quickFilter.description = s.toString().trim()
                if (s == null) return
                // The error persists only if the field is empty and Save already raised it. For
                // example, typing "a" after a failed save clears the error. Deleting text without
                // a prior failed save shows none.
                if (s.isEmpty() && createQuickFilterModel.isQuickFilterNameError) {
                    createQuickFilterModel.isQuickFilterNameError = true
                    binding.layoutQuickFilterName.error = getString(R.string.activity_history_quick_filter_empty_message)
                } else {
                    createQuickFilterModel.isQuickFilterNameError = false
                    binding.layoutQuickFilterName.isErrorEnabled = false
                }
            }
        })

        // The Done key clears focus and hides the keyboard and is consumed; other actions are left
        // to default handling.
        binding.editTextQuickFilterName.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.editTextQuickFilterName.clearFocus()
                binding.editTextQuickFilterName.hideKeyboard()
                true
            } else false
        }
    }

    private fun setupTimeframeDropdown() {
        // With no context, the dropdown is never set up.
        val context = context ?: return
        val stringValues = QuickFilterTimeframeEnum.getStringValues(context)
        // Matches the stored daysBack against the enum entries; no match gives -1, which is
        // coerced to 0, the first entry.
        val selectedIndex = QuickFilterTimeframeEnum.entries.indexOfFirst {
            it.daysBack == createQuickFilterModel.quickFilter.daysBack
        }.coerceAtLeast(0)

        binding.timeframeContainer.setContentAndTheme {
            // Survives recomposition and configuration change; selectedIndex only seeds the first
            // composition.
            val selectedIndexState = rememberSaveable { mutableIntStateOf(selectedIndex) }
            ListItem.Dropdown(
                title = stringResource(id = R.string.activity_history_filters_timeframe),
                items = stringValues.mapIndexed { index, item ->
                    DropdownMenuItemData(
                        text = item,
                        isSelected = index == selectedIndexState.intValue
                    )
                }.toPersistentList(),
                onDropdownMenuItemClick = { index ->
                    selectedIndexState.intValue = index
                    createQuickFilterModel.quickFilter.daysBack =
                        QuickFilterTimeframeEnum.fromOrdinal(index).daysBack
                }
            )
        }
    }

    /**
     * An empty tag and request code 0 are the defaults when the arguments are missing.
     */
    override fun getTargetFragmentTag() = arguments?.getString("TARGET_FRAGMENT") ?: ""
    override fun getRequestCode() = arguments?.getInt("REQUEST_CODE") ?: 0

    override fun prepareIntent(intent: Intent?) {
        super.prepareIntent(intent)
        // Uses the same key as the arguments, so the receiver reads the edited model back under
        // that name.
        intent?.putExtra("KEY_CREATE_QUICK_FILTER", createQuickFilterModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter so the RecyclerView drops its reference when the fragment is
        // destroyed.
        binding.categoryRecyclerView.adapter = null
    }

    override fun setBottomSheet(
        bottomSheet: FrameLayout,
        dialog: BottomSheetDialog,
        behavior: BottomSheetBehavior<View>?
    ) {
        super.setBottomSheet(bottomSheet, dialog, behavior)
        behavior?.apply {
            // Forces the sheet fully open on show.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any other state dismisses, including settling after a drag, so pulling the
                    // sheet down closes it without a result.
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED -> { /*do nothing*/
                        }
                        else -> dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun getTheme() = CommonUiR.style.NoShapeBottomSheetDialog

    companion object {
        /**
         * Everything goes into the arguments so a recreated fragment restores it; only the
         * listener's tag is kept, not the listener itself.
         */
        fun newInstance(
            createQuickFilter: CreateQuickFilterModel,
            listener: DialogListener,
            requestCode: Int,
            shouldShowPoweredByFooter: Boolean
        ): CreateQuickFilterDialog {
            val createQuickFilterDialog = CreateQuickFilterDialog()
            val bundle = Bundle()
            bundle.putParcelable("KEY_CREATE_QUICK_FILTER", createQuickFilter)
            bundle.putString("TARGET_FRAGMENT", listener.listenerTag)
            bundle.putInt("REQUEST_CODE", requestCode)
            bundle.putBoolean("KEY_SHOULD_SHOW_POWERED_BY_FOOTER", shouldShowPoweredByFooter)
            createQuickFilterDialog.arguments = bundle
            return createQuickFilterDialog
        }
    }
}
