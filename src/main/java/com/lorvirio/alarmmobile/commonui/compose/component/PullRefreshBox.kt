/*
 * Wraps the caller's content in a box that turns pull-down gestures into updates of the given
 * PullRefreshState, and overlays a refresh indicator at the top center in the theme's accent
 * color. The caller owns both the state and the refreshing flag. The indicator shows progress
 * while refreshing is true.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

object PullRefreshBox {
    @Composable
    fun Default(
        refreshing: Boolean,
        state: PullRefreshState,
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit
    ) {
        // pullRefresh(state) feeds drags from the content into the same state the indicator reads,
        // so both must receive the same instance.
        Box(
            modifier = modifier.pullRefresh(state),
            contentAlignment = Alignment.TopStart
        ) {
            content()

            // Declared after content() so it draws above it.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AlarmTheme.brandingColor.accent
            )
        }
    }
}
