package com.lorvirio.alarmmobile.android.util

import android.net.Uri
import android.text.SpannableStringBuilder

/**
 * Appends [text], separated by a space from what the builder already holds.
 */
fun SpannableStringBuilder.appendWithSpace(text: CharSequence): SpannableStringBuilder {
    if (isNotEmpty()) append(' ')
    return append(text)
}

/**
 * "1" for true, "0" for false, as settings are sent to the server.
 */
fun Boolean.toZeroOrOneString(): String = if (this) "1" else "0"

/**
 * Splits a query string such as "a=1&b=two%20words" into its decoded name/value pairs; a name
 * without a value maps to an empty string.
 */
fun String.splitQueryString(): Map<String, String> =
    split('&').filter { it.isNotEmpty() }.associate { pair ->
        val name = pair.substringBefore('=')
        val value = if (pair.contains('=')) pair.substringAfter('=') else ""
        Uri.decode(name) to Uri.decode(value)
    }
