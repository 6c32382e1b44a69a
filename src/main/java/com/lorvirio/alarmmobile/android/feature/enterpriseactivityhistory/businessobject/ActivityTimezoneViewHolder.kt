/*
 * Binds one time zone row. It shows the zone's long name and GMT-offset name, with a check icon
 * while the row is selected, and tapping the row flips the model's selection. On a tap it updates
 * the accessibility label, reports the model through the add/remove callback and asks the adapter
 * to redraw the row. updateSelection changes only the view's selected state and icon, not the
 * model.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import android.icu.util.TimeZone
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneBinding
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.util.removeClickTalkBackDescription
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.util.StringResourcesProvider

import java.util.Date

class ActivityTimezoneViewHolder(
    private val activityHistoryTimezoneBinding: ActivityHistoryTimezoneBinding,
    private val addRemoveItemCallback: (ActivityTimezonePresentable) -> Unit,
    private val stringResourcesProvider: StringResourcesProvider?
) : RecyclerView.ViewHolder(activityHistoryTimezoneBinding.root),
    SelectableItemViewHolder {

    fun bind(timezone: ActivityTimezonePresentable) {
        with(activityHistoryTimezoneBinding) {
            val mTimezone = TimeZone.getTimeZone(timezone.timeZoneId)
            // The names follow whether daylight time is in effect at this moment, so the same zone
            // can show its daylight name in summer and its standard name in winter.
            val inDaylightTime = mTimezone.inDaylightTime(Date())
            val longName = mTimezone.getDisplayName(inDaylightTime, TimeZone.LONG)
            // LONG_GMT gives the localized GMT offset form, e.g. "GMT-05:00", not a short
            // abbreviation.
            val shortName = mTimezone.getDisplayName(inDaylightTime, TimeZone.LONG_GMT)

            textLabel.text = longName
            textSecondaryLabel.text = shortName
            timezoneCheckIcon.visibility =
                if (timezone.isSelected) View.VISIBLE else View.GONE

            setTalkBackAction(timezone, root)

            root.setOnClickListener {
                // The model is toggled before the callback runs, so the callback sees the new
                // state; notifyItemChanged then rebinds the row to refresh the check icon.
                timezone.isSelected = !timezone.isSelected
                setTalkBackAction(timezone, root)
                addRemoveItemCallback.invoke(timezone)
                // If the holder is no longer bound to an adapter, the refresh is skipped while the
                // toggle and callback still take effect.
                bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
            }
        }
    }

    private fun setTalkBackAction(
        timezone: ActivityTimezonePresentable,
        root: ConstraintLayout
    ) {
        // A selected row drops its click hint; an unselected row announces the select string. With
        // a null provider, the current description is left unchanged.
        if (timezone.isSelected) {
            root.removeClickTalkBackDescription()
        } else {
            stringResourcesProvider?.getString(R.string.accessibility_select)?.let {
                root.setTalkBackActionDescription(it)
            }
        }
    }

    fun onItemSelected() {
        updateSelection(true)
    }

    fun onItemClear() {
        updateSelection(false)
    }

    /**
     * Changes only the view's state; the model's isSelected is left as it is.
     */
    override fun updateSelection(select: Boolean) {
        activityHistoryTimezoneBinding.root.isSelected = select
        activityHistoryTimezoneBinding.timezoneCheckIcon.visibility =
            if (select) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the click listener set in bind, so whichever of the two is called last decides what
     * a tap does.
     */
    fun setOnItemSelectedListener(listener: () -> Unit) {
        activityHistoryTimezoneBinding.root.setOnClickListener { listener.invoke() }
    }
}
