/*
 * Draws an AiDisclaimerModel in a RecyclerView list. The delegate inflates the action sheet's
 * single-text layout and, at bind time, resolves the model's UiText against the row's context.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows an [AiDisclaimerModel] as the action sheet's text.
 */
class AiDisclaimerAdapterDelegate :
    AdapterDelegate<AiDisclaimerModel, AiDisclaimerAdapterDelegate.ViewHolder>(AiDisclaimerModel::class.java) {

    /**
     * The inflated root is cast to TextView, so that layout must stay a bare TextView or creating
     * the holder throws ClassCastException.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_single_text_item, parent, false) as TextView)

    override fun bindViewHolder(model: AiDisclaimerModel, viewHolder: ViewHolder) {
        viewHolder.text.text = model.message.getString(viewHolder.text.context)
    }

    /**
     * Both checks use data-class equality on the message, so a changed message counts as a
     * different item.
     */
    override fun areItemsTheSame(oldItem: AiDisclaimerModel, newItem: AiDisclaimerModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: AiDisclaimerModel, newItem: AiDisclaimerModel) = oldItem == newItem

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
