package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache

/**
 *
 * Singleton object used to track currently running streams and how to handle the scenario
 * when the maximum number of streams is reached. The `MaximumPlayingStreamsListener` gets
 * updated when the maximum streams limit of 4 is exceeded so that it can display the Actionsheet.
 * */
object CurrentlyPlayingStreamsManager {

    private var localSettingsManager: LocalCameraSettingsManager? = null
    private var messageDisplayCache: MessageDisplayCache? = null
    /**
     * Insertion order matters: the first key is the oldest stream, which is stopped first, and the
     * last key is the newest, which resumes after the sheet is dismissed. Re-putting an existing
     * listener only updates its cameraId and keeps its original position.
     */
    private val currentlyPlayingStreamsListeners = LinkedHashMap<CurrentlyPlayingStreamsListener, String>()

    private var hasReachedMaximumStreamsInAutoplay = false

    //Maintains state of if the Actionsheet has been dismissed and the underlying
    //cell has been to resume
    private var isActionSheetDismissed = false

    fun setInitProperties(managerDP: CacheDependencyProvider = CacheDependencyProvider(),
                          context: Context,
                          localCameraSettingsManager: LocalCameraSettingsManager = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()) {
        messageDisplayCache = managerDP.provideMessageDisplayCacheInstance(context)
        // Only the listener map is cleared here; the autoplay-maximum and dismissed flags keep
        // their previous values.
        currentlyPlayingStreamsListeners.clear()
        localSettingsManager = localCameraSettingsManager
    }

    /**
     * Resets the action sheet dismissed state unless the tag is the Feature Screen.
     * */
    fun resetActionSheetStatusValue(tag: String) {
        // The "Feature Screen" tag keeps an earlier dismissal in effect. Any other tag lets the
        // sheet show again on the next over-limit start.
        if (tag != "Feature Screen")
            isActionSheetDismissed = false
    }

    /**
     * Resets the `currentlyPlayingStreamsListeners` and the autoplay maximum streams state.
     */
    fun resetCameraCount() {
        currentlyPlayingStreamsListeners.clear()
        hasReachedMaximumStreamsInAutoplay = false
    }

    private var maximumPlayingStreamsListener: MaximumPlayingStreamsListener? = null
    fun setMaximumPlayingStreamsListener(maximumPlayingStreamsListener: MaximumPlayingStreamsListener?) {
        this.maximumPlayingStreamsListener = maximumPlayingStreamsListener
    }

    /**
     *  Keep Actionsheet from displaying if maximum streams reached event occurred from in-autoplay stream
     */
    fun onStartStreamTriggered(currentlyPlayingStreamsListener: CurrentlyPlayingStreamsListener,
                               cameraId: String?,
                               cameraKey: Int,
                               fromUserInteraction: Boolean,
                               continuePlayingCallback: () -> Unit) {

        // Autoplay starts are refused once 4 streams are running, and a null cameraId is refused
        // from any source. Both cases set the autoplay flag, which silently blocks later autoplay
        // starts until resetCameraCount clears it.
        if ((!fromUserInteraction && currentlyPlayingStreamsListeners.size == 4) || cameraId == null) {
            // We have reached a maximum event or cameraId is null
            hasReachedMaximumStreamsInAutoplay = true
            return
        }

        // Started by the user, or autoplay has not reached the maximum streams yet
        if (fromUserInteraction || !hasReachedMaximumStreamsInAutoplay) {
            // The stream is added before the limit check, so a user start with 4 already playing
            // makes the size 5 and enters the over-limit branch.
            currentlyPlayingStreamsListeners[currentlyPlayingStreamsListener] = cameraId
            localSettingsManager?.setLastLiveCameraSelectedMac(cameraKey, cameraId)

            // We have exceeded the maximum stream limit
            if (currentlyPlayingStreamsListeners.size > 4) {
                // Display the Action Sheet if dismissed value is false and
                // the user has not asked to stop showing it.
                if (!isActionSheetDismissed && messageDisplayCache != null &&
                    !messageDisplayCache!!.maxStreamsReachedDoNotShowAgainValue) {
                    // The new stream stays in the map without continuePlayingCallback being
                    // called; onMaximumStreamsReachedActionSheetDismiss later stops the oldest
                    // stream and resumes the newest through its listener.
                    maximumPlayingStreamsListener?.onShowMaximumStreamsReachedActionSheet()
                }
                // Otherwise stop the oldest stream and keep playing the new one
                else {
                    // Stopping the oldest stream brings the count back to 4 before the new stream
                    // continues.
                    removeAndStopStream()
                    continuePlayingCallback()
                }
                return
            }
            else {
                continuePlayingCallback()
            }
        }
    }

    /**
     * Removes the ability to listen to maximum stream limit state once the stream has ended
     **/
    fun onStreamEnd(currentlyPlayingStreamsListener: CurrentlyPlayingStreamsListener) {
        currentlyPlayingStreamsListeners.remove(currentlyPlayingStreamsListener)
    }

    /**
     * Sets the `isActionSheetDismissed` value to true and continues to play
     * the newest added camera stream.
     **/
    fun onMaximumStreamsReachedActionSheetDismiss() {
        isActionSheetDismissed = true
        // The dismissed flag is set even when nothing is playing, so later over-limit starts stop
        // the oldest stream without showing the sheet again.
        if (currentlyPlayingStreamsListeners.isEmpty()) { return }

        // The oldest stream is stopped only while still over the limit; streams that ended while
        // the sheet was up may already have made room.
        if (currentlyPlayingStreamsListeners.size > 4) removeAndStopStream()
        // The newest camera stream should be displayed to the user.
        currentlyPlayingStreamsListeners.keys.lastOrNull()?.onContinuePlayingStream()
    }

    /**
     *  Notifies a Video Cell to stop the current stream
     **/
    private fun removeAndStopStream(currentlyPlayingStreamsListener: CurrentlyPlayingStreamsListener? = null) {
        if (currentlyPlayingStreamsListeners.isEmpty()) { return }
        val stoppedStream = (currentlyPlayingStreamsListener ?: currentlyPlayingStreamsListeners.keys.first())
        currentlyPlayingStreamsListeners.remove(stoppedStream)

        stoppedStream.onStopStream()
    }

    /**
     * Returns true if the cameraId exists in the list of currently active streams.
     **/
    fun isActiveStream(cameraId: String): Boolean {
        // Linear scan of the values; one cameraId may appear under several listeners.
        return currentlyPlayingStreamsListeners.values.contains(cameraId)
    }
}
