package com.lorvirio.alarmmobile.barcode

/**
 * The screen that shows how the parse of a scanned code goes.
 */
interface ParseBarcodeRequestSubscriber {
    fun showRequestInProgress()
    fun showValidBarcodeReceived(barcodeScanResult: String?)
    fun showInvalidBarcodeReceived()
    fun showRequestFailed()
    fun showBarcodeScanner()
}
