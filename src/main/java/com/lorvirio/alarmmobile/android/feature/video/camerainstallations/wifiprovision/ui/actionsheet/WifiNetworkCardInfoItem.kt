/*
 * Puts the Wi-Fi network card's explanation into an action sheet as one text row. The
 * WifiNetworkCardInfoItem object is the row's model, and the delegate, which holds the card info
 * given at construction, inflates the shared single-text layout and writes that text into it. The
 * model carries no data, so every row bound by one delegate shows the same text.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiNetworkCardInfo
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** The sheet's one row: the Wi-Fi network card's explanation. */
object WifiNetworkCardInfoItem

/** Shows [cardInfo]'s text. */
class WifiNetworkCardInfoItemAdapterDelegate(private val cardInfo: WifiNetworkCardInfo) :
    AdapterDelegate<WifiNetworkCardInfoItem, ActionSheetSingleTextAdapterDelegate.ViewHolder>(WifiNetworkCardInfoItem::class.java) {

    /**
     * Inflates the single-text layout without attaching it to the parent; the cast means the
     * layout's root must be a TextView.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ActionSheetSingleTextAdapterDelegate.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_single_text_item, parent, false) as TextView
        )

    override fun bindViewHolder(model: WifiNetworkCardInfoItem, viewHolder: ActionSheetSingleTextAdapterDelegate.ViewHolder) {
        // The model is ignored, and the text is set from the card info's string resource.
        viewHolder.text.setText(cardInfo.text)
    }

    /**
     * With a single object as the model, any two rows count as the same row with the same content,
     * so a list diff treats the row as unchanged.
     */
    override fun areItemsTheSame(oldItem: WifiNetworkCardInfoItem, newItem: WifiNetworkCardInfoItem) = true

    override fun areContentsTheSame(oldItem: WifiNetworkCardInfoItem, newItem: WifiNetworkCardInfoItem) = true
}
