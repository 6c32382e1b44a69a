/*
 * Plugs SecurityModel rows into the shared adapter. It makes one full-width check box per row and
 * binds the text, check state and listener to it. Rows are compared by text for identity and by
 * check state for content.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows a [SecurityModel] as a check box.
 */
class SecurityAdapterDelegate :
    AdapterDelegate<SecurityModel, SecurityAdapterDelegate.ViewHolder>(SecurityModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
        CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun bindViewHolder(model: SecurityModel, viewHolder: ViewHolder) {
        // The old listener is removed before isChecked is set, so rebinding a recycled box does
        // not call the previous row's listener.
        viewHolder.checkBox.setOnCheckedChangeListener(null)
        viewHolder.checkBox.text = model.text
        viewHolder.checkBox.isChecked = model.checked
        viewHolder.checkBox.setOnCheckedChangeListener(model.listener)
    }

    /**
     * Rows with equal text count as the same item, so option texts need to be unique within the
     * list.
     */
    override fun areItemsTheSame(oldItem: SecurityModel, newItem: SecurityModel) = oldItem.text == newItem.text

    override fun areContentsTheSame(oldItem: SecurityModel, newItem: SecurityModel) = oldItem.checked == newItem.checked

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
}
