package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The full-duplex (two-way talk) button presses that are logged, by their event names.
 */
enum class FullDuplexActionEnum(val eventName: String) {
    TALK_BUTTON_PRESSED("Talk Button Pressed"),
    MUTE_BUTTON_PRESSED("Mute Button Pressed"),
    UNMUTE_BUTTON_PRESSED("Unmute Button Pressed")
}
