package com.lorvirio.alarmmobile.android.feature.webviews

import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType

/**
 * A web screen whose page can ask for a barcode: the scanned value goes back into the page's
 * field [fieldName] or to its event [eventName].
 */
interface BarcodeScanningLauncher {

    fun showNoCameraDialog()

    fun launchBarcodeScanner(
        fieldName: String?,
        eventName: String?,
        parseBarcodeScanType: ParseBarcodeScanType,
        barcodeScanCodeType: BarcodeScanCodeType,
        buttonColorHex: String?
    )
}
