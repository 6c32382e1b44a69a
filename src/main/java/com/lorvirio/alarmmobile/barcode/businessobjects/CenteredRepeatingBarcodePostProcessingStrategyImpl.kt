package com.lorvirio.alarmmobile.barcode.businessobjects

import android.util.Log

/**
 * BarcodePostProcessingStrategy implementation that:
 *
 * - Returns the first barcode that is detected at least `NUMBER_OF_TIMES_TO_DETECT` times within the central box.
 */
class CenteredRepeatingBarcodePostProcessingStrategyImpl : BarcodePostProcessingStrategy {

    /**
     * The box spans the middle third vertically and middle half horizontally; for a 1280x960 frame
     * that is x 320..960, y 320..640.
     */
    companion object {
        /**
         * The threshold by which to filter barcode detections in the INPUT image.
         * If the center of a detected object lies within this range, it is considered to be in the central box.
         */
        private val overlayGuidelinePercentages = OverlayGuidelinePercentages(
            top = 1f / 3,
            bottom = 2f / 3,
            left = 1f / 4,
            right = 3f / 4,
        )

        /**
         * Computes overlay guideline percentages that describe a vertically and horizontally centered box
         * of the given size as fractions of the full preview/image dimensions.
         *
         * @param heightFraction vertical size of the central box as a fraction of total height (0.0–1.0)
         * @param widthFraction horizontal size of the central box as a fraction of total width (0.0–1.0)
         */
        fun computeSymmetricGuidelinePercentages(heightFraction: Float, widthFraction: Float): OverlayGuidelinePercentages {
            // Example: heightFraction 0.4 and widthFraction 0.6 give top 0.3, bottom 0.7, left
            // 0.2, right 0.8; fractions above 1 clamp to the edges.
            val halfWidth = widthFraction / 2f
            val halfHeight = heightFraction / 2f
            return OverlayGuidelinePercentages(
                top = (0.5f - halfHeight).coerceIn(0f, 1f),
                bottom = (0.5f + halfHeight).coerceIn(0f, 1f),
                left = (0.5f - halfWidth).coerceIn(0f, 1f),
                right = (0.5f + halfWidth).coerceIn(0f, 1f),
            )
        }

        /**
         * The number of times a barcode must be detected within the central box
         * before the strategy will return it as the result.
         */
        private const val NUMBER_OF_TIMES_TO_DETECT = 3
    }

    private var firstInvocationTime: Long? = null  // Track the time of the first invocation
    /**
     * Counts are never reset and need not come from consecutive frames, so sightings may be spread
     * over any number of calls.
     */
    private val barcodeCountMap = mutableMapOf<String, Int>()  // Store the count for each barcode
    /**
     * Once set, every later call returns the same result whatever the input.
     */
    private var analysisComplete = false  // Flag to stop processing once we find a valid barcode
    private var result: String? = null  // To store the result barcode

    /**
     * @return the first barcode that is detected at least `NUMBER_OF_TIMES_TO_DETECT` times, or `null` if none are detected.
     */
    override fun getBarcode(barcodes: List<BarcodePostprocessingData>, width: Int, height: Int): String? {
        // Start measuring processing time
        if (firstInvocationTime == null) {
            firstInvocationTime = System.currentTimeMillis()
        }

        // Checked after the start time is set, so timing begins at the first call, not the first
        // sighting in the box.
        if (analysisComplete) {
            return result
        }

        // Calculate the central box in pixel values instead of percentages
        val topPixel = overlayGuidelinePercentages.top * height
        val bottomPixel = overlayGuidelinePercentages.bottom * height
        val leftPixel = overlayGuidelinePercentages.left * width
        val rightPixel = overlayGuidelinePercentages.right * width

        // Process only the barcodes that are within the central box
        return barcodes.firstNotNullOfOrNull { barcode ->
            if (barcode.rawValue == null)
                return@firstNotNullOfOrNull null

            // Bounds are inclusive; a center exactly on an edge counts as inside.
            val centerX = barcode.centerX
            val centerY = barcode.centerY

            // Check if the barcode is in the central box using pixel values
            if (centerX < leftPixel || centerX > rightPixel || centerY < topPixel || centerY > bottomPixel) {
                return@firstNotNullOfOrNull null
            }

            // Update the count map
            barcodeCountMap.compute(barcode.rawValue) { _, v ->
                (v ?: 0) + 1
            }

            val elapsedTime = getElapsedTime()
            val countMapSnapshot = barcodeCountMap.toMap()

            // Log progress while no barcode has reached the threshold yet
            Log.v(
                "CenteredRepeatingBarcodePostProcessingStrategyImpl",
                "Progress after $elapsedTime ms: counts=$countMapSnapshot" +
                        " (image=${width}x${height})"
            )

            // Check if any barcode has been detected enough times
            if (barcodeCountMap[barcode.rawValue]!! >= NUMBER_OF_TIMES_TO_DETECT) {
                // A value reaches 3 after three in-box sightings, including duplicates within one
                // frame, since each entry counts separately.
                result = barcode.rawValue
                analysisComplete = true  // Mark the analysis as complete
                val finalElapsedTime = getElapsedTime()
                val finalCountMapSnapshot = barcodeCountMap.toMap()

                // Log final time and count map
                Log.d(
                    "CenteredRepeatingBarcodePostProcessingStrategyImpl",
                    "Barcode=$result found in $finalElapsedTime ms: counts=$finalCountMapSnapshot" +
                            " (image=${width}x${height})"
                )

                return result
            }

            // Null moves on to the next barcode; once one reaches the threshold, the rest of this
            // frame is not counted.
            return@firstNotNullOfOrNull null
        }
    }

    /**
     * Helper function to get the elapsed time since the first invocation.
     */
    private fun getElapsedTime(): Long {
        val currentTime = System.currentTimeMillis()
        // Falls back to now, giving 0, only if called before the start time is set.
        val startTime = firstInvocationTime ?: System.currentTimeMillis()
        return currentTime - startTime
    }

    /**
     * Class to store the guideline percentages
     */
    class OverlayGuidelinePercentages(
        val top: Float,
        val bottom: Float,
        val left: Float,
        val right: Float
    ) {
        /**
         * Float compareTo treats NaN as equal to itself and 0.0 as differing from -0.0, matching
         * the bit-based Float hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OverlayGuidelinePercentages) return false
            return top.compareTo(other.top) == 0 && bottom.compareTo(other.bottom) == 0 &&
                    left.compareTo(other.left) == 0 && right.compareTo(other.right) == 0
        }

        override fun hashCode(): Int {
            var result = top.hashCode()
            result = 31 * result + bottom.hashCode()
            result = 31 * result + left.hashCode()
            result = 31 * result + right.hashCode()
            return result
        }

        override fun toString(): String {
            return "OverlayGuidelinePercentages(top=$top, bottom=$bottom, left=$left, right=$right)"
        }
    }
}
