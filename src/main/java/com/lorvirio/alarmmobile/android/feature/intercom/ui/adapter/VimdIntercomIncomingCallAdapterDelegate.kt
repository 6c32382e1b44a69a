/*
 * Builds the incoming call sheet's item in code, with no layout file: a vertical column holding a
 * full-width picture above a line of text. Binding loads the model's URL with Glide, or clears the
 * picture when there is no URL.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomIncomingCallActionSheetModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows the incoming call's picture (loaded from its URL) above its text.
 */
class VimdIntercomIncomingCallAdapterDelegate :
    AdapterDelegate<VimdIntercomIncomingCallActionSheetModel, VimdIntercomIncomingCallAdapterDelegate.ViewHolder>(
        VimdIntercomIncomingCallActionSheetModel::class.java,
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        // adjustViewBounds lets the picture keep its aspect ratio at full width with wrap_content
        // height.
        val image = ImageView(context).apply { adjustViewBounds = true }
        val text = TextView(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(text)
        }
        return ViewHolder(column, image, text)
    }

    /**
     * Runs again each time a recycled holder is bound to a new model, so both branches must fully
     * replace what the last model left.
     */
    override fun bindViewHolder(model: VimdIntercomIncomingCallActionSheetModel, viewHolder: ViewHolder) {
        viewHolder.text.text = model.imageDescription
        if (!model.imageUrl.isNullOrEmpty()) {
            Glide.with(viewHolder.image).load(model.imageUrl).into(viewHolder.image)
        } else {
            // Clearing first cancels any load still running for this holder's previous model, so
            // an old picture cannot land here later.
            Glide.with(viewHolder.image).clear(viewHolder.image)
            viewHolder.image.setImageDrawable(null)
        }
    }

    /**
     * Data-class equality compares both the URL and the text. Because of that, a model whose text
     * changes counts as a different item, not as the same item with new contents.
     */
    override fun areItemsTheSame(oldItem: VimdIntercomIncomingCallActionSheetModel, newItem: VimdIntercomIncomingCallActionSheetModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: VimdIntercomIncomingCallActionSheetModel, newItem: VimdIntercomIncomingCallActionSheetModel) = oldItem == newItem

    class ViewHolder(root: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(root)
}
