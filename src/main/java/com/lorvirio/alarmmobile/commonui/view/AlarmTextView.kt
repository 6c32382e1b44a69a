package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view. Layouts use it wherever text is shown.
 */
open class AlarmTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows [text], or hides the view when there is none. */
    fun displayTextOrHide(text: CharSequence?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
