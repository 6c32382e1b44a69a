/*
 * Holds the row models and RecyclerView delegates of the alarm recap sheet: summary lines, the
 * alarm's events, a view-activity button, and loading and no-info rows. Each delegate inflates the
 * shared NearbyDevicesRowHolder row and fills its icon, name and state line. Each one also decides
 * when two models are the same row and when that row's content has changed. The loading and
 * no-info rows stay in the list and hide themselves with GONE, while a tap on an event goes to the
 * timeline presenter.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmRecapSummaryItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.util.images.ImageUrl

/** A line of the recap's summary; the first and the last line of the summary are flagged. */
data class AlarmRecapSummaryAdapterItem(val model: AlarmRecapSummaryItem, val isFirstItem: Boolean, val isLastItem: Boolean)

/** The row shown while the recap is still loading. */
data class AlarmRecapLoadingItem(val isVisible: Boolean)

/** The row shown when the alarm has no recap. */
data class AlarmRecapNoInfoItem(val isVisible: Boolean)

/** The "view activity" row, which opens the activity history. */
class AlarmRecapActivityButtonItem(val onClick: () -> Unit)

class AlarmRecapSummaryAdapterDelegate :
    AdapterDelegate<AlarmRecapSummaryAdapterItem, NearbyDevicesRowHolder>(AlarmRecapSummaryAdapterItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: AlarmRecapSummaryAdapterItem, viewHolder: NearbyDevicesRowHolder) {
        // The first summary line gets the alarm glyph, and every later line gets the info glyph.
        viewHolder.icon.setImageResource(if (model.isFirstItem) GlyphConstants.ALARM else GlyphConstants.INFO)
        viewHolder.name.text = model.model.description
        // Empty parts are dropped before joining. For example, author "" and timestamp "10:02"
        // give "10:02", author "A" with "10:02" gives "A · 10:02", and two empty parts give an
        // empty line.
        viewHolder.state.text = listOf(model.model.authorName, model.model.timestamp).filter { it.isNotEmpty() }.joinToString(" · ")
    }

    /**
     * Identity rests on the summary item alone, so a line whose first or last flag changes is the
     * same row with new content, as the whole-object check below shows.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapSummaryAdapterItem, newItem: AlarmRecapSummaryAdapterItem) = oldItem.model == newItem.model

    override fun areContentsTheSame(oldItem: AlarmRecapSummaryAdapterItem, newItem: AlarmRecapSummaryAdapterItem) = oldItem == newItem
}

/** An event of the alarm; tapping it hands the event and its thumbnail to [presenter]. */
class AlarmRecapActivityAdapterDelegate(
    @Suppress("UNUSED_PARAMETER") alarmApplication: AlarmApplication,
    @Suppress("UNUSED_PARAMETER") msaManager: IMultiSystemAccessManager,
    private val presenter: SelectableEventHistoryTimelinePresenter,
) : AdapterDelegate<EventHistoryItem, NearbyDevicesRowHolder>(EventHistoryItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: EventHistoryItem, viewHolder: NearbyDevicesRowHolder) {
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        viewHolder.name.text = model.eventDescription
        viewHolder.state.text = model.deviceDescription
        // The listener is set again on every bind, so a recycled row reports the event it now
        // shows, not an earlier one.
        viewHolder.itemView.setOnClickListener {
            // The mapper converts the event into the presenter's form only when it is tapped; a
            // null thumbnailUrl passes null instead of a thumbnail link.
            presenter.onEventSelected(
                EventHistoryItemToPresentableMapper().invoke(model),
                model.thumbnailUrl?.let { ImageUrl.getGenericThumbnailUrl(it, false) }
            )
        }
    }

    /**
     * Rows are matched by eventId, and any other difference in the event counts as a content
     * change.
     */
    override fun areItemsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem) = oldItem.eventId == newItem.eventId

    override fun areContentsTheSame(oldItem: EventHistoryItem, newItem: EventHistoryItem) = oldItem == newItem
}

class AlarmRecapActivityButtonAdapterDelegate :
    AdapterDelegate<AlarmRecapActivityButtonItem, NearbyDevicesRowHolder>(AlarmRecapActivityButtonItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: AlarmRecapActivityButtonItem, viewHolder: NearbyDevicesRowHolder) {
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        viewHolder.name.setText(R.string.alarm_recap_view_activity)
        // The state line is cleared because a recycled holder may still show another row's state.
        viewHolder.state.text = ""
        viewHolder.itemView.setOnClickListener { model.onClick() }
    }

    /**
     * Both checks always return true, so an item with a new onClick lambda does not trigger a
     * rebind, and the row keeps the listener from its last bind.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapActivityButtonItem, newItem: AlarmRecapActivityButtonItem) = true

    override fun areContentsTheSame(oldItem: AlarmRecapActivityButtonItem, newItem: AlarmRecapActivityButtonItem) = true
}

class AlarmRecapLoadingAdapterDelegate :
    AdapterDelegate<AlarmRecapLoadingItem, NearbyDevicesRowHolder>(AlarmRecapLoadingItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: AlarmRecapLoadingItem, viewHolder: NearbyDevicesRowHolder) {
        // Visibility is set on each bind; when isVisible is false the row stays in the adapter,
        // but GONE makes it take no space.
        viewHolder.itemView.visibility = if (model.isVisible) View.VISIBLE else View.GONE
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        viewHolder.name.setText(R.string.alarm_recap_loading)
        viewHolder.state.text = ""
    }

    /**
     * Treated as a single row, so only a change of isVisible triggers a rebind.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapLoadingItem, newItem: AlarmRecapLoadingItem) = true

    override fun areContentsTheSame(oldItem: AlarmRecapLoadingItem, newItem: AlarmRecapLoadingItem) = oldItem == newItem
}

class AlarmRecapNoInfoAdapterDelegate :
    AdapterDelegate<AlarmRecapNoInfoItem, NearbyDevicesRowHolder>(AlarmRecapNoInfoItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: AlarmRecapNoInfoItem, viewHolder: NearbyDevicesRowHolder) {
        // Uses the same visibility rule as the loading row, so a recycled holder never keeps an
        // earlier visibility.
        viewHolder.itemView.visibility = if (model.isVisible) View.VISIBLE else View.GONE
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        viewHolder.name.setText(R.string.alarm_recap_no_info)
        viewHolder.state.text = ""
    }

    /**
     * Treated as a single row; areContentsTheSame compares isVisible.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapNoInfoItem, newItem: AlarmRecapNoInfoItem) = true

    override fun areContentsTheSame(oldItem: AlarmRecapNoInfoItem, newItem: AlarmRecapNoInfoItem) = oldItem == newItem
}
