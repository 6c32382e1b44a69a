package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * A radio button in the branding accent colour. A null [onClick] only draws the state, for rows
 * that handle the click themselves.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    androidx.compose.material.RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = AlarmTheme.brandingColor.accent,
            unselectedColor = colorResource(R.color.gray_60)
        )
    )
}

/**
 * An on/off switch in the branding accent colour. A null [onCheckedChange] only draws the state.
 */
@Composable
fun Toggle(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AlarmTheme.brandingColor.accent,
            checkedTrackColor = AlarmTheme.brandingColor.accent
        )
    )
}

/**
 * A 24dp box that centres a list item's icon.
 */
@Composable
internal fun IconBox(content: @Composable () -> Unit) {
    Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) { content() }
}
