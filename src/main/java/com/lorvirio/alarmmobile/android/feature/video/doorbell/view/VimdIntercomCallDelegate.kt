/*
 * Connects an intercom call's UI to handlers taken from a VimdIntercomDependencyProvider.
 * initializeCallUI registers this object as both the button click listener and the push-to-talk
 * listener on the view helper. It then forwards end-call, speaker mute, buzz and mute or unmute
 * events to the provider's collaborators. Callbacks with no intercom behaviour are empty.
 * Microphone permission checks and requests go through the stream manager delegate. The view
 * helper, stream delegate and both listeners are fetched when the object is built, while readerId
 * and callId are fetched only on first read.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.view

import android.Manifest.permission.RECORD_AUDIO
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.IntercomCallViewHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

class VimdIntercomCallDelegate(
        dependencyProvider: VimdIntercomDependencyProvider): DoorbellButtonClickListener, PushTalkImageButton.PushTalkButtonListener {

    /**
     * Fetched eagerly in the constructor, like the stream manager delegate below.
     */
    private val viewHelper: IntercomCallViewHelper = dependencyProvider.provideIntercomCallViewHelper()
    private val doorbellStreamManagerDelegate = dependencyProvider.provideDoorbellStreamManagerDelegate()

    /**
     * Lazy, so the provider is asked once, on first read, and the value is then cached.
     */
    private val readerId: String by lazy {
        dependencyProvider.provideReaderId()
    }
    /**
     * Public and lazy, so reading it is the first point at which the provider must supply a call
     * id.
     */
    val callId: Long by lazy {
        dependencyProvider.provideCallId()
    }

    // DoorbellButtonClickListeners
    private val doorbellButtonClickListener = dependencyProvider.providerDoorbellButtonClickListener()

    /**
     * Receives mute and unmute after this class has updated the talk button text.
     */
    private val pushToTalkButtonListener = dependencyProvider.providePushToTalkListener()

    fun initializeCallUI() {
        // The listeners are set on the helper before its UI initialization runs.
        viewHelper.updateButtonConfiguration(this, this)
        viewHelper.initializeCallUI()
    }

    override fun onEndButtonClicked() {
            // End call goes to the stream manager delegate, not to the provided click listener.
            doorbellStreamManagerDelegate.onIntercomEndCall()
    }

    override fun onSpeakerMuteButtonClicked() {
            doorbellButtonClickListener.onSpeakerMuteButtonClicked()
    }

    override fun onStateOfChargeButtonClicked() {
        // intentionally left blank
    }

    override fun onCallPushed() {
        // intentionally left blank
    }

    override fun onOpenSystemButtonClicked() {
        // intentionally left blank
    }

    override fun onCloseSystemButtonClick() {
        // intentionally left blank
    }

    override fun onPopupButtonClicked(popupType: Int, buttonType: Int) {
        // intentionally left blank
    }

    override fun onRecordNowButtonClicked() {
        // intentionally left blank
    }

    override fun onMutePressed() {
        // After muting, the button shows the unmute label, which is the next action the user can
        // take.
        viewHelper.updateTalkButtonText(viewHelper.unmuteText)

        pushToTalkButtonListener.onMutePressed()
    }

    override fun onPushToTalkPressed() {
        // intentionally left blank
    }

    override fun onPushToTalkReleased() {
        // intentionally left blank
    }

    override fun onUnmutePressed(resumeAudio: Boolean) {
        // The mirror of onMutePressed; resumeAudio is passed to the listener unchanged.
        viewHelper.updateTalkButtonText(viewHelper.muteText)

        pushToTalkButtonListener.onUnmutePressed(resumeAudio)
    }

    override fun onVimdIntercomBuzzButtonClicked() {
        doorbellButtonClickListener.onVimdIntercomBuzzButtonClicked()

    }

    override fun hasMicrophonePermission(): Boolean {
        // The check is delegated to the stream manager with the RECORD_AUDIO permission name.
        return doorbellStreamManagerDelegate.hasPermission(RECORD_AUDIO)
    }

    override fun requestMicrophonePermissionWithRationale() {
        // request asks the system for RECORD_AUDIO with request code 109, and fallback shows the
        // app's own microphone permission dialog.
        val requester = object : PermissionRequester() {
            override fun request() {
                doorbellStreamManagerDelegate.requestAndroidPermissions(109, arrayOf(RECORD_AUDIO))
            }

            override fun fallback() {
                doorbellStreamManagerDelegate.showMicrophonePermissionDialog()
            }
        }

        // RecordAudioPermissionHandler decides which of the requester's two methods runs.
        RecordAudioPermissionHandler.performPermissionCheck(requester)
    }

}
