/*
 * Wires a speaker button and an optional talk button to TwoWayAudioViewEventListener and mirrors
 * audio state back onto them. updateTWAType sets which talk mode the touch handler follows. Until
 * it is called the mode is NONE and touches are ignored.
 */
package com.lorvirio.alarmmobile.android.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState

/**
 * The speaker and talk controls of a live video page. The talk button (and its progress bar) is
 * there only where the page has one of its own; otherwise the page is asked to show an external
 * talk button.
 */
class TwoWayAudioView(
    private val listener: TwoWayAudioViewEventListener,
    private val speakerButton: View,
    private val talkButton: View?,
    private val talkProgressBar: View?
) {

    interface TwoWayAudioViewEventListener {
        fun onSpeakerButtonClicked()

        fun onPushToTalkButtonPushed(pushed: Boolean)

        fun onFullDuplexButtonClicked()

        fun requestMicrophonePermissionWithRationale()

        fun updateExternalOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState?)

        fun showExternalTalkButton(show: Boolean, twoWayAudioType: TwoWayAudioType?)
    }

    /**
     * The touch handler reads this on every event, so a type change applies from the next touch.
     */
    private var twoWayAudioType = TwoWayAudioType.NONE

    init {
        speakerButton.setOnClickListener { listener.onSpeakerButtonClicked() }
        initTalkButton()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTalkButton() {
        // Returning true for every event claims the whole gesture, including ACTION_UP and
        // ACTION_CANCEL, and keeps the view's own click handling from running.
        talkButton?.setOnTouchListener { _, event ->
            when (twoWayAudioType) {
                TwoWayAudioType.PUSH_TO_TALK -> when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> listener.onPushToTalkButtonPushed(true)
                    // A cancel counts as a release, so a push-to-talk press that is dragged away
                    // or interrupted still reports false.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener.onPushToTalkButtonPushed(false)
                }
                TwoWayAudioType.FULL_DUPLEX -> if (event.actionMasked == MotionEvent.ACTION_UP) {
                    listener.onFullDuplexButtonClicked()
                }
                TwoWayAudioType.NONE -> Unit
            }
            true
        }
    }

    fun updateTWAType(audioType: TwoWayAudioType) {
        twoWayAudioType = audioType
        // When this page has no talk button, the external button is shown for PUSH_TO_TALK or
        // FULL_DUPLEX and hidden for NONE.
        if (talkButton == null) {
            listener.showExternalTalkButton(audioType != TwoWayAudioType.NONE, audioType)
        }
    }

    fun showTwoWayAudioUi(show: Boolean) {
        // Unlike showMicrophoneView, this keeps the talk button hidden while the type is NONE.
        talkButton?.visibility = if (show && twoWayAudioType != TwoWayAudioType.NONE) View.VISIBLE else View.GONE
    }

    fun showSpeakerView(show: Boolean, enabled: Boolean) {
        speakerButton.visibility = if (show) View.VISIBLE else View.GONE
        showSpeakerEnabled(enabled)
    }

    fun showSpeakerEnabled(enabled: Boolean) {
        speakerButton.isSelected = enabled
    }

    fun showMicrophoneView(show: Boolean) {
        talkButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showMicrophoneEnabled(show: Boolean, enabled: Boolean) {
        showMicrophoneView(show)
        talkButton?.isSelected = enabled
    }

    fun resetFullDuplexUIState() {
        talkButton?.isSelected = false
    }

    fun updateOpenEyeStreamMicrophoneState(pttButtonState: OpenEyeStreamPttButtonState) {
        // The progress bar shows only while loading, and the selected state marks the talk button
        // as pushed.
        talkProgressBar?.visibility = if (pttButtonState.isLoading) View.VISIBLE else View.GONE
        talkButton?.isSelected = pttButtonState.isPushed
    }

    fun showExternalTalkButtonClicked(pressed: Boolean, externalTalkButton: View) {
        externalTalkButton.isSelected = pressed
    }
}
