/*
 * Wraps Material's TabRow in the app's colours: a surface background, the branding accent for the
 * selected content and the indicator, and the secondary text colour for unselected tabs. The
 * caller owns the selection. The row shows whatever selectedTabIndex it is given and only reports
 * taps through onTabSelected.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * Tabs named [tabNames], the selected one underlined in the branding accent colour.
 */
@Composable
fun BrandedTabRow(
    selectedTabIndex: Int,
    tabNames: List<String>,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = colorResource(R.color.background_surface),
        contentColor = AlarmTheme.brandingColor.accent,
        indicator = { positions ->
            if (selectedTabIndex in positions.indices) {
                // The underline is drawn only when selectedTabIndex is one of the indicator
                // positions. An index such as -1, for no tab selected, or one past the last tab
                // therefore draws no underline instead of failing the list lookup.
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(positions[selectedTabIndex]),
                    color = AlarmTheme.brandingColor.accent
                )
            }
        }
    ) {
        // Tabs follow the order of tabNames, and a tap reports the tab's list position; tapping
        // the third name calls onTabSelected(2).
        tabNames.forEachIndexed { index, name ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                text = { Text(text = name, style = AlarmTextStyles.body2) },
                unselectedContentColor = colorResource(R.color.text_secondary)
            )
        }
    }
}
