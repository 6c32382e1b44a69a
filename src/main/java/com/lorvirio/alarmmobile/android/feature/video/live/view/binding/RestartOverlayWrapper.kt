/*
 * Shows the restart layout through a binding adapter and a Controller chosen once by
 * isCompactLayout. Each state method sets the progress bar and then asks the controller to show or
 * hide the replay button and timeout text together. The controller also wires the replay button to
 * onRestartClicked when the listener is attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

/**
 * Wrapper responsible for showing and hiding view elements belonging to the "restart video" layout.
 * `View` passed to the constructor must be the root view of the video overlay.
 */
class RestartOverlayWrapper(
    rootView: View,
    isCompactLayout: Boolean,
    isMVTU: Boolean,
    cameraName: String,
) {
    private val restartOverlayBindingAdapter = RestartOverlayBindingAdapter(
        rootView = rootView,
        isCompactLayout = isCompactLayout,
        isMVTU = isMVTU,
    )

    /**
     * Both variants wire the replay button the same way; Compact also writes cameraName into the
     * timeout text at creation.
     */
    private val restartOverlayController = if (isCompactLayout) {
        Controller.Compact(restartOverlayBindingAdapter, cameraName)
    } else {
        Controller.Simple(restartOverlayBindingAdapter)
    }

    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        restartOverlayController.onListenerAttached(listener)
    }

    /**
     * Leaves the views exactly as hideOverlay does; the two differ only in what the caller does
     * around them.
     */
    fun showNotStarted() {
        restartOverlayBindingAdapter.progressBar?.visibility = GONE
        restartOverlayController.hideRestartElements()
    }

    fun showLoading() {
        restartOverlayBindingAdapter.progressBar?.visibility = VISIBLE
        restartOverlayController.hideRestartElements()
    }

    fun showStopped() {
        restartOverlayBindingAdapter.progressBar?.visibility = GONE
        restartOverlayController.showRestartElements()
    }

    fun hideOverlay() {
        restartOverlayBindingAdapter.progressBar?.visibility = GONE
        restartOverlayController.hideRestartElements()
    }

    /**
     * Judged by the timeout text, which only showStopped makes visible, so during Loading the
     * progress bar is on screen yet this returns false.
     */
    fun isVisible(): Boolean = restartOverlayBindingAdapter.timeoutTextView()?.visibility == VISIBLE

    /**
     * Sealed, so Simple and Compact are its only subclasses, and both share the show and hide
     * logic below.
     */
    private sealed class Controller(
        protected val restartOverlayBindingAdapter: RestartOverlayBindingAdapter
    ) {
        class Simple(
            restartOverlayBindingAdapter: RestartOverlayBindingAdapter
        ) : Controller(restartOverlayBindingAdapter) {
            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                restartOverlayBindingAdapter.replayButton()?.setOnClickListener { listener.onRestartClicked() }
            }
        }

        class Compact(
            restartOverlayBindingAdapter: RestartOverlayBindingAdapter,
            cameraName: String,
        ) : Controller(restartOverlayBindingAdapter) {
            init {
                // In a compact layout the timeout text shows the camera name in place of its other
                // content.
                restartOverlayBindingAdapter.timeoutTextView()?.text = cameraName
            }

            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                restartOverlayBindingAdapter.replayButton()?.setOnClickListener { listener.onRestartClicked() }
            }
        }

        abstract fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener)

        /**
         * The replay button and timeout text always change visibility together, which keeps
         * isVisible in step with the replay button.
         */
        fun showRestartElements() {
            restartOverlayBindingAdapter.replayButton()?.visibility = VISIBLE
            restartOverlayBindingAdapter.timeoutTextView()?.visibility = VISIBLE
        }

        fun hideRestartElements() {
            restartOverlayBindingAdapter.replayButton()?.visibility = GONE
            restartOverlayBindingAdapter.timeoutTextView()?.visibility = GONE
        }
    }
}
