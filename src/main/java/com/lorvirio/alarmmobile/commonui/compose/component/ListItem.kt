/*
 * Builds a family of list rows that all pass their layout to ListItemFoundation. Each variant
 * decides what goes in the start and end slots and which interaction modifier wraps the row.
 * Radio, Toggle and Dropdown attach selectable, toggleable or clickable to the caller's modifier,
 * so the whole row takes the input. The inner radio and switch get a null handler and only show
 * the state they are given. Dropdown keeps its open flag in saveable state and shows the selected
 * item's text as the caption, while Header and Divider are separate pieces placed around rows.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Families of list item and components placed under them.
 */
object ListItem {

    /**
     * Forwards every argument unchanged to CustomizedText, so the title, subtitle and caption
     * colours and weights always come from CustomizedText's defaults.
     */
    @Composable
    fun Default(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        caption: String? = null,
        startIcon: (@Composable () -> Unit)? = null,
        endIcon: (@Composable () -> Unit)? = null,
        backgroundColor: Color = Color.Transparent,
        showDivider: Boolean = true,
        dividerInset: Boolean = true,
        enabled: Boolean = true,
        onClick: (() -> Unit)? = null
    ) {
        CustomizedText(
            title = title,
            modifier = modifier,
            subtitle = subtitle,
            caption = caption,
            startIcon = startIcon,
            endIcon = endIcon,
            backgroundColor = backgroundColor,
            showDivider = showDivider,
            dividerInset = dividerInset,
            enabled = enabled,
            onClick = onClick
        )
    }

    /**
     * Section heading row whose padding is deliberately uneven (12dp above, 8dp below) so the
     * label sits closer to the rows it introduces.
     */
    @Composable
    fun Header(
        text: String,
        modifier: Modifier = Modifier,
        icon: (@Composable () -> Unit)? = null
    ) {
        Row(
            modifier = modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The weight lets the text fill all width the icon leaves, which pushes the icon to
            // the end edge; the 8dp gap is only placed between children, so a heading with no icon
            // gets none.
            Text(
                modifier = Modifier.weight(1f),
                text = text.uppercase(),
                color = colorResource(id = R.color.text_secondary),
                fontWeight = AlarmFontWeight.bold,
                style = AlarmTextStyles.body2
            )
            // When icon is null nothing is emitted and the heading text spans the full row.
            icon?.invoke()
        }
    }

    /**
     * The colour defaults call colorResource, so they are resolved during composition at the call
     * site and follow the current resource configuration.
     */
    @Composable
    fun CustomizedText(
        title: String,
        modifier: Modifier = Modifier,
        titleColor: Color = colorResource(id = R.color.text_primary),
        titleWeight: FontWeight = AlarmFontWeight.medium,
        subtitle: String? = null,
        subtitleColor: Color = colorResource(id = R.color.text_secondary),
        subtitleWeight: FontWeight = AlarmFontWeight.regular,
        caption: String? = null,
        captionColor: Color = colorResource(id = R.color.text_primary),
        captionWeight: FontWeight = AlarmFontWeight.regular,
        startIcon: (@Composable () -> Unit)? = null,
        endIcon: (@Composable () -> Unit)? = null,
        backgroundColor: Color = Color.Transparent,
        showDivider: Boolean = true,
        dividerInset: Boolean = true,
        enabled: Boolean = true,
        onClick: (() -> Unit)? = null
    ) {
        // Only an enabled item with a click handler reacts to clicks
        val clickModifier = if (enabled && onClick != null) {
            Modifier.clickable { onClick() }
        } else {
            // A bare Modifier gives the row no click semantics at all, so a disabled or
            // handler-less row is not announced as clickable.
            Modifier
        }

        // Appending the click modifier after the caller's modifier puts any padding the caller
        // passed outside the clickable area and its ripple.
        val finalModifier = modifier.then(clickModifier)

        ListItemFoundation(
            title = title,
            startContent = {
                if (startIcon != null) {
                    // The slot lambda is passed even when startIcon is null; it then emits nothing
                    // and the slot stays empty.
                    IconBox { startIcon() }
                }
            },
            endContent = {
                if (endIcon != null) {
                    IconBox { endIcon() }
                }
            },
            backgroundColor = backgroundColor,
            modifier = finalModifier,
            titleColor = titleColor,
            titleWeight = titleWeight,
            subtitle = subtitle,
            subtitleColor = subtitleColor,
            subtitleWeight = subtitleWeight,
            caption = caption,
            captionColor = captionColor,
            captionWeight = captionWeight,
            showDivider = showDivider,
            dividerInset = dividerInset,
            enabled = enabled
        )
    }

    /**
     * Separator used between rows; with inset true both ends are indented 16dp, and the padding
     * goes after the caller's modifier so it sits inside it.
     */
    @Composable
    fun Divider(modifier: Modifier = Modifier, inset: Boolean = true) {
        androidx.compose.material.Divider(
            modifier = if (inset) modifier.padding(
                horizontal = 16.dp
            ) else modifier,
            color = colorResource(id = R.color.ds_ui_divider)
        )
    }

    /**
     * The selected state is hoisted: the row only reports clicks through onClick, and the caller
     * must pass the new selected value back for the radio to change.
     */
    @Composable
    fun Radio(
        title: String,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        caption: String? = null,
        backgroundColor: Color = Color.Transparent,
        radioAtStart: Boolean = true,
        showDivider: Boolean = true,
        dividerInset: Boolean = true,
        enabled: Boolean = true,
        icon: (@Composable RowScope.() -> Unit)? = null
    ) {
        // Built once so the same radio can be placed in either slot depending on radioAtStart.
        val radioButton: @Composable () -> Unit = {
            RadioButton(
                selected = selected,
                onClick = null
            )
        }

        // The whole row is the single click target with radio-button semantics; the radio gets a
        // null onClick so there are not two nested targets, and when enabled is false onClick is
        // not called.
        val radioModifier = modifier.selectable(
            selected = selected,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick
        )

        ListItemFoundation(
            title = title,
            startContent = {
                if (radioAtStart) {
                    radioButton()
                }
                if (icon != null) {
                    IconBox { icon() }
                }
            },
            endContent = {
                if (!radioAtStart) {
                    radioButton()
                }
                if (caption != null) {
                    // The caption is drawn in the end slot rather than passed to the foundation,
                    // so with radioAtStart false the end slot shows the radio first and then the
                    // caption text.
                    Text(
                        text = caption,
                        modifier = Modifier.padding(end = 4.dp),
                        style = AlarmTextStyles.callout
                    )
                }
            },
            backgroundColor = backgroundColor,
            modifier = radioModifier,
            subtitle = subtitle,
            showDivider = showDivider,
            dividerInset = dividerInset,
            enabled = enabled
        )
    }

    /**
     * Like Radio, the state is hoisted: the switch shows checked exactly as passed in until the
     * caller updates it.
     */
    @Composable
    fun Toggle(
        title: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        backgroundColor: Color = Color.Transparent,
        showDivider: Boolean = true,
        dividerInset: Boolean = true,
        enabled: Boolean = true,
        icon: (@Composable () -> Unit)? = null
    ) {

        // toggleable calls onValueChange with the inverted value, so tapping a row with checked
        // true calls onCheckedChange(false).
        val toggleModifier = modifier.toggleable(
            value = checked,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = onCheckedChange
        )

        ListItemFoundation(
            title = title,
            startContent = {
                if (icon != null) {
                    IconBox { icon() }
                }
            },
            endContent = {
                com.lorvirio.alarmmobile.commonui.compose.component.Toggle(
                    checked = checked,
                    onCheckedChange = null,
                    enabled = enabled
                )
            },
            backgroundColor = backgroundColor,
            modifier = toggleModifier,
            subtitle = subtitle,
            showDivider = showDivider,
            dividerInset = dividerInset,
            enabled = enabled
        )
    }

    @Composable
    fun Dropdown(
        title: String,
        items: ImmutableList<DropdownMenuItemData>,
        onDropdownMenuItemClick: (index: Int) -> Unit,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        icon: (@Composable () -> Unit)? = null,
        backgroundColor: Color = Color.Transparent,
        showDivider: Boolean = true,
        dividerInset: Boolean = true,
        enabled: Boolean = true
    ) {
        // rememberSaveable keeps the menu open or closed across recreation such as rotation; it
        // starts closed.
        var expanded by rememberSaveable { mutableStateOf(false) }
        // Each tap on the row flips the flag, so tapping again while open closes the menu; when
        // enabled is false taps are ignored.
        val clickModifier =
            modifier.clickable(
                enabled = enabled,
                onClick = { expanded = !expanded }
            )

        // Only the first selected item is shown; if none is selected the caption is null, and with
        // items A and B both selected only A's text appears.
        val selectedText = items.firstOrNull { it.isSelected }?.text

        ListItemFoundation(
            title = title,
            startContent = {
                if (icon != null) {
                    IconBox { icon() }
                }
            },
            endContent = {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icn_dropdown_menu),
                        contentDescription = null,
                        tint = AlarmTheme.brandingColor.accent
                    )
                    // Dismissing sets expanded to false, and an item click passes that item's
                    // index in items straight to onDropdownMenuItemClick.
                    DropdownMenu(
                        expanded = expanded,
                        items = items,
                        onDismissRequest = { expanded = false },
                        onDropdownMenuItemClick = onDropdownMenuItemClick
                    )
                }
            },
            backgroundColor = backgroundColor,
            modifier = clickModifier,
            subtitle = subtitle,
            caption = selectedText,
            captionColor = AlarmTheme.brandingColor.accent,
            showDivider = showDivider,
            dividerInset = dividerInset,
            enabled = enabled
        )
    }
}
