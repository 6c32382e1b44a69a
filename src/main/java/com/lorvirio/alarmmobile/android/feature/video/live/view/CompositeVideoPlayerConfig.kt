package com.lorvirio.alarmmobile.android.feature.video.live.view

/**
 * How the players of a camera group are laid out: compact builds one player per member, otherwise
 * only the group's single member gets one.
 */
data class CompositeVideoPlayerConfig(val isCompact: Boolean)
