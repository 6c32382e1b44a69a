package com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipHeaderItemBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.BaseGalleryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.SavedClipVideoItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.SnapshotItemPresentable
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * The saved clips gallery's rows: date and AI section headers, the AI summary, clips and snapshots
 * (with their check boxes and thumbnails). A row without a thumbnail asks its listener to load one.
 */
class SavedClipsAdapter(
    private val savedClipListener: SavedClipListener,
    private val snapshotListener: SnapshotListener,
    private val customerId: Int,
    private val urlBuilder: UrlBuilderImpl,
    private val hasAnnualPlan: Boolean,
) : ListAdapter<BaseItemPresentable, RecyclerView.ViewHolder>(DIFF) {

    interface SavedClipListener {
        fun onItemClicked(item: SavedClipVideoItemPresentable)

        fun onInfoButtonClicked()

        fun onCheckBoxClicked(item: SavedClipVideoItemPresentable, isChecked: Boolean)

        fun generateThumbnailUrlForNestSavedClip(item: SavedClipVideoItemPresentable, position: Int)

        fun cacheSavedClipThumbnail(itemPresentable: BaseGalleryItemPresentable, thumbnailImageUrl: ImageUrl, position: Int)
    }

    interface SnapshotListener {
        fun onItemClicked(item: SnapshotItemPresentable)

        fun onCheckBoxClicked(item: SnapshotItemPresentable, isChecked: Boolean)

        fun cacheSnapshotThumbnail(itemPresentable: BaseGalleryItemPresentable, thumbnailImageUrl: ImageUrl, position: Int)
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BaseItemPresentable.SavedClipHeaderItemPresentable -> TYPE_HEADER
        is BaseGalleryItemPresentable -> TYPE_GALLERY_ITEM
        else -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(VideoSavedClipHeaderItemBinding.inflate(inflater, parent, false))
            TYPE_GALLERY_ITEM -> GalleryItemViewHolder(inflater.inflate(R.layout.saved_clip_item, parent, false))
            else -> MessageViewHolder(inflater.inflate(R.layout.saved_clip_message_item, parent, false) as TextView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is BaseItemPresentable.SavedClipHeaderItemPresentable -> (holder as HeaderViewHolder).bind(item)
            is BaseGalleryItemPresentable -> (holder as GalleryItemViewHolder).bind(item, position)
            is BaseItemPresentable.AiSearchSummary -> (holder as MessageViewHolder).bind(item.summary.getString(holder.itemView.context)) { item.onClick() }
            is BaseItemPresentable.EmptyAiSearchResultsItemPresentable ->
                (holder as MessageViewHolder).bind(item.message.getString(holder.itemView.context), null)
        }
    }

    private inner class HeaderViewHolder(private val binding: VideoSavedClipHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BaseItemPresentable.SavedClipHeaderItemPresentable) {
            binding.videoSavedClipHeader.text = item.title.getString(itemView.context)
            binding.videoSavedClipInfoButton.visibility = if (item.isFirstSection) View.VISIBLE else View.GONE
            binding.videoSavedClipInfoButton.setOnClickListener { savedClipListener.onInfoButtonClicked() }
        }
    }

    private inner class GalleryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val checkBox: CheckBox = view.findViewById(R.id.saved_clip_item_checkbox)
        private val thumbnail: ImageView = view.findViewById(R.id.saved_clip_item_thumbnail)
        private val camera: TextView = view.findViewById(R.id.saved_clip_item_camera)
        private val time: TextView = view.findViewById(R.id.saved_clip_item_time)
        private val description: TextView = view.findViewById(R.id.saved_clip_item_description)

        fun bind(item: BaseGalleryItemPresentable, position: Int) {
            camera.text = item.itemDetails.cameraName
            time.text = AlarmDateUtils.getHistoryDateFormatted(itemView.context, item.itemDetails.time.time)
            description.text = item.itemDetails.description
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected
            thumbnail.setImageBitmap(item.thumbnails.firstOrNull())
            when (item) {
                is SavedClipVideoItemPresentable -> {
                    itemView.setOnClickListener { savedClipListener.onItemClicked(item) }
                    checkBox.setOnCheckedChangeListener { _, isChecked -> savedClipListener.onCheckBoxClicked(item, isChecked) }
                    if (item.thumbnails.isEmpty() && !item.showsPlaceholder) {
                        if (item.isNestSavedClip) {
                            savedClipListener.generateThumbnailUrlForNestSavedClip(item, THUMBNAILS_PER_ROW)
                        } else {
                            savedClipListener.cacheSavedClipThumbnail(item, thumbnailUrl(item), THUMBNAILS_PER_ROW)
                        }
                    }
                }
                is SnapshotItemPresentable -> {
                    itemView.setOnClickListener { snapshotListener.onItemClicked(item) }
                    checkBox.setOnCheckedChangeListener { _, isChecked -> snapshotListener.onCheckBoxClicked(item, isChecked) }
                    if (item.thumbnails.isEmpty() && !item.showsPlaceholder) {
                        snapshotListener.cacheSnapshotThumbnail(item, thumbnailUrl(item), THUMBNAILS_PER_ROW)
                    }
                }
            }
        }

        private fun thumbnailUrl(item: BaseGalleryItemPresentable) = urlBuilder.getLiveVideoFrameUrl(item.itemDetails.thumbnailUrl)
    }

    private class MessageViewHolder(private val text: TextView) : RecyclerView.ViewHolder(text) {
        fun bind(message: String, onClick: (() -> Unit)?) {
            text.text = message
            text.setOnClickListener(onClick?.let { { _: View -> it() } })
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_GALLERY_ITEM = 1
        const val TYPE_MESSAGE = 2
        const val THUMBNAILS_PER_ROW = 1

        val DIFF = object : DiffUtil.ItemCallback<BaseItemPresentable>() {
            override fun areItemsTheSame(oldItem: BaseItemPresentable, newItem: BaseItemPresentable) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BaseItemPresentable, newItem: BaseItemPresentable) =
                oldItem == newItem && (oldItem as? BaseGalleryItemPresentable)?.thumbnails == (newItem as? BaseGalleryItemPresentable)?.thumbnails
        }
    }
}
