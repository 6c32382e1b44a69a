package com.lorvirio.alarmmobile.android.feature.video.live.view

/**
 * How the players of a camera group are laid out: compact builds one player per member, otherwise
 * only the group's single member gets one; the MVTU combo player's overlays are never grid cells.
 */
data class CompositeVideoPlayerConfig(val isCompact: Boolean, val isMVTUComboPlayer: Boolean = false)
