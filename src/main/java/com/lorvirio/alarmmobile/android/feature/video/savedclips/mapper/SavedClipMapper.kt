/*
 * Each clip is wrapped with flags fixed when the mapper is built. So one mapper gives every clip
 * it maps the same selected, protect and AI search states. Mixed states need one mapper per
 * combination.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip

/**
 * A saved clip as the gallery row shows it.
 */
class SavedClipMapper(
    private val isSelected: Boolean,
    private val canProtect: Boolean,
    private val isAiSearchResult: Boolean,
) : (SavedClip) -> BaseItemPresentable.SavedClipVideoItemPresentable {
    /**
     * Date, camera name, description and thumbnail are copied into the shared details type that
     * gallery rows read.
     */
    override fun invoke(clip: SavedClip) = BaseItemPresentable.SavedClipVideoItemPresentable(
        modelItem = clip,
        itemDetails = BaseItemPresentable.GalleryItemDetails(clip.dateParsed, clip.cameraName, clip.description, clip.thumbnailUrl),
        isSelected = isSelected,
        canProtect = canProtect,
        isAiSearchResult = isAiSearchResult,
    )
}
