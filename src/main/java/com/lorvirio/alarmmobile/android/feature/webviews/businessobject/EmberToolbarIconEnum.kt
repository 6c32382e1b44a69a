package com.lorvirio.alarmmobile.android.feature.webviews.businessobject

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * The icons a page may name for a toolbar button, with the app glyph of each. The app's glyph set
 * (BackendImagesEnum) names no icon yet, so every button shows its text.
 */
enum class EmberToolbarIconEnum(val iconName: String, val glyph: BackendImagesEnum) {
    ;

    companion object {
        fun glyphByName(name: String): BackendImagesEnum? =
            entries.firstOrNull { it.iconName.equals(name, ignoreCase = true) }?.glyph
    }
}
