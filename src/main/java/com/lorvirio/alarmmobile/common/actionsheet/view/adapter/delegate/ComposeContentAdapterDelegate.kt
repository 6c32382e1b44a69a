/*
 * Serves as a base for adapter delegates whose rows host Compose content. It provides a single
 * createViewHolder that inflates AlarmComposeViewBinding detached from the parent and wraps it in
 * a ComposeContentViewHolder. Subclasses supply binding and diffing.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.view.holder.ComposeContentViewHolder
import com.lorvirio.alarmmobile.commonui.databinding.AlarmComposeViewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

abstract class ComposeContentAdapterDelegate<M, VH : RecyclerView.ViewHolder>(
    modelClass: Class<out M>,
) : AdapterDelegate<M, VH>(modelClass) {
    /**
     * The holder is returned as a plain RecyclerView.ViewHolder rather than VH, so the holder is a
     * ComposeContentViewHolder whatever VH a subclass declares.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ComposeContentViewHolder(
            AlarmComposeViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }
}
