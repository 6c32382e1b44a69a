/*
 * Builds a spannable block from an optional HTML description, then one paragraph per item, with a
 * blank line after each item.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.core.text.HtmlCompat

object ListFormatter {
    fun format(descriptionHtml: String? = null, items: List<String>, gap: Int): SpannableStringBuilder {
        val str = SpannableStringBuilder()
        if (!descriptionHtml.isNullOrBlank()) str.append(HtmlCompat.fromHtml(descriptionHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))

        items.forEach { item ->
            val start = str.length
            str.append(item).append("\n\n")
            // The first line of each item starts at margin 0, and its wrapped lines are indented
            // by gap pixels; the span also covers the trailing blank line.
            str.setSpan(LeadingMarginSpan.Standard(0, gap), start, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return str
    }
}
