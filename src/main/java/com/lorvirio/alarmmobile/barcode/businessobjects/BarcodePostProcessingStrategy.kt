package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * Strategy for handling a frame with 0 or more barcodes.
 *
 * Returns `null` if the strategy has not detected an acceptable barcode in the input.
 * Returns a non-null barcode string if the strategy has determined a valid barcode.
 */
interface BarcodePostProcessingStrategy {
    /**
     * width and height are the frame size in pixels, the same space as each center.
     */
    fun getBarcode(barcodes: List<BarcodePostprocessingData>, width: Int, height: Int): String?
}
