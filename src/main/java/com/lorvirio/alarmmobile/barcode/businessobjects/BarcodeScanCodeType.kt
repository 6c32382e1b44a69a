package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * Which codes the scanner reads: any code, only (1D and 2D) barcodes, or only QR codes. [type] is
 * how the code travels in an intent.
 */
enum class BarcodeScanCodeType(val type: Int) {
    ALL(0),
    BARCODE(1),
    QRCODE(2);

    companion object {
        /**
         * An unknown value reads every kind of code.
         */
        @JvmStatic
        fun fromInt(type: Int): BarcodeScanCodeType = values().firstOrNull { it.type == type } ?: ALL
    }
}
