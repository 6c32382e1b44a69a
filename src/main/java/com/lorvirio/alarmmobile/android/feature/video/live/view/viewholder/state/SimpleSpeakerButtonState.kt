package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.view.View
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

/**
 * The speaker (mute) button of the MVTU camera controls, which have no talk button of their own:
 * shown or hidden, selected while the speaker is on, activated while two-way audio is on.
 */
class SimpleSpeakerButtonState(private val muteButton: TintableImageView) {

    fun initSpeakerButton(listener: TwoWayAudioView.TwoWayAudioViewEventListener) {
        muteButton.setOnClickListener { listener.onSpeakerButtonClicked() }
    }

    fun showSpeakerEnabledUi(isInputEnabled: Boolean) {
        muteButton.isSelected = isInputEnabled
    }

    fun showTwoWayAudioUi(isActive: Boolean) {
        muteButton.isActivated = isActive
    }

    fun showSpeakerViewUi(isSpeakerViewShowing: Boolean, isInputEnabled: Boolean) {
        muteButton.visibility = if (isSpeakerViewShowing) View.VISIBLE else View.GONE
        showSpeakerEnabledUi(isInputEnabled)
    }
}
