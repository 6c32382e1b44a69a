/*
 * A button with two modes, chosen by setPushTalkButtonListener. As a mute toggle it handles taps
 * in performClick and keeps isMuted; otherwise onTouchEvent turns press and release into the start
 * and stop of talking. Until a listener is set, it behaves as a plain image button.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

/**
 * The talk button of the doorbell call screen. As a mute toggle (a call with audio both ways) a
 * tap mutes or unmutes the microphone; otherwise the user talks while holding it. Either way the
 * microphone permission is asked for first.
 */
class PushTalkImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    interface PushTalkButtonListener {
        fun onMutePressed()

        fun onUnmutePressed(resumeAudio: Boolean)

        fun onPushToTalkPressed()

        fun onPushToTalkReleased()

        fun hasMicrophonePermission(): Boolean

        fun requestMicrophonePermissionWithRationale()
    }

    private var listener: PushTalkButtonListener? = null
    private var isMuteToggle = false

    /**
     * Changes only in mute-toggle mode. It starts false, so the first permitted tap mutes.
     */
    var isMuted = false
        private set

    fun setPushTalkButtonListener(listener: PushTalkButtonListener?, isMuteToggle: Boolean) {
        this.listener = listener
        this.isMuteToggle = isMuteToggle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = listener ?: return super.onTouchEvent(event)
        // In mute-toggle mode touches get the default handling, which ends in performClick on a
        // tap.
        if (isMuteToggle) return super.onTouchEvent(event)
        when (event.actionMasked) {
            // Without permission, a press only asks for it; talking starts on a later press.
            MotionEvent.ACTION_DOWN -> if (listener.hasMicrophonePermission()) {
                listener.onPushToTalkPressed()
            } else {
                listener.requestMicrophonePermissionWithRationale()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener.onPushToTalkReleased()
        }
        // Every event is consumed, so the default click handling and performClick do not run in
        // this mode.
        return true
    }

    override fun performClick(): Boolean {
        val listener = listener
        if (listener != null && isMuteToggle) {
            // A tap without permission asks for it and leaves isMuted unchanged.
            if (!listener.hasMicrophonePermission()) {
                listener.requestMicrophonePermissionWithRationale()
            } else if (isMuted) {
                isMuted = false
                listener.onUnmutePressed(true)
            } else {
                isMuted = true
                listener.onMutePressed()
            }
        }
        // Always called, so click listeners and accessibility still see the click.
        return super.performClick()
    }
}
