/*
 * Applies the branding colours to a TabLayout when it is created.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.lorvirio.alarmmobile.commonui.R

/**
 * Tabs whose selected tab is marked in the branding accent colour.
 */
class BrandedTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    /**
     * This runs after TabLayout's own constructor, so these colours override any set in XML.
     * Selected tabs get the accent, and unselected tab text uses text_secondary.
     */
    init {
        val accent = ContextCompat.getColor(context, R.color.branding_accent)
        setSelectedTabIndicatorColor(accent)
        setTabTextColors(ContextCompat.getColor(context, R.color.text_secondary), accent)
    }
}
