package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * What the scanned code is read as when the server parses it: any code, or the label of a camera
 * being installed. [type] is how it travels in an intent and to the server.
 */
enum class ParseBarcodeScanType(val type: Int) {
    Default(0),
    Camera(1);

    companion object {
        @JvmStatic
        fun fromInt(type: Int): ParseBarcodeScanType = values().firstOrNull { it.type == type } ?: Default
    }
}
