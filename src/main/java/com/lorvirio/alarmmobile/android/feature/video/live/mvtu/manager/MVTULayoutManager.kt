/*
 * Picks an MVTU camera's overlay buttons from the layout that LayoutDisplayManager holds. Each
 * method asks isGridView with the combo flag, which is true only when the flag is false and the
 * layout is not stacked. The two methods that take a set change that set in place before copying
 * it into the returned list.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton

/**
 * Which overlay buttons a camera shows in the MVTU layouts. The layout bar replaces the grid
 * toggle, and a grid cell (CameraButtonsMvtuGridBinding) has only recordings, fullscreen, mute and
 * settings.
 */
class MVTULayoutManager {

    fun getNonStreamingOverlayControls(
        supportRecorded: Boolean,
        showStateOfChargeButton: Boolean,
        isMvtuComboMode: Boolean
    ): MutableList<VideoOverlayButton> = mutableListOf<VideoOverlayButton>().apply {
        if (supportRecorded) add(VideoOverlayButton.RECORDED)
        // Grid cells get settings instead of state of charge. For example, recorded plus grid
        // gives RECORDED and SETTINGS, while recorded plus stacked plus charge gives RECORDED and
        // STATE_OF_CHARGE.
        if (LayoutDisplayManager.isGridView(isMvtuComboMode)) {
            add(VideoOverlayButton.SETTINGS)
        } else if (showStateOfChargeButton) {
            add(VideoOverlayButton.STATE_OF_CHARGE)
        }
    }

    fun adjustAllOverlayButtonsList(
        supportRecorded: Boolean,
        supportsTwoWayAudio: Boolean,
        allOverlayControls: MutableSet<VideoOverlayButton>,
        isMvtuComboMode: Boolean
    ): MutableList<VideoOverlayButton> {
        allOverlayControls.remove(VideoOverlayButton.GRID_VIEW)
        if (LayoutDisplayManager.isGridView(isMvtuComboMode)) {
            // Keeps only recorded, fullscreen and mute from the caller's set, then adds recorded
            // (when supported) and settings. For example, MUTE, BOTTOM_CONTAINER and GRID_VIEW
            // without recorded end as MUTE and SETTINGS.
            allOverlayControls.retainAll(GRID_CELL_BUTTONS)
            if (supportRecorded) allOverlayControls.add(VideoOverlayButton.RECORDED)
            allOverlayControls.add(VideoOverlayButton.SETTINGS)
        } else if (supportsTwoWayAudio) {
            allOverlayControls.add(VideoOverlayButton.BOTTOM_CONTAINER)
        }
        return allOverlayControls.toMutableList()
    }

    fun getStreamingOverlayControlsForHiding(
        hidingOverlayButtons: MutableSet<VideoOverlayButton>,
        isMvtuComboMode: Boolean
    ): MutableList<VideoOverlayButton> {
        // In a grid cell, settings is taken out of the buttons to hide, so it stays on screen.
        if (LayoutDisplayManager.isGridView(isMvtuComboMode)) hidingOverlayButtons.remove(VideoOverlayButton.SETTINGS)
        return hidingOverlayButtons.toMutableList()
    }

    private companion object {
        val GRID_CELL_BUTTONS = setOf(VideoOverlayButton.RECORDED, VideoOverlayButton.FULLSCREEN, VideoOverlayButton.MUTE)
    }
}
