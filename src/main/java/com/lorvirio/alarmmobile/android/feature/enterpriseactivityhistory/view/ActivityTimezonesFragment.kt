/*
 * Shows a selectable list of activity history timezones with Apply and Cancel buttons, and hands
 * all decisions to an ActivityTimezonesPresenter. onViewCreated builds the row delegate, an
 * AddRemoveDelegate headed by the alarm title, and a CompositeAdapter, then attaches them to the
 * RecyclerView. A tapped row goes to the presenter first, and then every row is redrawn. The
 * presenter drives the screen back through updateTimezonesList,
 * showManageQuickFiltersLoadingSpinner, scrollToPosition and finishFragment.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneFragmentBinding
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezoneAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.AndroidStringResourcesProvider

class ActivityTimezonesFragment :
    AlarmMvpFragment<EnterpriseActivityHistoryClient, ActivityTimezonesView, ActivityTimezonesPresenter<ActivityTimezonesView>>(R.layout.activity_history_timezone_fragment),
    ActivityTimezonesView {

    /**
     * Bound from the inflated layout through the bind function, and read by onViewCreated and by
     * the view callbacks that touch widgets.
     */
    private val viewBinding by viewBinding(ActivityHistoryTimezoneFragmentBinding::bind)
    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addRemoveDelegate: AddRemoveDelegate
    /**
     * Also lateinit, so updateTimezonesList or notifyTimezonesListUpdates called before
     * onViewCreated would throw.
     */
    private lateinit var timezonesAdapter: CompositeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // Handle item interactions.
            val timezonesDelegate = ActivityTimezoneAdapterDelegate(context?.let { AndroidStringResourcesProvider(it) }) {
                // The string provider is null when the fragment has no context, and each tap goes
                // through onItemPressed so the presenter records it before rows redraw.
                onItemPressed(it)
            }

            // Construct our AddRemoveDelegate
            addRemoveDelegate = AddRemoveDelegate.Builder()
                .setTitle(TitleItemModel(R.string.alarm))
                .build()

            // Construct our Adapter
            timezonesAdapter = CompositeAdapter.Builder()
                .add(timezonesDelegate)
                .useAddRemoveDelegate(addRemoveDelegate)
                .build()

            // Set up RV
            timezonesRecyclerView.layoutManager = LinearLayoutManager(timezonesRecyclerView.context)
            // The adapter holds the title section from addRemoveDelegate and the timezone rows, in
            // the order they were added to the builder.
            timezonesRecyclerView.adapter = timezonesAdapter
            timezonesRecyclerView.addItemDecoration(
                DividerItemDecoration(
                    timezonesRecyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
            )

            // Apply button.
            activityHistoryTimezonesApplyButton.setOnClickListener {
                // The fragment does not close itself here; what Apply does is left to the
                // presenter.
                presenter.onApplyButtonClicked()
            }

            // Cancel button
            activityHistoryTimezonesCancelButton.setOnClickListener {
                // Cancel closes the screen without calling the presenter.
                finishFragment()
            }
        }
    }

    private fun onItemPressed(_item: ActivityTimezonePresentable) {
        // Order matters: the presenter updates its state first, so the redraw below binds the new
        // selection.
        presenter.onItemChanged(_item)
        notifyTimezonesListUpdates()
    }

    override fun createPresenter(): ActivityTimezonesPresenter<ActivityTimezonesView> {
        // The presenter is built from alarmApplication.
        return ActivityTimezonesPresenterImpl(alarmApplication)
    }

    override fun getTitleResource(): Int {
        return R.string.activity_history_timezone
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    override fun updateTimezonesList(timezonePresentableList: List<Any>) {
        // toMutableList always builds a new list, so the adapter never holds the caller's list.
        timezonesAdapter.submitList(timezonePresentableList.toMutableList())
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun finishFragment() {
        super.finishFragment()
    }

    override fun showManageQuickFiltersLoadingSpinner(shouldShow: Boolean) {
        with(viewBinding) {
            // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
            timezonesSpinner.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    override fun scrollToPosition(index: Int) {
        viewBinding.timezonesRecyclerView.scrollToPosition(index)
    }

    fun notifyTimezonesListUpdates() {
        // Rebinds every row without diffing; with 0 items the range is empty and nothing is
        // redrawn.
        timezonesAdapter.notifyItemRangeChanged(0, timezonesAdapter.itemCount)
    }

    companion object {

    }
}
