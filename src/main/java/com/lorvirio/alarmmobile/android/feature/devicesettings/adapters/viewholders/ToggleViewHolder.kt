/*
 * Binds one toggle setting row and reports switch changes to the presenter as a "0" or "1" string.
 * The report is keyed by the id of the setting most recently bound. updateContents stores that id,
 * makes the row visible and sets the switch state. hideContents collapses every view in the row.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsFrameworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString

class ToggleViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: ToggleSettingsFrameworkLayoutBinding
) : BaseItemViewHolder<ToggleSettingPresentable>(presenter, binding.root) {
    /**
     * This stays "-1" until the first bind, so a toggle before then is reported under "-1".
     */
    private var settingId: String = "-1"

    init {
        // The listener is attached once per holder. It reads settingId at call time, so it follows
        // each rebinding of a recycled holder.
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            mPresenter.settingValueChanged(settingId, isChecked.toZeroOrOneString())
        }
    }

    override fun updateContents(setting: ToggleSettingPresentable) {
        // This assignment comes before isChecked is set below. A check change made while binding
        // is therefore reported under the newly bound setting's id.
        settingId = setting.uniqueMobileSettingId

        binding.apply {
            toggleLayout.visibility = View.VISIBLE
            settingName.visibility = View.VISIBLE
            settingName.text = setting.name
            settingsSwitch.visibility = View.VISIBLE
            settingsSwitch.isEnabled = setting.hasPermissionToClick()
            settingsSwitch.isChecked = setting.isChecked
            // The help text is hidden when it is null or empty.
            helpText.isVisible = !setting.help.isNullOrEmpty()
            helpText.text = setting.help
        }
    }

    override fun hideContents() {
        binding.apply {
            toggleLayout.visibility = View.GONE
            settingName.visibility = View.GONE
            settingsSwitch.visibility = View.GONE
            helpText.visibility = View.GONE
        }
    }
}
