package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.graphics.Bitmap
import com.lorvirio.alarmmobile.commonui.util.UiText
import java.util.Date

/**
 * A row of the saved clips gallery as the screen shows it.
 */
sealed class BaseItemPresentable {
    abstract val id: String

    /** A date (or AI search section) header. */
    data class SavedClipHeaderItemPresentable(
        override val id: String,
        val title: UiText,
        val isFirstSection: Boolean = false,
    ) : BaseItemPresentable()

    /** The summary of an AI search above its results; tapping it opens the search again. */
    data class AiSearchSummary(
        override val id: String,
        val summary: UiText,
        val onClick: () -> Unit,
    ) : BaseItemPresentable()

    /** Stands in for an AI search section without results. */
    data class EmptyAiSearchResultsItemPresentable(
        override val id: String,
        val message: UiText,
    ) : BaseItemPresentable()

    /** What a clip or snapshot row tells about its item. */
    data class GalleryItemDetails(
        val time: Date,
        val cameraName: String,
        val description: String,
        val thumbnailUrl: String,
    )

    /** A clip or snapshot row: it can be selected and shows thumbnails once they are loaded. */
    sealed class BaseGalleryItemPresentable : BaseItemPresentable() {
        abstract val itemDetails: GalleryItemDetails
        abstract var isSelected: Boolean
        var thumbnails: List<Bitmap> = emptyList()
            private set
        var showsPlaceholder: Boolean = false
            private set

        fun setBitmapThumbnails(bitmaps: List<Bitmap>) {
            thumbnails = bitmaps
        }

        fun setHasPlaceholder(hasPlaceholder: Boolean) {
            showsPlaceholder = hasPlaceholder
        }

        fun getThumbnailCacheKey(): String = itemDetails.thumbnailUrl
    }

    data class SavedClipVideoItemPresentable(
        val modelItem: SavedClip,
        override val itemDetails: GalleryItemDetails,
        override var isSelected: Boolean,
        val canProtect: Boolean,
        val isAiSearchResult: Boolean,
    ) : BaseGalleryItemPresentable() {
        override val id: String get() = modelItem.eventIdString
        val isNestSavedClip: Boolean get() = modelItem.isNestSavedClip()
    }

    data class SnapshotItemPresentable(
        val modelItem: Snapshot,
        override val itemDetails: GalleryItemDetails,
        override var isSelected: Boolean,
        val canProtect: Boolean,
    ) : BaseGalleryItemPresentable() {
        override val id: String get() = modelItem.eventIdString
    }
}
