/*
 * Binds a battery status model to a tintable icon and a percentage label. bindIcon branches on the
 * model type: Content goes through bindTroubleIcon and NotSupported hides the icon. bindPercentage
 * shows the label only for Content and always sets its text. The delegate keeps no state, so each
 * call acts only on the view and model it is given.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

/**
 * View delegate to encapsulate battery status view bindings
 */
internal class BatteryStatusViewHolderDelegate {

    /**
     * Set the battery status icon
     */
    fun bindIcon(iconView: TintableImageView, model: BatteryStatusUiModel) {
        when (model) {
            is BatteryStatusUiModel.Content -> bindTroubleIcon(iconView, model)
            BatteryStatusUiModel.NotSupported -> iconView.visibility = View.GONE
        }
    }

    private fun bindTroubleIcon(view: TintableImageView, model: BatteryStatusUiModel) {
        // The icon is shown, set and tinted only when the last update carries a trouble condition
        // other than NONE; otherwise its visibility is left as it was.
        model.lastUpdate?.troubleCondition?.takeIf { it != VideoDeviceTroubleConditionResource.NONE }?.let {
            view.visibility = View.VISIBLE
            view.setImageResource(it.icon)
            view.setImageTintColor(ContextCompat.getColor(view.context, it.color))
        }
    }

    /**
     * Set the battery status percentage
     */
    fun bindPercentage(percentageText: TextView, model: BatteryStatusUiModel) {
        percentageText.visibility = if (model is BatteryStatusUiModel.Content) View.VISIBLE else View.GONE

        // The text is set for every model, including NotSupported where the label is hidden.
        percentageText.text = percentageText.context.getString(
            R.string.video_settings_battery_status_percentage,
            model.lastUpdate?.batteryLevel
        )
    }

}
