/*
 * Builds themed dropdown menus in Compose. The generic CustomDropdownMenu draws the material menu
 * on an elevated background with 4dp rounded corners and hands each item, with its index, to a
 * caller-supplied slot. DropdownMenu fills that slot with a clickable row that reports the clicked
 * index and then dismisses the menu. Each row shows an optional start icon, text, an optional end
 * icon, a check mark when selected, and an optional divider beneath.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import kotlinx.collections.immutable.ImmutableList

@Composable
fun DropdownMenu(
    items: ImmutableList<DropdownMenuItemData>,
    expanded: Boolean,
    onDropdownMenuItemClick: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Content padding is zero because DropdownMenuItemContent applies its own 12dp padding. On
    // click, the index is reported before onDismissRequest, so the caller handles the selection
    // while the menu is still expanded.
    CustomDropdownMenu(
        items = items,
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) { index, data ->
        DropdownMenuItem(
            onClick = {
                onDropdownMenuItemClick(index)
                onDismissRequest()
            },
            contentPadding = PaddingValues(0.dp),
        ) {
            DropdownMenuItemContent(
                data = data,
            )
        }
    }
}

@Composable
fun <T> CustomDropdownMenu(
    items: ImmutableList<T>,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    itemContent: @Composable (Int, T) -> Unit,
) {
    // The qualified name stops this call from resolving to the DropdownMenu declared in this file.
    androidx.compose.material.DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(
            colorResource(R.color.background_elevated),
            shape = RoundedCornerShape(4.dp)
        ),
    ) {
        // The index is the item's position in items, which is what DropdownMenu later reports on
        // click.
        items.forEachIndexed { index, item -> itemContent(index, item) }
    }
}

@Composable
private fun DropdownMenuItemContent(
    data: DropdownMenuItemData,
    modifier: Modifier = Modifier,
) {
    // The Column places the divider below the padded row, so the divider is not inset by the 12dp
    // padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            data.startIcon?.let { MenuItemIcon(it) }
            // weight(1f) gives the text all remaining width, pushing any end icon and check mark
            // to the trailing edge.
            Text(
                text = data.text,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_primary)
            )
            data.endIcon?.let { MenuItemIcon(it) }
            // When an end icon is also set, the check mark appears after it.
            if (data.isSelected) {
                MenuItemIcon(R.drawable.icn_check)
            }
        }
        if (data.showDivider)
            Divider()
    }
}

@Composable
private fun MenuItemIcon(@DrawableRes iconRes: Int) {
    // A null contentDescription marks every menu icon as decorative for accessibility.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = colorResource(R.color.gray_80)
    )
}
