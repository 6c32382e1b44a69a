/*
 * Callbacks for the doorbell call screen's buttons, implemented by DoorbellCallFragment.
 * updateButtonConfiguration wires five of them to views: end, open system, buzz, speaker mute and
 * record now.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

/**
 * The buttons of the doorbell call screen.
 */
interface DoorbellButtonClickListener {
    fun onEndButtonClicked()

    fun onSpeakerMuteButtonClicked()

    fun onStateOfChargeButtonClicked()

    fun onCallPushed()

    fun onOpenSystemButtonClicked()

    fun onCloseSystemButtonClick()

    fun onPopupButtonClicked(popupType: Int, buttonType: Int)

    fun onRecordNowButtonClicked()

    fun onVimdIntercomBuzzButtonClicked()
}
