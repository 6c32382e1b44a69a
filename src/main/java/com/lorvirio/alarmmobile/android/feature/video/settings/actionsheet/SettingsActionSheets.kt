/*
 * Provides two shared pieces for the video settings action sheets: a factory whose sheets get an
 * empty argument bundle, and an adapter delegate that renders one item type as a fixed string
 * resource in the shared single-text layout. Subclasses pass the item class and the string id, so
 * a text item needs only a marker type and a resource.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Opens a video settings action sheet that needs no arguments of its own.
 */
open class SettingsActionSheetFactory(application: AlarmApplication) : ActionSheetFactory<AlarmNoClient>(application) {
    /**
     * Builds a new, empty bundle on each call, so nothing reaches the sheet through its arguments.
     */
    override fun createBundle(): Bundle = Bundle()
}

/**
 * Shows a fixed text for the sheet's item of type [M].
 */
open class TextItemAdapterDelegate<M : Any>(modelClass: Class<M>, @StringRes private val textRes: Int) :
    AdapterDelegate<M, ActionSheetSingleTextAdapterDelegate.ViewHolder>(modelClass) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ActionSheetSingleTextAdapterDelegate.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_single_text_item, parent, false) as TextView
        )

    override fun bindViewHolder(model: M, viewHolder: ActionSheetSingleTextAdapterDelegate.ViewHolder) {
        // The text comes only from the resource; nothing in the model is read.
        viewHolder.text.setText(textRes)
    }

    override fun areItemsTheSame(oldItem: M, newItem: M) = oldItem == newItem

    override fun areContentsTheSame(oldItem: M, newItem: M) = oldItem == newItem
}
