/*
 * Shows the customer's quick filters in a list that the presenter fills and drives. The fragment
 * keeps its own copy of the rows in items, which the adapter reads. updateQuickFiltersList
 * replaces that copy, while swipes and drags change it in place and report each change to the
 * presenter. The presenter switches reorder mode through toggleMenuVisibility, which also rebuilds
 * the options menu. Edit and add open the categorized filters screen on top.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryManageQuickFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryManageQuickFiltersPresenterImpl
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.Collections

/**
 * The customer's quick filters: a tap edits one, a swipe to the left deletes it, and in reorder
 * mode (menu Reorder, then Save) the rows are dragged into a new order. The button adds one.
 */
class ActivityHistoryManageQuickFiltersFragment :
    AlarmMvpFragment<ActivityHistoryCategorizedFiltersClient, ActivityHistoryManageQuickFiltersView,
        ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView>>(R.layout.activity_history_manage_quick_filters_fragment),
    ActivityHistoryManageQuickFiltersView {

    /**
     * The list the adapter shows. Each change to it must be followed by the matching notify call,
     * or the rows drift from the data.
     */
    private val items = mutableListOf<QuickFilterModel>()
    private val rowsAdapter = QuickFilterRowsAdapter()
    /**
     * When true, long-press dragging is on; when false, swipe-to-delete is on. The presenter sets
     * it through toggleMenuVisibility.
     */
    private var isReorderMode = false

    override fun createPresenter(): ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView> =
        ActivityHistoryManageQuickFiltersPresenterImpl(alarmApplication)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.quick_filters_recycler_view)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = rowsAdapter
        // Drags may move rows up or down, and swipes are taken only to the left.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) {
            override fun isLongPressDragEnabled() = isReorderMode

            override fun isItemViewSwipeEnabled() = !isReorderMode

            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // ItemTouchHelper calls onMove each time the dragged row passes another. A long
                // drag is therefore many swaps, and the presenter gets the whole list after each
                // one.
                Collections.swap(items, from.bindingAdapterPosition, to.bindingAdapterPosition)
                rowsAdapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                presenter.onItemsChanged(items)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The row leaves items before the adapter is notified, so getItemCount already
                // agrees. The presenter receives the removed model.
                val model = items.removeAt(viewHolder.bindingAdapterPosition)
                rowsAdapter.notifyItemRemoved(viewHolder.bindingAdapterPosition)
                presenter.onSwipeToLeftItemCompleted(model)
            }
        }).attachToRecyclerView(list)
        view.findViewById<View>(R.id.quick_filters_add_button).setOnClickListener { presenter.onButtonAddQuickFilterClicked() }
        // Asks the presenter for the first menu state once the list and its touch handling are in
        // place.
        presenter.initOptionMenu()
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // There is one entry: Save while reordering, Reorder otherwise. Clicks are taken from the
        // item's action view.
        if (isReorderMode) {
            addStringMenuItem(menu, getString(R.string.save)).actionView?.setOnClickListener { presenter.onMenuSaveClicked() }
        } else {
            addStringMenuItem(menu, getString(R.string.activity_history_quick_filters_reorder)).actionView?.setOnClickListener {
                presenter.onMenuReorderClicked()
            }
        }
    }

    override fun updateQuickFiltersList(items: List<QuickFilterModel>) {
        // The incoming list is copied. Later changes the presenter makes to its own list show only
        // after another call.
        this.items.clear()
        this.items.addAll(items)
        rowsAdapter.notifyDataSetChanged()
    }

    /**
     * Rebinds every row over the same list, so changes inside the models, such as inReorderMode,
     * are redrawn.
     */
    override fun notifyQuickFiltersListUpdates() = rowsAdapter.notifyItemRangeChanged(0, items.size)

    override fun showManageQuickFiltersLoadingSpinner(shouldShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.quick_filters_spinner).isVisible = shouldShow
    }

    override fun toggleMenuVisibility(isReorderMode: Boolean) {
        // The mode is stored before the menu is invalidated, so a rebuilt menu reads the new mode.
        this.isReorderMode = isReorderMode
        activity?.invalidateOptionsMenu()
    }

    /**
     * Editing hands the tapped model to the categorized filters screen; adding hands it a new,
     * empty QuickFilterModel.
     */
    override fun launchEditQuickFilter(model: QuickFilterModel) = startNewFragment(
        ActivityHistoryCategorizedFiltersFragment.newInstance(true, ActivityFiltersState.CATEGORIZED_FILTERS_EDIT, model), true,
    )

    override fun launchAddQuickFilterView() = startNewFragment(
        ActivityHistoryCategorizedFiltersFragment.newInstance(true, ActivityFiltersState.CATEGORIZED_FILTERS_CREATE, QuickFilterModel()), true,
    )

    override fun getTitleResource(): Int = R.string.activity_history_quick_filters

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /** One row a quick filter: its name, with a drag mark in reorder mode. */
    private inner class QuickFilterRowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.activity_history_timeline_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The click listener captures this model, not the position. A row moved by a drag
            // therefore still opens its own filter.
            val model = items[position]
            holder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text =
                if (model.inReorderMode) "≡  ${model.quickFilter.description}" else model.quickFilter.description
            // The timeline row layout is reused, and its subtitle has no use here.
            holder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).isVisible = false
            holder.itemView.setOnClickListener { presenter.onEditQuickFilterClicked(model) }
        }

        override fun getItemCount() = items.size
    }
}
