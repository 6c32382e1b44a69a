package com.lorvirio.alarmmobile.android.feature.basedevice

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * The glyph of a device's custom icon (the one chosen on the server) in its on and off state.
 */
class CustomIconAdapter {

    fun getCustomIconOnButtonGlyph(icon: BackendImagesEnum): Int = when (icon) {
        BackendImagesEnum.NOT_SET -> GlyphConstants.MENU_LIGHTS
    }

    fun getCustomIconOffButtonGlyph(icon: BackendImagesEnum): Int = when (icon) {
        BackendImagesEnum.NOT_SET -> GlyphConstants.MENU_LIGHTS
    }
}
