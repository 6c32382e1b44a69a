/*
 * Contract for a camera barcode scanner: starting binds a camera to a lifecycle and preview,
 * reporting the outcome through callbacks, while the other calls switch the torch, unbind, and
 * release resources.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

interface AlarmBarcodeScanner {
    fun startBarcodeScanner(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        previewView: PreviewView,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    )
    fun toggleFlash()
    fun unbindBarcodeScanner()
    fun onDestroy()
}
