/*
 * Maps each battery or power trouble condition of a video device to a glyph and a colour resource
 * for its tint. The three battery-only conditions use the battery glyph and the rest use the
 * warning glyph. Critical low battery, low voltage shutdown and solar not charging are tinted red,
 * and the others brand orange.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * The icon and its tint that a video device's battery/power trouble condition shows (NONE shows
 * nothing).
 */
enum class VideoDeviceTroubleConditionResource(@DrawableRes val icon: Int, @ColorRes val color: Int) {
    /**
     * Zero is not a valid resource id, so these values are not to be loaded as resources.
     */
    NONE(0, 0),
    LOW_BATTERY(GlyphConstants.BATTERY_ISSUE, R.color.adc_brand_orange),
    CRITICAL_LOW_BATTERY(GlyphConstants.BATTERY_ISSUE, CommonUiR.color.adc_accent_red),
    LOW_VOLTAGE_SHUTDOWN(GlyphConstants.BATTERY_ISSUE, CommonUiR.color.adc_accent_red),
    LOW_TEMP_CUTOFF(GlyphConstants.WARNING, R.color.adc_brand_orange),
    HIGH_TEMP_CUTOFF(GlyphConstants.WARNING, R.color.adc_brand_orange),
    /**
     * The combined condition shows the warning glyph, not the battery glyph.
     */
    LOW_BATTERY_AND_LOW_TEMP(GlyphConstants.WARNING, R.color.adc_brand_orange),
    VIDEO_DEVICE_SOLAR_NOT_CHARGING(GlyphConstants.WARNING, CommonUiR.color.adc_accent_red),
    VIDEO_DEVICE_SOLAR_CHARGING_LOW_POWER(GlyphConstants.WARNING, R.color.adc_brand_orange)
}
