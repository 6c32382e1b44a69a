/*
 * Builds the app theme by reading branding colours from resources. Those colours go both into a
 * composition local and into a copy of the Material light or dark palette, and together they wrap
 * the given content. AlarmTheme.brandingColor reads that local back inside the content. The
 * ComposeView helpers route view-based screens through the same theme and tie the composition's
 * disposal to the view tree's lifecycle.
 */
package com.lorvirio.alarmmobile.commonui.compose.theme

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import com.lorvirio.alarmmobile.commonui.R

/**
 * The branding colours of the current brand.
 */
@Immutable
data class BrandingColor(val accent: Color, val action: Color)

/**
 * Reads outside AlarmTheme get Unspecified colours; because the local is static, a new branding
 * value recomposes the whole provided subtree instead of tracking single readers.
 */
private val LocalBrandingColor = staticCompositionLocalOf { BrandingColor(Color.Unspecified, Color.Unspecified) }

/**
 * Theme values read inside [AlarmTheme].
 */
object AlarmTheme {
    val brandingColor: BrandingColor
        @Composable
        @ReadOnlyComposable
        get() = LocalBrandingColor.current
}

/**
 * Wraps [content] in the app's Material theme with its branding and text colours, light or dark as
 * the system is.
 */
@Composable
fun AlarmTheme(content: @Composable () -> Unit) {
    val branding = BrandingColor(
        accent = colorResource(R.color.branding_accent),
        action = colorResource(R.color.branding_action_button)
    )
    // The system dark setting picks the base palette, so slots not overridden below, such as
    // error, follow it.
    val base = if (isSystemInDarkTheme()) darkColors() else lightColors()
    val colors = base.copy(
        primary = branding.accent,
        secondary = branding.accent,
        background = colorResource(R.color.background_base),
        surface = colorResource(R.color.background_surface),
        onBackground = colorResource(R.color.text_primary),
        onSurface = colorResource(R.color.text_primary)
    )
    // The local is provided outside MaterialTheme, so Material components and brandingColor
    // readers see the same branding.
    CompositionLocalProvider(LocalBrandingColor provides branding) {
        MaterialTheme(colors = colors, content = content)
    }
}

/**
 * Sets [content] inside [AlarmTheme], disposed with the view tree's lifecycle.
 */
fun ComposeView.setContentAndTheme(content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent { AlarmTheme(content) }
}

/**
 * A new compose view showing [content] inside [AlarmTheme].
 */
fun Context.getAlarmThemedComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(this).apply { setContentAndTheme(content) }

/**
 * Without its own JVM name, this would compile to the same static signature as the Context
 * extension above.
 */
@JvmName("newAlarmThemedComposeView")
fun getAlarmThemedComposeView(context: Context, content: @Composable () -> Unit): ComposeView =
    context.getAlarmThemedComposeView(content)
