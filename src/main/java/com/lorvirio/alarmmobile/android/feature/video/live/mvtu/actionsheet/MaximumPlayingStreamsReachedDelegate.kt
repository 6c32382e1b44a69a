/*
 * Renders the limit message as a plain full-width TextView whose text is fixed when the view is
 * created. Because the model carries no data, binding does nothing and any two items count as the
 * same item with the same content, so list diffs never redraw it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows [MaximumPlayingStreamsReachedModel] as the sheet's message.
 */
class MaximumPlayingStreamsReachedDelegate :
    AdapterDelegate<MaximumPlayingStreamsReachedModel, MaximumPlayingStreamsReachedDelegate.ViewHolder>(MaximumPlayingStreamsReachedModel::class.java) {

    /**
     * The view is built in code with RecyclerView layout params: full width, and as tall as its
     * text.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(R.string.mvtu_maximum_streams_reached_message)
        })

    override fun bindViewHolder(model: MaximumPlayingStreamsReachedModel, viewHolder: ViewHolder) = Unit

    override fun areItemsTheSame(oldItem: MaximumPlayingStreamsReachedModel, newItem: MaximumPlayingStreamsReachedModel) = true

    override fun areContentsTheSame(oldItem: MaximumPlayingStreamsReachedModel, newItem: MaximumPlayingStreamsReachedModel) = true

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
