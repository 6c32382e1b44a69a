package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.commonui.R

/**
 * Pull to refresh with the spinner in the branding accent colour.
 */
class AlarmSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.branding_accent))
    }
}
