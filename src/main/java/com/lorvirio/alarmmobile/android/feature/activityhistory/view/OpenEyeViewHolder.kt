/*
 * Binds one row holding the OpenEye filter switch, reporting changes through a callback and
 * letting a tap anywhere on the row toggle the switch.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterOpenEyeItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeModel

class OpenEyeViewHolder(private val viewBinding: ActivityFilterOpenEyeItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: OpenEyeModel, onCheckedChangedListener: (isChecked: Boolean) -> Unit) {
        viewBinding.switchView.apply {
            // The old listener is removed before isChecked is set, so rebinding a recycled holder
            // does not fire the previous row's callback.
            setOnCheckedChangeListener(null)
            isChecked = model.isChecked
            setOnCheckedChangeListener { _, isChecked ->
                onCheckedChangedListener(isChecked)
            }
        }
        // Tapping the row flips the switch, which also fires onCheckedChangedListener.
        // Direct switch taps reach model.isChecked through the presenter's switch callback.
        viewBinding.root.setOnClickListener {
            viewBinding.switchView.apply {
                this.isChecked = !this.isChecked
                model.isChecked = this.isChecked
            }
        }
    }
}
