/*
 * Binds action-sheet button models to button views in a RecyclerView through the AdapterDelegate
 * base. createViewHolder inflates the button binding without attaching it to the parent.
 * bindViewHolder hands each model to the holder, which applies the model's text, colors, click
 * handling and enabled state. Diffing relies on model equality alone.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetButtonBinding
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ActionSheetButtonAdapterDelegate :
    AdapterDelegate<ActionSheetButtonModel, ActionSheetButtonAdapterDelegate.ActionSheetButtonViewHolder>(
        ActionSheetButtonModel::class.java,
    ) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ActionSheetButtonViewHolder(BaseActionSheetButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(
        model: ActionSheetButtonModel,
        viewHolder: ActionSheetButtonViewHolder,
    ) {
        viewHolder.bind(model)
    }

    /**
     * Identity and contents both use equals, so any changed field makes the item count as a
     * different item rather than an updated one.
     */
    override fun areItemsTheSame(
        oldItem: ActionSheetButtonModel,
        newItem: ActionSheetButtonModel,
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: ActionSheetButtonModel,
        newItem: ActionSheetButtonModel,
    ): Boolean = oldItem == newItem

    inner class ActionSheetButtonViewHolder(
        private val baseActionSheetButtonBinding: BaseActionSheetButtonBinding,
    ) : RecyclerView.ViewHolder(baseActionSheetButtonBinding.root) {
        /**
         * Every field is set again on each bind, so a recycled view keeps nothing from the model
         * it showed before.
         */
        fun bind(item: ActionSheetButtonModel) {
            with(baseActionSheetButtonBinding.root) {
                text = item.text.getString(context)

                setTextColor(item.textColor)
                backgroundTintList = item.backgroundTint

                // Reads the tint for the enabled state, falling back to white if the list has no
                // match for that state. When the tint equals the transparent color resource, the
                // background color is also set to transparent, on top of the tint list applied
                // above.
                if (item.backgroundTint.getColorForState(
                        intArrayOf(android.R.attr.state_enabled),
                        Color.WHITE,
                    ) == context.getColor(R.color.transparent)
                ) {
                    setBackgroundColor(context.getColor(R.color.transparent))
                }

                // Haptic feedback runs first, then the model's listener, which receives the
                // clicked view.
                setOnClickListener {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    item.listener.invoke(it)
                }

                // A disabled view does not deliver touch clicks, so the listener stays attached
                // but has no effect until the item is enabled again.
                isEnabled = item.isEnabled
            }
        }
    }
}
