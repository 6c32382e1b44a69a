/*
 * Turns each UiText variant into a string: plain text as is, resources through getString, and
 * plurals through getQuantityString, where quantity picks the plural form. Any data is spread as
 * format arguments. The composable overloads resolve against LocalContext.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Resolves the text against [context]'s resources.
 */
fun UiText.getString(context: Context): String = when (this) {
    is UiText.Text -> text
    is UiText.Resource -> context.getString(resId)
    is UiText.ResourceFormat -> context.getString(resId, *data)
    is UiText.PluralResource -> context.resources.getQuantityString(resId, quantity)
    is UiText.PluralResourceFormat -> context.resources.getQuantityString(resId, quantity, *data)
}

/**
 * Resolves the text in a composable, against the current context.
 */
@Composable
fun UiText.getString(): String = getString(LocalContext.current)

/**
 * The JVM name avoids a clash with the extension above, which compiles to the same static
 * signature.
 */
@Composable
@JvmName("getStringOf")
fun getString(uiText: UiText): String = uiText.getString(LocalContext.current)

fun emptyUiText(): UiText = UiText.Text("")
