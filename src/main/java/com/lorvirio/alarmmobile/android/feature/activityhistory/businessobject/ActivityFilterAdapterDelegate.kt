/*
 * Renders one filter category row. Tapping the name opens or closes the chip area. On every bind
 * the chip area is rebuilt from the category's chips of all four kinds, followed by the
 * hide-other-clips switch when the model enables it. The user's changes are written straight into
 * the shared model objects before the callbacks run, so the callbacks see the updated state.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * A filter category: its name (a tap opens or closes it) and, while open, a check box for each of
 * its visible chips and, for the video category, the "hide other video clips" switch. Each chip
 * change goes to [onCheckedChanged], the switch to [onHideOtherVideoClipsChanged].
 */
class ActivityFilterAdapterDelegate(
    private val onCheckedChanged: () -> Unit,
    private val onHideOtherVideoClipsChanged: (Boolean) -> Unit,
) : AdapterDelegate<ActivityFilterCategoryPresentable, RecyclerView.ViewHolder>(ActivityFilterCategoryPresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_filter_category_item, parent, false)
    ) {}

    override fun bindViewHolder(model: ActivityFilterCategoryPresentable, viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        val chips = itemView.findViewById<LinearLayout>(R.id.activity_filter_category_chips)
        itemView.findViewById<TextView>(R.id.activity_filter_category_name).apply {
            text = model.name
            setOnClickListener {
                // Flips the model's flag as well as the view, so the open state survives rebinding
                // and recycling.
                model.isExpanded = !model.isExpanded
                chips.isVisible = model.isExpanded
            }
        }
        // Visibility comes from the model on each bind, because a recycled view may still show
        // another category's state.
        chips.isVisible = model.isExpanded
        // Removes the previous bind's chips, so a recycled row does not stack them. Chips are then
        // added in this order: event types, devices, contacts, locations; chips that are not
        // visible get no box.
        chips.removeAllViews()
        (model.eventTypes + model.deviceIds + model.contactIds + model.locationIds).filter { it.isVisible }.forEach { chip ->
            chips.addView(CheckBox(chips.context).apply {
                text = chip.chipTitle
                isChecked = chip.isChecked
                // Set after isChecked, so the initial state neither writes back to the chip nor
                // calls onCheckedChanged.
                setOnCheckedChangeListener { _, isChecked ->
                    chip.isChecked = isChecked
                    // Called after the chip is updated, so the caller reads the new state.
                    onCheckedChanged()
                }
            })
        }
        // Only categories flagged with isHideOtherVideoClipsVisible get the switch, placed after
        // all chips.
        if (model.isHideOtherVideoClipsVisible) {
            chips.addView(SwitchCompat(chips.context).apply {
                setText(R.string.activity_history_filters_hide_other_video_clips)
                isChecked = model.hideOtherVideoClips
                // Set after isChecked, so binding does not report a change.
                setOnCheckedChangeListener { _, isChecked ->
                    model.hideOtherVideoClips = isChecked
                    // The model is updated first and the callback also receives the new value.
                    onHideOtherVideoClipsChanged(isChecked)
                }
            })
        }
    }

    /**
     * Rows match by categoryId. Contents compare with the presentable's equals, which looks at
     * expansion, switch and chip states.
     */
    override fun areItemsTheSame(oldItem: ActivityFilterCategoryPresentable, newItem: ActivityFilterCategoryPresentable) =
        oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: ActivityFilterCategoryPresentable, newItem: ActivityFilterCategoryPresentable) =
        oldItem == newItem
}
