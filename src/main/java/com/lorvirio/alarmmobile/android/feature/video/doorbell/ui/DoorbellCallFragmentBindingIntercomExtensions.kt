/*
 * Drives the intercom controls of the doorbell call screen through extension functions on its
 * binding: a popup naming the reader, the buzz button's label, its enabled state and pulse
 * animation, and the intercom close-call button. The paired helpers setIntercomBuzzButtonBuzzing
 * and stopIntercomBuzzButtonBuzzing change all three button aspects together, and the pulse
 * animation lives in one file-level variable rather than on each binding.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.IntercomBuzzingPopupLayoutBinding
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

/**
 * Shared by every binding that calls these functions, so only one pulse animation is tracked at a
 * time; starting it from another binding stops the one held here.
 */
private var progressPulseAnimation: ProgressPulseAnimation? = null

internal fun DoorbellCallFragmentBinding.showIntercomBuzzOpenPopup(cameraDescription: String) {
    // Binds the popup view on every call, then fills its reader text with the camera description
    // and its status line with the buzzing string before making it visible.
    val buzzingTextBinding = IntercomBuzzingPopupLayoutBinding.bind(buttonWrapper.intercomBuzzView.buzzingPopup)
    buzzingTextBinding.intercomReaderText.text = cameraDescription
    buzzingTextBinding.intercomReaderBuzzingText.setText(R.string.reader_buzzing)
    buttonWrapper.intercomBuzzView.buzzingPopup.visibility = View.VISIBLE
}

internal fun DoorbellCallFragmentBinding.hideIntercomBuzzOpenPopup() {
    buttonWrapper.intercomBuzzView.buzzingPopup.visibility = View.GONE
}

internal fun DoorbellCallFragmentBinding.setIntercomBuzzingButtonText() {
    buttonWrapper.intercomBuzzView.text.setText(R.string.reader_buzzing)
}

internal fun DoorbellCallFragmentBinding.setIntercomBuzzButtonText() {
    buttonWrapper.intercomBuzzView.text.setText(R.string.reader_buzz_open)
}

internal fun DoorbellCallFragmentBinding.enableIntercomBuzzButton() {
    buttonWrapper.intercomBuzzView.button.isEnabled = true
}

internal fun DoorbellCallFragmentBinding.disableIntercomBuzzButton() {
    buttonWrapper.intercomBuzzView.button.isEnabled = false
}

internal fun DoorbellCallFragmentBinding.setIntercomBuzzAnimation() {
    // Ensure we don't have multiple of the same
    stopIntercomBuzzAnimation()

    progressPulseAnimation = ProgressPulseAnimation(buttonWrapper.intercomBuzzView.button)
    progressPulseAnimation?.start()
}

internal fun DoorbellCallFragmentBinding.stopIntercomBuzzAnimation() {
    progressPulseAnimation?.stop(false)
    progressPulseAnimation = null
}

internal fun DoorbellCallFragmentBinding.setIntercomBuzzButtonBuzzing() {
    // Disabling first keeps the button from being pressed again while the label reads buzzing and
    // the pulse runs; stopIntercomBuzzButtonBuzzing undoes each of these steps.
    disableIntercomBuzzButton()
    setIntercomBuzzingButtonText()
    setIntercomBuzzAnimation()
}

internal fun DoorbellCallFragmentBinding.stopIntercomBuzzButtonBuzzing() {
    enableIntercomBuzzButton()
    setIntercomBuzzButtonText()
    stopIntercomBuzzAnimation()
}

internal fun DoorbellCallFragmentBinding.updateIntercomCloseButton(
    isIntercomEnabled: Boolean,
    isCloseAllowed: Boolean,
    closeClickListener: View.OnClickListener,
) {
    val intercomCloseCallButton = intercomCloseCallButton
    val visibility: Int
    // The button shows only when both flags hold; for example, isIntercomEnabled true with
    // isCloseAllowed false takes the else branch and hides it.
    if (isIntercomEnabled && isCloseAllowed) {
        intercomCloseCallButton.setOnClickListener(closeClickListener)
        visibility = View.VISIBLE
    } else {
        // Remove click listener while the button is hidden
        intercomCloseCallButton.setOnClickListener(null)
        visibility = View.GONE
    }

    intercomCloseCallButton.visibility = visibility
}
