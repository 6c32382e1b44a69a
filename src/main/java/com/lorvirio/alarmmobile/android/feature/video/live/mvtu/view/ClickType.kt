/*
 * Names the two click listeners a layout selection button can hold.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

enum class ClickType {
    PRIMARY,
    RESTORE
}
