/*
 * Binds a trouble entry to a list row and reports a tap on the row with the bound item. The
 * summary shows only when it has text.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable

/**
 * A trouble row; a tap reports the trouble to the listener.
 */
class TroubleItemViewHolder(itemView: View) :
    BaseRecyclableItemViewHolder<TroubleItemPresentable, OnRecyclerViewClickListener<TroubleItemPresentable>>(itemView) {

    override fun onBind(presentable: TroubleItemPresentable, listener: OnRecyclerViewClickListener<TroubleItemPresentable>?) {
        itemView.findViewById<TextView>(R.id.trouble_item_description).text = presentable.getPrimaryText()
        itemView.findViewById<TextView>(R.id.trouble_item_summary).apply {
            text = presentable.secondaryText
            // An empty summary is set to GONE, so the row leaves no blank line for it.
            visibility = if (presentable.secondaryText.isEmpty()) View.GONE else View.VISIBLE
        }
        // With a null listener a tap does nothing. The lambda holds the item from this bind, so a
        // reused row reports the item it shows now.
        itemView.setOnClickListener { listener?.onItemClicked(presentable) }
    }
}
