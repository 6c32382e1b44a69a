/*
 * Forwards RecyclerView scroll and layout events to the AI search bubble. Each scroll delta, and
 * each arrival at the idle state, goes to the presenter together with the bubble container's
 * current height. A layout change that leaves the list unable to scroll in either direction resets
 * the bubble through the callback with 0. A single instance acts as both scroll listener and
 * layout-change listener, so it must be registered for both.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter

class AiSearchBubbleRecyclerViewListeners(
    private val presenter: AiSearchPresenter,
    private val bubbleContainer: ComposeView,
    private val recyclerView: RecyclerView,
    private val animateAiSearchBubblePosition: (Float) -> Unit,
) : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // The height is read on every call, so it tracks the bubble's current measured size. It is
        // 0 before the container has been laid out.
        presenter.onAiSearchBubbleScrolled(dy, bubbleContainer.height.toFloat())
    }

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Only the move to idle is reported, with the absolute vertical scroll offset, so the
        // presenter can settle the bubble once a drag or fling ends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.onAiSearchBubbleScrollStopped(
                bubbleContainer.height.toFloat(),
                recyclerView.computeVerticalScrollOffset(),
            )
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // -1 checks upward and 1 checks downward. When neither is possible the content fits, no
        // scroll events arrive to move the bubble, so it is animated back to 0.
        if (!recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
            animateAiSearchBubblePosition(0f)
        }
    }

    companion object
}
