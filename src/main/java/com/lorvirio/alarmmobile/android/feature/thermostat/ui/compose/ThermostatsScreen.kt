/*
 * Shows a tab row above a horizontal pager, with one page per entry in `state.tabNames`; each page
 * displays its tab name as text. Tab taps and swipes are kept in step through `selectedTabIndex`.
 * A tap sets the index, and an effect then animates the pager to that page. When a swipe settles,
 * the settled page is written back to the index.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatsPresenterState
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.BrandedTabRow

@Composable
fun ThermostatsScreen(
    state: ThermostatsPresenterState,
    modifier: Modifier = Modifier
) {
    // The page count lambda reads `tabNames.size`, so the pager follows changes to the list; an
    // empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { state.tabNames.size })
    // Starts at the pager's current page and changes on tab taps. It also follows the page the
    // pager settles on after a swipe.
    var selectedTabIndex by remember { mutableIntStateOf(pagerState.currentPage) }

    // Keep the selected index in step with the page the pager comes to rest on
    LaunchedEffect(pagerState.settledPage) {
        // Writing the value the index already holds does not change the key of the scroll effect
        // below, so that effect does not restart.
        selectedTabIndex = pagerState.settledPage
    }

    // Scroll the pager to the tab picked in the tab row
    LaunchedEffect(selectedTabIndex) {
        // After a swipe the pager is already on this page, so this check skips a pointless scroll.
        if (selectedTabIndex != pagerState.currentPage) {
            // A new tap during the animation changes the key, which cancels this scroll and starts
            // one to the new tab.
            pagerState.animateScrollToPage(selectedTabIndex)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_base)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BrandedTabRow(
            selectedTabIndex = pagerState.currentPage,
            tabNames = state.tabNames,
            onTabSelected = { selectedTabIndex = it }
        )

        HorizontalPager(
            state = pagerState,
            verticalAlignment = Alignment.CenterVertically
        ) { page ->
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxHeight()
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = state.tabNames[page],
                    color = colorResource(R.color.gray_80)
                )
            }
        }
    }
}
