/*
 * Builds inline alert bubbles in Compose. Every public variant passes its arguments to the private
 * Bubble. Bubble draws a rounded row in the elevated background colour holding an optional leading
 * icon, a column with an optional title, body and actions, and an optional trailing icon that can
 * be made clickable. PointerPosition decides whether a small triangle is drawn above the row,
 * below it or not at all, and where along the width it sits. A preview at the end lays out several
 * variants.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * Where the pointer of an alert bubble sits, pointing at what the alert is about.
 */
enum class PointerPosition(val onTop: Boolean?, val horizontal: Alignment.Horizontal) {
    /**
     * A null onTop matches neither of Bubble's true and false checks, so no pointer is drawn.
     */
    None(null, Alignment.CenterHorizontally),
    /**
     * Start and End follow the layout direction, so in a right-to-left layout a leading pointer
     * sits at the right.
     */
    TopLeading(true, Alignment.Start),
    TopCenter(true, Alignment.CenterHorizontally),
    TopTrailing(true, Alignment.End),
    BottomLeading(false, Alignment.Start),
    BottomCenter(false, Alignment.CenterHorizontally),
    BottomTrailing(false, Alignment.End)
}

/**
 * Inline alerts: a rounded bubble with an icon, an optional title and body, and the kind's own
 * controls.
 */
object InlineAlert {

    /** Empty actionable content, the default for [Actionable]. */
    private val emptyActionableContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * An alert that only informs. [groupedIconResId] is an extra glyph at the end of the bubble.
     */
    @Composable
    fun Default(
        @DrawableRes iconResId: Int,
        modifier: Modifier = Modifier,
        title: String? = null,
        body: String? = null,
        position: PointerPosition = PointerPosition.None,
        @DrawableRes groupedIconResId: Int? = null
    ) {
        // Color.Unspecified makes Bubble use the orange accent for the icon. The grouped icon
        // becomes the trailing icon with no click handler, so tapping it does nothing.
        Bubble(modifier, position, iconResId, Color.Unspecified, title, body, endIcon = groupedIconResId)
    }

    /**
     * An alert the user acknowledges by tapping its close button. A null [icon] shows no icon.
     */
    @Composable
    fun Default(
        title: String?,
        subtitle: String?,
        @DrawableRes icon: Int?,
        iconTint: Color,
        onAcknowledge: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The circle-x glyph becomes a clickable trailing icon that calls onAcknowledge. A null
        // icon skips the leading icon entirely, and a specified iconTint is used as given.
        Bubble(modifier, PointerPosition.None, icon, iconTint, title, subtitle, endIcon = R.drawable.icn_circle_x, onEndIconClick = onAcknowledge)
    }

    /**
     * An alert with an action: a [buttonLabel] button calling [onClick], or [actionableContent].
     */
    @Composable
    fun Actionable(
        @DrawableRes iconResId: Int,
        modifier: Modifier = Modifier,
        title: String? = null,
        body: String? = null,
        position: PointerPosition = PointerPosition.None,
        buttonLabel: String? = null,
        onClick: () -> Unit = {},
        actionableContent: @Composable ColumnScope.() -> Unit = emptyActionableContent
    ) {
        // A button and custom content can both appear, the button first. With neither given, the
        // actions lambda is still passed and simply draws nothing.
        Bubble(modifier, position, iconResId, Color.Unspecified, title, body) {
            buttonLabel?.let { label -> ActionText(label, onClick) }
            actionableContent()
        }
    }

    /**
     * An alert with one action button; hidden while [shouldHide] is true.
     */
    @Composable
    fun Actionable(
        actionButtonText: String,
        onActionClicked: () -> Unit,
        inlineAlertDescription: String,
        @DrawableRes iconGlyph: Int,
        modifier: Modifier = Modifier,
        shouldHide: Boolean = false,
        inlineAlertTitle: String? = null,
        iconTint: Color = Color.Unspecified
    ) {
        // Returning before Bubble emits nothing, so a hidden alert takes no space in the layout.
        if (shouldHide) return
        Bubble(modifier, PointerPosition.None, iconGlyph, iconTint, inlineAlertTitle, inlineAlertDescription) {
            ActionText(actionButtonText, onActionClicked)
        }
    }

    /**
     * An alert with a close button calling [onDismiss].
     */
    @Composable
    fun Dismissable(
        @DrawableRes iconResId: Int,
        title: String?,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        body: String? = null,
        position: PointerPosition = PointerPosition.None
    ) {
        // Same close-button layout as the acknowledge variant, but this variant also takes a
        // pointer position.
        Bubble(modifier, position, iconResId, Color.Unspecified, title, body, endIcon = R.drawable.icn_circle_x, onEndIconClick = onDismiss)
    }

    @Composable
    private fun ActionText(label: String, onClick: () -> Unit) {
        // The label is upper-cased here with a locale-independent mapping, so "retry" shows as
        // "RETRY" in any device language.
        TextButton(onClick = onClick) {
            Text(text = label.uppercase(), color = AlarmTheme.brandingColor.accent, fontWeight = AlarmFontWeight.bold, style = AlarmTextStyles.body2)
        }
    }

    /**
     * icon, endIcon and actions are each optional; when one is null, its part is simply not
     * emitted.
     */
    @Composable
    private fun Bubble(
        modifier: Modifier,
        position: PointerPosition,
        @DrawableRes icon: Int?,
        iconTint: Color,
        title: String?,
        body: String?,
        @DrawableRes endIcon: Int? = null,
        onEndIconClick: (() -> Unit)? = null,
        actions: (@Composable ColumnScope.() -> Unit)? = null
    ) {
        val bubbleColor = colorResource(R.color.background_elevated)
        // Color.Unspecified serves as the marker for "use the default", so a caller cannot ask for
        // an unspecified tint.
        val tint = if (iconTint == Color.Unspecified) colorResource(R.color.adc_accent_orange) else iconTint
        // The pointer and the bubble share one column and one colour, so the triangle looks
        // attached to the rounded row.
        Column(modifier = modifier.fillMaxWidth()) {
            // The comparison with true is needed because onTop is nullable; None's null draws no
            // pointer here or below.
            if (position.onTop == true) Pointer(position, bubbleColor, pointingUp = true)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bubbleColor, RoundedCornerShape(8.dp))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The icon has no content description, so screen readers rely on the title and
                // body text.
                icon?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp), tint = tint) }
                // Weight 1 gives the text column all remaining width, which keeps the trailing
                // icon against the end edge.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    title?.let { Text(it, color = colorResource(R.color.text_primary), fontWeight = AlarmFontWeight.bold, style = AlarmTextStyles.body) }
                    body?.let { Text(it, color = colorResource(R.color.text_secondary), style = AlarmTextStyles.body2) }
                    // Actions run in the text column's scope, so buttons stack under the body with
                    // the same 4dp spacing.
                    actions?.invoke(this)
                }
                endIcon?.let {
                    // With no handler the modifier stays empty, so the trailing icon is not
                    // clickable, as in the grouped-icon case.
                    val clickable = onEndIconClick?.let { click -> Modifier.clickable(onClick = click) } ?: Modifier
                    Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp).then(clickable), tint = colorResource(R.color.gray_60))
                }
            }
            if (position.onTop == false) Pointer(position, bubbleColor, pointingUp = false)
        }
    }

    /**
     * This is a ColumnScope extension so the canvas can use align inside Bubble's outer column.
     */
    @Composable
    private fun ColumnScope.Pointer(position: PointerPosition, color: Color, pointingUp: Boolean) {
        // The 16dp horizontal padding keeps a leading or trailing pointer away from the bubble's
        // rounded corners; the triangle itself is 16 by 8 dp.
        Canvas(
            modifier = Modifier
                .align(position.horizontal)
                .padding(horizontal = 16.dp)
                .size(width = 16.dp, height = 8.dp)
        ) {
            val path = Path().apply {
                if (pointingUp) {
                    // Upward triangle: the base runs along the canvas's bottom edge, next to the
                    // bubble, and the apex is at the top centre. On a 16 by 8 canvas the points
                    // are (0,8), (8,0) and (16,8).
                    moveTo(0f, size.height); lineTo(size.width / 2, 0f); lineTo(size.width, size.height)
                } else {
                    // Downward triangle: the base runs along the top edge, touching the bubble
                    // above it, and the apex is at the bottom centre.
                    moveTo(0f, 0f); lineTo(size.width / 2, size.height); lineTo(size.width, 0f)
                }
                close()
            }
            // drawPath fills the closed triangle by default, in the bubble's colour.
            drawPath(path, color)
        }
    }
}

/**
 * Preview of the available [InlineAlert] components.
 */
@Suppress("MagicNumber")
@Composable
internal fun InlineAlertPreview() {
    // Stacks the previews left-aligned with 16dp gaps so the pointer positions can be compared.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Every alert below shares this icon; pointerPosition is used only by the first
        // Actionable, while the others pass a position inline so several PointerPosition values
        // appear.
        val drawableRes = R.drawable.icn_warning
        val pointerPosition = PointerPosition.BottomLeading

        // BottomCenter draws the pointer centred below the bubble.
        InlineAlert.Default(
            iconResId = drawableRes,
            title = "Alert Title",
            body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
            position = PointerPosition.BottomCenter
        )
        InlineAlert.Actionable(
            iconResId = drawableRes,
            title = "Alert Title",
            body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
            position = pointerPosition,
            buttonLabel = "ACTIONABLE BUTTON",
            onClick = {}
        )
        // Supplies actionableContent instead of buttonLabel and onClick, placing two buttons in
        // the alert's ColumnScope.
        InlineAlert.Actionable(
            iconResId = drawableRes,
            title = "Alert Title",
            body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
            position = PointerPosition.TopLeading,
            actionableContent = {
                Button.Branded("PRIMARY BUTTON", onClick = {}, fillMaxWidth = false)
                Button.Default("SECONDARY BUTTON", onClick = {}, fillMaxWidth = false)
            }
        )
        // Omits the title to preview a body-only alert with long text.
        InlineAlert.Default(
            iconResId = drawableRes,
            body =
            "Your current privacy zone intersects with one of your analytics rules. This may cause your rule to miss some activity.",
            position = PointerPosition.TopTrailing
        )
        // Passes neither body nor position, previewing a title with a grouped icon.
        InlineAlert.Default(
            iconResId = drawableRes,
            title = "Alert Title",
            groupedIconResId = R.drawable.icn_chevron_right
        )
        // Only the required arguments are given, showing a close button with no body and no
        // pointer.
        InlineAlert.Dismissable(iconResId = drawableRes, title = "Alert Title", onDismiss = {})
    }
}
