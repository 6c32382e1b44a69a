/*
 * Lets the web request finish on any thread while ParseBarcodeRepository is changed only on the
 * handler's thread.
 */
package com.lorvirio.alarmmobile.barcode

import android.os.Handler
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

/**
 * Hands the parse outcome to [ParseBarcodeRepository] on [handler]'s thread.
 */
class ParseBarcodeScanRequestListener(private val handler: Handler) : RequestListener<ParseBarcodeScanResponse> {

    override fun notifyHttpRequestComplete(response: ParseBarcodeScanResponse) {
        handler.post { ParseBarcodeRepository.onResponse(response) }
    }

    override fun notifyHttpRequestFailed(throwable: Throwable?) {
        handler.post { ParseBarcodeRepository.onRequestFailed() }
    }

    /**
     * An outage is shown as a failure, so the repository shows the error and returns to scanning.
     */
    override fun notifyOutageReported(outageMessage: String?) {
        handler.post { ParseBarcodeRepository.onRequestFailed() }
    }
}
