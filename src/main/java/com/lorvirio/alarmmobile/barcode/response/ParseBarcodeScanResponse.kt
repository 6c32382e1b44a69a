package com.lorvirio.alarmmobile.barcode.response

/**
 * The server's reading of a scanned code: whether it is a code of the kind asked for, and the
 * value it stands for.
 */
class ParseBarcodeScanResponse(
    val isValid: Boolean,
    val parsedValue: String?
)
