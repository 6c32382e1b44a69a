package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.BaseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

/**
 * A settings row, telling [mPresenter] what the user changes.
 */
abstract class BaseItemViewHolder<T : BaseSettingPresentable>(
    protected val mPresenter: SettingsFrameworkPresenter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    /** Shows [setting] in this row. */
    abstract fun updateContents(setting: T)

    /** Hides the row's views. */
    open fun hideContents() {
        itemView.visibility = View.GONE
    }

    protected fun getSettingTitle(setting: T): String = setting.name
}
