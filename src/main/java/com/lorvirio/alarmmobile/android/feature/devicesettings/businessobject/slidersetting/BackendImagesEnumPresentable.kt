package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * The drawable that shows an icon the server names.
 */
object BackendImagesEnumPresentable {

    /** The app has no art of its own for the server's icons yet: each shows the plain glyph. */
    @JvmStatic
    @DrawableRes
    fun image(glyph: BackendImagesEnum): Int = R.drawable.icn_backend_image
}
