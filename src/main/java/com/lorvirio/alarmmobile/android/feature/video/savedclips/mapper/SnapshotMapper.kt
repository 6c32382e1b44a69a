/*
 * Wraps each snapshot with the selected and protect flags given at construction, the same for
 * every snapshot this mapper maps.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot

/**
 * A snapshot as the gallery row shows it.
 */
class SnapshotMapper(
    private val isSelected: Boolean,
    private val canProtect: Boolean,
) : (Snapshot) -> BaseItemPresentable.SnapshotItemPresentable {
    /**
     * Builds the same details as SavedClipMapper, but the presentable has no AI search flag.
     */
    override fun invoke(snapshot: Snapshot) = BaseItemPresentable.SnapshotItemPresentable(
        modelItem = snapshot,
        itemDetails = BaseItemPresentable.GalleryItemDetails(snapshot.dateParsed, snapshot.cameraName, snapshot.description, snapshot.thumbnailUrl),
        isSelected = isSelected,
        canProtect = canProtect,
    )
}
