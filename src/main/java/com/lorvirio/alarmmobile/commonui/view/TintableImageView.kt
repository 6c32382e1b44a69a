package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose glyph can be tinted with a colour.
 */
class TintableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    fun setImageTintColor(@ColorInt color: Int) {
        imageTintList = ColorStateList.valueOf(color)
    }
}
