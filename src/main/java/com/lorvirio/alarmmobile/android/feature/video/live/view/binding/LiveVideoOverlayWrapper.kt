/*
 * Shows and switches the overlays drawn over a live video view: restart, troubleshoot,
 * privacy-mode and a plain error text. It builds one binding adapter whose root view may be null,
 * and only when that root exists does it create the three overlay wrappers and two text bindings,
 * all bound to the same root and wired to the same listener at construction. Most show methods
 * first call hideInfoViews to hide the text views and reset the root background, then hide the
 * competing overlay, show their own and set the final background. With a null root every call does
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LiveVideoConnectionTextBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoTextViewLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState
import com.lorvirio.alarmmobile.commonui.util.applyBackgroundColor

/**
 * Class responsible for showing various video overlay screens:
 * * "restart", which shows a button to restart the video,
 * * "troubleshoot", which shows information on why playback was stopped and some troubleshooting
 * instructions,
 * * privacy-mode placeholder, which is shown when a privacy-mode cameras is displayed,
 * * arbitrary error message.
 */
class LiveVideoOverlayWrapper(
    parent: ViewGroup,
    listener: OnClickListener,
    wrapperConfig: LiveVideoWrapperConfig
) {

    /**
     * The MVTU flag comes from wrapperConfig.isMVTUComboPlayer; the adapter's nullable root is
     * what every wrapper and binding below is built from.
     */
    private val liveVideoOverlayBindingAdapter = LiveVideoOverlayBindingAdapter(
        parentView = parent,
        isMVTU = wrapperConfig.isMVTUComboPlayer
    )

    /**
     * Each wrapper gets the listener once here, and no method attaches a different listener later.
     */
    private val restartOverlayWrapper = liveVideoOverlayBindingAdapter.root?.let {
        RestartOverlayWrapper(
            rootView = it,
            isCompactLayout = wrapperConfig.isCompact,
            isMVTU = wrapperConfig.isMVTUComboPlayer,
            cameraName = wrapperConfig.cameraName,
        ).also { wrapper ->
            wrapper.attachListener(listener)
        }
    }
    private val troubleshootOverlayWrapper = liveVideoOverlayBindingAdapter.root?.let {
        TroubleshootOverlayWrapper(
            rootView = it,
            wrapperConfig = wrapperConfig
        ).also { wrapper ->
            wrapper.attachListener(listener)
        }
    }
    /**
     * hideOverlays does not hide this overlay; only setPrivacyModeOverlayState changes its
     * visibility.
     */
    private val privacyModeOverlayWrapper = liveVideoOverlayBindingAdapter.root?.let {
        PrivacyModeOverlayWrapper(
            rootView = it,
            isCompactLayout = wrapperConfig.isCompact,
        ).also { wrapper -> wrapper.attachListener(listener) }
    }

    /**
     * The wrappers route their view taps to these callbacks: restart from the restart layout,
     * privacy-mode ones from the privacy overlay, the rest from the troubleshoot layout.
     */
    interface OnClickListener {
        fun onRestartClicked()
        fun onRetryClicked()
        fun onTroubleshootClicked()
        fun onTroubleshootOverlayClicked()
        fun onTroubleshootOverlayLongClicked()
        fun onPrivacyModeOverlayButtonClicked()
        fun onPrivacyModeOverlayClicked()
    }

    /**
     * Both text bindings bind to the same root as the overlays, so their views live in one
     * hierarchy.
     */
    private val notSupportedBinding =
        liveVideoOverlayBindingAdapter.root?.let { LiveVideoTextViewLayoutBinding.bind(it) }

    private val videoOverlayPopupMessageTextBinding =
        liveVideoOverlayBindingAdapter.root?.let { LiveVideoConnectionTextBinding.bind(it) }

    fun rootView(): ConstraintLayout? = liveVideoOverlayBindingAdapter.root

    /**
     * hideInfoViews also sets this text to GONE, so any show method hides it again.
     */
    fun setVideoOverlayPopupMessageVisibility(isVisible: Boolean) {
        videoOverlayPopupMessageTextBinding?.videoOverlayPopupMessageText?.visibility =
            if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setVideOverlayPopupMessageText(@StringRes messageId: Int) {
        videoOverlayPopupMessageTextBinding?.videoOverlayPopupMessageText?.setText(messageId)
    }

    fun showErrorMessage(
        @StringRes messageId: Int,
        showPlaybackErrorLayout: Boolean
    ) {
        // Clears restart and troubleshoot overlays and the other text views so the error text is
        // the only message; the privacy overlay is left as it is.
        hideOverlays()
        hideInfoViews()

        notSupportedBinding?.tvNotSupported?.let { view ->
            view.visibility = View.VISIBLE
            view.setText(messageId)

            // When the flag is false the text view keeps whatever background and text colors it
            // already has.
            if (showPlaybackErrorLayout) {
                view.setBackgroundColor(view.resources.getColor(R.color.transparent, view.context.theme))
                view.setTextColor(view.resources.getColor(R.color.white, view.context.theme))
            }
        }
    }

    /**
     * hideInfoViews sets the root background to transparent, and the error background is applied
     * at the end, so the order of these steps decides the final color.
     */
    fun showTroubleshootLayout(config: TroubleshootLayoutConfig) {
        hideInfoViews()
        restartOverlayWrapper?.hideOverlay()
        troubleshootOverlayWrapper?.showOverlay(config.areButtonsVertical)
        if (config.hideTroubleshootButton) {
            troubleshootOverlayWrapper?.hideTroubleshootButton()
        }

        // An empty override falls back to the default message; any other string replaces it.
        if (config.infoMessageOverride.isEmpty()) {
            troubleshootOverlayWrapper?.setDefaultInfoMessage()
        } else {
            troubleshootOverlayWrapper?.setInfoMessage(config.infoMessageOverride)
        }

        liveVideoOverlayBindingAdapter.root?.let {
            it.applyBackgroundColor(LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor())
        }
    }

    /**
     * Like showTroubleshootLayout, but calls showOverlay with its defaults and hides every button,
     * so only the message shows.
     */
    fun showTroubleshootLayoutAndHideButtons(infoMessageOverride: String) {
        hideInfoViews()
        restartOverlayWrapper?.hideOverlay()
        troubleshootOverlayWrapper?.showOverlay()
        troubleshootOverlayWrapper?.hideAllButtons()

        if (infoMessageOverride.isEmpty()) {
            troubleshootOverlayWrapper?.setDefaultInfoMessage()
        } else {
            troubleshootOverlayWrapper?.setInfoMessage(infoMessageOverride)
        }

        liveVideoOverlayBindingAdapter.root?.let {
            it.applyBackgroundColor(LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor())
        }
    }

    /**
     * Only Stopped gets the error background. For example, Loading shows the progress bar over a
     * transparent root, while Stopped shows the restart elements over the error color.
     */
    fun updateRestartLayout(state: RestartLayoutState) {
        hideInfoViews()
        troubleshootOverlayWrapper?.hideOverlay()

        val backgroundColor = when (state) {
            RestartLayoutState.NotStarted -> {
                restartOverlayWrapper?.showNotStarted()
                R.color.transparent
            }

            RestartLayoutState.Hidden -> {
                restartOverlayWrapper?.hideOverlay()
                R.color.transparent
            }

            RestartLayoutState.Loading -> {
                restartOverlayWrapper?.showLoading()
                R.color.transparent
            }

            RestartLayoutState.Stopped -> {
                restartOverlayWrapper?.showStopped()
                LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor()
            }
        }
        // Runs after hideInfoViews reset the background, so the color picked above is the one that
        // remains.
        liveVideoOverlayBindingAdapter.root?.let { it.applyBackgroundColor(backgroundColor) }
    }

    fun hideOverlays() {
        restartOverlayWrapper?.hideOverlay()
        troubleshootOverlayWrapper?.hideOverlay()
    }

    /**
     * Resets the root background to transparent and hides both text views without touching any
     * overlay.
     */
    fun hideInfoViews() {
        liveVideoOverlayBindingAdapter.root?.let {
            it.applyBackgroundColor(R.color.transparent)
        }
        videoOverlayPopupMessageTextBinding?.videoOverlayPopupMessageText?.visibility = View.GONE
        notSupportedBinding?.tvNotSupported?.visibility = View.GONE
    }

    fun setPrivacyModeOverlayState(state: PrivacyModeOverlayUiState) {
        privacyModeOverlayWrapper?.setState(state)
    }

    /**
     * The comparison with true turns a null wrapper into false.
     */
    fun isPrivacyModeOverlayVisible() = privacyModeOverlayWrapper?.isVisible() == true

    /**
     * The two text views are not counted, so a visible error message alone gives false.
     */
    fun isAnyOverlayVisible() =
        isPrivacyModeOverlayVisible() || restartOverlayWrapper?.isVisible() == true || troubleshootOverlayWrapper?.isVisible() == true
}
