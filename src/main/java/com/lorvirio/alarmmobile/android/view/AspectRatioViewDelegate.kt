package com.lorvirio.alarmmobile.android.view

/**
 * Sizes a view to its content's aspect ratio within the space it is given.
 */
object AspectRatioViewDelegate {
    /**
     * FIT_CENTER shows all of the content inside the space, CENTER_CROP fills the space and crops
     * the overflow.
     */
    enum class ScaleType {
        FIT_CENTER,
        CENTER_CROP
    }
}
