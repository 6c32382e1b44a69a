/*
 * Runs ML Kit barcode detection on camera frames and reduces the results to a single accepted
 * value. Each frame is processed asynchronously. Barcodes with a bounding box become center
 * points, which the post-processing strategy uses to pick one, or none, in frame coordinates. The
 * listener is called at most once; afterwards, frames are still analyzed but their results are
 * ignored.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    private val barcodeScannerOptions: BarcodeScannerOptions,
    private val barcodeResultListener: (barcode: String) -> Unit,
    private val postProcessingStrategy: BarcodePostProcessingStrategy
) : ImageAnalysis.Analyzer {

    companion object

    /**
     * Marked volatile because it is written in an ML Kit callback but read again for later frames.
     */
    @Volatile
    private var foundBarcode = false

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->

            val image = InputImage.fromMediaImage(mediaImage, 0)

            // A fresh client per frame, closed at completion along with the frame.
            val scanner = BarcodeScanning.getClient(barcodeScannerOptions)
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    if (foundBarcode) {
                        // If this analyzer already found a barcode, no further processing is needed
                        return@addOnSuccessListener
                    }
                    if (barcodes.isNotEmpty()) {
                        val postprocessingData: List<BarcodePostprocessingData> =
                            barcodes.mapNotNull { barcode -> convertBarcodeToPostProcessingData(barcode) }
                        val resultBarcode = postProcessingStrategy.getBarcode(
                            barcodes = postprocessingData,
                            width = imageProxy.width,
                            height = imageProxy.height
                        )
                        // A null result means the strategy wants more frames, so the flag stays
                        // false and scanning continues.
                        if (resultBarcode != null) {
                            barcodeResultListener(resultBarcode)
                            foundBarcode = true
                        }
                    }
                }
                .addOnFailureListener {
                    Log.e("BarcodeAnalyzer", "ML Kit barcode scanner onFailure")
                }
                .addOnCompleteListener {
                    // Closing the frame here, after success or failure, frees the camera to
                    // deliver the next one; skipping it would stall analysis.
                    imageProxy.close()
                    scanner.close()
                }
        }
    }

    /**
     * Rect centers use integer halving: a box from (100,200) to (301,400) gives a center of
     * (200,300). A barcode without a box is dropped.
     */
    private fun convertBarcodeToPostProcessingData(barcode: Barcode): BarcodePostprocessingData? {
        val centerX = barcode.boundingBox?.centerX()?.toFloat()
        val centerY = barcode.boundingBox?.centerY()?.toFloat()

        return if (centerX != null && centerY != null) {
            BarcodePostprocessingData(barcode.rawValue, centerX, centerY)
        } else {
            Log.w("BarcodeAnalyzer", "Barcode bounding box is null for ${barcode.rawValue}, cannot convert to post-processing data")
            null
        }
    }
}
