/*
 * Every view is taken from the first troubleshoot binding variant that exists (non-MVTU, MVTU,
 * MVTU grid), so each operation does nothing for a view that none of them provides. Clicks reach
 * the overlay's listener only after attachListener. showOverlay makes visible again every button
 * that hideTroubleshootButton or hideAllButtons may have hidden, while hideOverlay hides only the
 * container.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

/**
 * Wrapper responsible for showing and hiding the "cannot connect" (troubleshoot) layout of the
 * video overlay: a message with retry and troubleshoot buttons. `View` passed to the constructor
 * must be the root view of the video overlay.
 */
class TroubleshootOverlayWrapper(rootView: View, wrapperConfig: LiveVideoWrapperConfig) {

    private val nonMvtuBinding = LayoutDisplayUIProvider.provideNonMvtuLiveTroubleshootBinding(rootView)
    /**
     * The MVTU variants are requested only according to the config's isMVTUComboPlayer flag.
     */
    private val mvtuBinding = LayoutDisplayUIProvider.provideMvtuLiveTroubleshootBinding(rootView, wrapperConfig.isMVTUComboPlayer)
    private val mvtuGridBinding = LayoutDisplayUIProvider.provideMvtuGridLiveTroubleshootBinding(rootView, wrapperConfig.isMVTUComboPlayer)

    private val container: View? = nonMvtuBinding?.liveVideoCantConnectContainer
        ?: mvtuBinding?.liveVideoCantConnectContainer
        ?: mvtuGridBinding?.liveVideoCantConnectContainer
    private val message: TextView? = nonMvtuBinding?.liveVideoCantConnectMessage
        ?: mvtuBinding?.liveVideoCantConnectMessage
        ?: mvtuGridBinding?.liveVideoCantConnectMessage
    private val buttons: LinearLayout? = nonMvtuBinding?.liveVideoCantConnectButtons
        ?: mvtuBinding?.liveVideoCantConnectButtons
        ?: mvtuGridBinding?.liveVideoCantConnectButtons
    private val retryButton: View? = nonMvtuBinding?.liveVideoRetryButton
        ?: mvtuBinding?.liveVideoRetryButton
        ?: mvtuGridBinding?.liveVideoRetryButton
    private val troubleshootButton: View? = nonMvtuBinding?.liveVideoTroubleshootButton
        ?: mvtuBinding?.liveVideoTroubleshootButton
        ?: mvtuGridBinding?.liveVideoTroubleshootButton

    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        retryButton?.setOnClickListener { listener.onRetryClicked() }
        troubleshootButton?.setOnClickListener { listener.onTroubleshootClicked() }
        // A tap anywhere on the message container counts as a tap on the overlay.
        container?.setOnClickListener { listener.onTroubleshootOverlayClicked() }
        container?.setOnLongClickListener {
            listener.onTroubleshootOverlayLongClicked()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /** Shows the layout with both buttons, side by side or stacked. */
    fun showOverlay(areButtonsVertical: Boolean = false) {
        // The buttons are made visible again each time, so earlier hide calls do not carry over to
        // the next showing.
        container?.visibility = VISIBLE
        buttons?.visibility = VISIBLE
        buttons?.orientation = if (areButtonsVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        retryButton?.visibility = VISIBLE
        troubleshootButton?.visibility = VISIBLE
    }

    fun hideOverlay() {
        // The buttons keep their own visibility here; the next showOverlay resets it.
        container?.visibility = GONE
    }

    fun hideTroubleshootButton() {
        troubleshootButton?.visibility = GONE
    }

    fun hideAllButtons() {
        // Hides the whole row, both buttons included; only the message stays.
        buttons?.visibility = GONE
    }

    fun setDefaultInfoMessage() {
        // Puts back the standard "cannot connect" text after a custom message from setInfoMessage.
        message?.setText(R.string.live_video_cant_connect_message)
    }

    fun setInfoMessage(infoMessage: String) {
        message?.text = infoMessage
    }

    /**
     * Also false when no variant supplies the container.
     */
    fun isVisible(): Boolean = container?.visibility == VISIBLE
}
