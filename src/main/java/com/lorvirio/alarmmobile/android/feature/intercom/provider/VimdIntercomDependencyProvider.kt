/*
 * Holds what a video intercom call on the doorbell call screen was built with and hands it out
 * again. The call id, reader id, stream delegate and listeners are fixed at construction. Only the
 * view helper is made new on each request.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.IntercomCallViewHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

/**
 * What a video intercom call on the doorbell call screen works with: the call, the screen's views
 * and the screen's own listeners.
 */
class VimdIntercomDependencyProvider(
    private val binding: DoorbellCallFragmentBinding,
    private val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
    private val callId: Long,
    private val readerId: String,
    private val doorbellButtonClickListener: DoorbellButtonClickListener,
    private val pushToTalkListener: PushTalkImageButton.PushTalkButtonListener
) {
    /**
     * Each call builds a new helper around the same binding, so a caller that needs one shared
     * helper must keep the result.
     */
    internal fun provideIntercomCallViewHelper(): IntercomCallViewHelper = IntercomCallViewHelper(binding)

    /**
     * The remaining providers return the constructor's values unchanged; the call id is a Long
     * while the reader id stays a String.
     */
    fun provideDoorbellStreamManagerDelegate(): DoorbellStreamManagerDelegate = doorbellStreamManagerDelegate

    fun provideReaderId(): String = readerId

    fun provideCallId(): Long = callId

    fun providerDoorbellButtonClickListener(): DoorbellButtonClickListener = doorbellButtonClickListener

    fun providePushToTalkListener(): PushTalkImageButton.PushTalkButtonListener = pushToTalkListener
}
