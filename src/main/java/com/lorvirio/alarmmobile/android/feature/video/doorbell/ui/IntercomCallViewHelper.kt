/*
 * Switches the doorbell call layout into intercom mode: initializeCallUI shows the end-call and
 * buzz controls and the mute button, and hides the system-status control and the record button.
 * The helper also forwards button listeners and the talk-button text to the shared binding, and
 * reads the mute and unmute accessibility strings from resources.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar

internal class IntercomCallViewHelper(private val doorbellBinding: DoorbellCallFragmentBinding) {

    private val context: Context = doorbellBinding.root.context

    private val spinner: BrandedProgressBar = BrandedProgressBar(context)

    /**
     * Looked up from resources on every read instead of being cached.
     */
    val muteText: String
        get() = context.getString(R.string.accessibility_doorbell_mute)

    val unmuteText: String
        get() = context.getString(R.string.accessibility_doorbell_unmute)

    fun initializeCallUI() {
        showEndCallButton()
        showBuzzButton()

        doorbellBinding.buttonWrapper.overlayButtons.apply {
            // Mute button
            twaMuteButton.visibility = View.VISIBLE

            buttonHolderLayout.visibility = View.VISIBLE

            recordNowButton.visibility = View.GONE
        }
    }

    private fun showEndCallButton() {
        val buttonWrapper = doorbellBinding.buttonWrapper

        buttonWrapper.endCallView.text.visibility = View.VISIBLE
        buttonWrapper.endCallView.button.visibility = View.VISIBLE
        doorbellBinding.revealEndCallButtonWithAnimation(0L)
    }

    private fun showBuzzButton() {
        val buttonWrapper = doorbellBinding.buttonWrapper

        // The buzz control takes the place of the system-status control in the same wrapper, so
        // one is hidden as the other is shown.
        buttonWrapper.systemStatusView.apply {
            text.visibility = View.GONE
            button.visibility = View.GONE
            buttonHolder.visibility = View.GONE
        }

        buttonWrapper.intercomBuzzView.apply {
            text.visibility = View.VISIBLE
            button.visibility = View.VISIBLE
            buttonHolder.visibility = View.VISIBLE
        }
    }

    fun updateButtonConfiguration(
        buttonClickListener: DoorbellButtonClickListener,
        pushToTalkListener: PushTalkImageButton.PushTalkButtonListener,
    ) {
        // Passes both listeners through with two fixed true flags, so intercom calls always use
        // the same configuration of the shared binding extension.
        doorbellBinding.updateButtonConfiguration(
            buttonClickListener,
            pushToTalkListener,
            true,
            true,
        )
    }

    fun updateTalkButtonText(talkButtonText: String) {
        doorbellBinding.buttonWrapper.talkText.text = talkButtonText
    }
}
