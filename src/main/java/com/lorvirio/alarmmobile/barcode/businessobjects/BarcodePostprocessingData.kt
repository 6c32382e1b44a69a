/*
 * A detected barcode's raw value, which may be null, and the pixel center of its bounding box.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

data class BarcodePostprocessingData(
    val rawValue: String?,
    val centerX: Float,
    val centerY: Float,
)
