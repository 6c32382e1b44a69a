package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding

/**
 * Shows the end call button, fading it in after [startDelay] ms.
 */
internal fun DoorbellCallFragmentBinding.revealEndCallButtonWithAnimation(startDelay: Long) {
    buttonWrapper.endCallView.buttonHolder.apply {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setStartDelay(startDelay).start()
    }
}

/**
 * Hands the call screen's buttons to their listeners. The buzz button answers only on an intercom
 * call; as a mute toggle the talk button mutes and unmutes instead of talking while held.
 */
internal fun DoorbellCallFragmentBinding.updateButtonConfiguration(
    buttonClickListener: DoorbellButtonClickListener,
    pushToTalkListener: PushTalkImageButton.PushTalkButtonListener,
    isIntercomCall: Boolean,
    isMuteToggle: Boolean,
) {
    buttonWrapper.endCallView.button.setOnClickListener { buttonClickListener.onEndButtonClicked() }
    buttonWrapper.systemStatusView.button.setOnClickListener { buttonClickListener.onOpenSystemButtonClicked() }
    buttonWrapper.intercomBuzzView.button.setOnClickListener(
        if (isIntercomCall) View.OnClickListener { buttonClickListener.onVimdIntercomBuzzButtonClicked() } else null
    )
    buttonWrapper.overlayButtons.twaMuteButton.setOnClickListener { buttonClickListener.onSpeakerMuteButtonClicked() }
    buttonWrapper.overlayButtons.recordNowButton.setOnClickListener { buttonClickListener.onRecordNowButtonClicked() }
    buttonWrapper.talkButton.setPushTalkButtonListener(pushToTalkListener, isMuteToggle)
}
