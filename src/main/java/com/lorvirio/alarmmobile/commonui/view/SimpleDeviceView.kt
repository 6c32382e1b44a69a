/*
 * Builds, in code, a horizontal row with a glyph and two stacked texts, sized by the chosen
 * ViewStyle, and fills it from a DevicePresentable. The constructor lays out the views once. bind
 * only changes their content, colours, enabled state and content description, so it can run again
 * for each new presentable.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable

/**
 * A device's glyph, name and state in a row, as a dashboard card page ([ViewStyle.CARD], larger)
 * or an action sheet row ([ViewStyle.ACTION_SHEET]).
 */
open class SimpleDeviceView(context: Context, private val viewStyle: ViewStyle) : LinearLayout(context) {

    /**
     * Glyph size in dp and name text size in sp for each style. The glyph size is turned into
     * pixels with the screen density.
     */
    enum class ViewStyle(val iconSizeDp: Int, val nameSizeSp: Float) {
        CARD(64, 18f),
        ACTION_SHEET(40, 16f)
    }

    private val density = resources.displayMetrics.density
    val icon = ImageView(context)
    val nameText = AlarmTextView(context)
    val statusText = AlarmTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp in pixels, e.g. 48 at density 3. It is used for the side padding and the glyph's
        // end margin, and halved for the top and bottom padding.
        val padding = (16 * density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val iconSize = (viewStyle.iconSizeDp * density).toInt()
        addView(icon, LayoutParams(iconSize, iconSize).apply { marginEnd = padding })
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewStyle.nameSizeSp)
        nameText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        texts.addView(nameText)
        texts.addView(statusText)
        // A width of 0 with weight 1 lets the text column take all the width left after the glyph.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Shows [presentable]: its HD glyph tinted in its state colour, its name and its state text.
     */
    open fun bind(presentable: DevicePresentable<*>) {
        // CARD uses the HD glyph and HD state colour, and ACTION_SHEET uses the plain ones. A
        // value of 0 clears the glyph or the tint instead of setting it.
        val iconRes = if (viewStyle == ViewStyle.CARD) presentable.iconHd else presentable.icon
        if (iconRes != 0) icon.setImageResource(iconRes) else icon.setImageDrawable(null)
        val stateColor = if (viewStyle == ViewStyle.CARD) presentable.deviceStatusColorHd else presentable.deviceStatusColor
        ImageViewCompat.setImageTintList(icon, if (stateColor != 0) ColorStateList.valueOf(stateColor) else null)
        nameText.text = presentable.deviceDescription
        statusText.text = presentable.deviceStatusDescription
        val textColor = presentable.deviceStatusDescriptionColor
        statusText.setTextColor(if (textColor != 0) textColor else ContextCompat.getColor(context, R.color.text_secondary))
        isEnabled = presentable.isEnabled
        // Null or empty parts are dropped, so a device with no state text is read out as its name
        // alone, with no trailing comma.
        contentDescription = listOf(presentable.deviceDescription, presentable.deviceStatusDescription)
            .filter { !it.isNullOrEmpty() }.joinToString(", ")
    }
}
