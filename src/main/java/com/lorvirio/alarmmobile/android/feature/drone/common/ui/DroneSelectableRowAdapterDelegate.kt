/*
 * Shows each model of a selection sheet as a padded TextView row built in code. Subclasses supply
 * the row text and the holder factory, the delegate builds and binds the row, and the holder shows
 * selection by background colour. Binding sets only the text, so a recycled holder keeps its
 * selection look until updateSelection runs again.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * A row of a drone selection sheet: the choice's name, highlighted while selected.
 */
abstract class DroneSelectableRowAdapterDelegate<M, VH : DroneSelectableRowViewHolder>(
    modelClass: Class<M>,
    private val createHolder: (TextView) -> VH
) : AdapterDelegate<M, VH>(modelClass) {

    abstract fun rowText(model: M): CharSequence

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createHolder(TextView(parent.context).apply {
        // Width is MATCH_PARENT so the selected background covers the full row.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.margin_normal)
        setPadding(padding, padding, padding, padding)
    })

    override fun bindViewHolder(model: M, viewHolder: VH) {
        viewHolder.row.text = rowText(model)
    }

    /**
     * Sameness is decided by the models' equals, so models need a meaningful equals, as data
     * classes have.
     */
    override fun areContentsTheSame(oldItem: M, newItem: M) = oldItem == newItem
}

open class DroneSelectableRowViewHolder(val row: TextView) : RecyclerView.ViewHolder(row), SelectableItemViewHolder {
    override fun updateSelection(select: Boolean) {
        row.isSelected = select
        row.setBackgroundResource(if (select) R.color.drone_selected_row else android.R.color.transparent)
    }
}
