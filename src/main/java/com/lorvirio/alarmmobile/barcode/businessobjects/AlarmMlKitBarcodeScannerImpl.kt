/*
 * Drives the device's back camera through CameraX: it shows a live preview and feeds analysis
 * frames to a single BarcodeAnalyzer built from the chosen code type. startBarcodeScanner binds
 * both use cases once the camera provider is ready, keeping the provider and camera in fields.
 * toggleFlash and unbindBarcodeScanner act on those fields, so they do nothing until a start has
 * completed. onDestroy releases everything and should be the last call.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

import android.content.Context
import android.util.Log
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.Executors

class AlarmMlKitBarcodeScannerImpl(
    barcodeScanCodeType: BarcodeScanCodeType,
    barcodeResultListener: (barcode: String) -> Unit,
) : AlarmBarcodeScanner {

    companion object {
        /**
         * Preferred analysis frame size; if the camera lacks it, the fallback rule tries the
         * closest larger size first, then smaller ones.
         */
        private val IMAGE_RESOLUTION = Size(1280, 960)
    }

    /**
     * One background thread runs every frame analysis; onDestroy shuts it down.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created once per instance, so the analyzer's found flag and the strategy's detection counts
     * carry over across repeated starts.
     */
    private val barcodeAnalyzer = BarcodeAnalyzer(
        createBarcodeScannerOptions(barcodeScanCodeType),
        barcodeResultListener,
        CenteredRepeatingBarcodePostProcessingStrategyImpl()
    )

    override fun startBarcodeScanner(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        previewView: PreviewView,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The provider arrives asynchronously; everything that needs it runs in the listener
        // below.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        val preview = Preview.Builder()
            .build()
            .also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

        // Keep-only-latest drops frames that arrive while the analyzer still holds one, so
        // analysis never queues stale images.
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(
                        ResolutionStrategy(
                            IMAGE_RESOLUTION,
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                    )
                    .build()
            )
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, barcodeAnalyzer)
            }

        // Runs on the main thread, where CameraX binding calls are made.
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
                // Unbind before rebinding
                unbindBarcodeScanner()

                // Binding ties camera start and stop to the owner's lifecycle; the safe call
                // yields null only if no provider was obtained.
                camera = cameraProvider
                    ?.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
                if (camera != null) {
                    onSuccess()
                } else {
                    onFailure()
                }

            } catch (exc: Exception) {
                Log.e("AlarmMlKitBarcodeScannerImpl", "Use case binding failed", exc)
                onFailure()
            }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun toggleFlash() {
        camera?.let {

            if (it.cameraInfo.hasFlashUnit()) {
                // An unknown torch state (null value) counts as off, so the first toggle turns the
                // torch on; a device without a flash unit is left unchanged.
                val lightSwitched = it.cameraInfo.torchState.value != TorchState.ON
                it.cameraControl.enableTorch(lightSwitched)
            }
        }
    }

    override fun unbindBarcodeScanner() {
        // Unbind previous use cases before rebinding
        cameraProvider?.unbindAll()
    }

    override fun onDestroy() {
        unbindBarcodeScanner()
        camera = null
        cameraProvider = null

        cameraExecutor.shutdown()
    }

    /**
     * ALL sets no formats, so ML Kit's default detection applies; QRCODE restricts detection to
     * QR; BARCODE allows every listed format, which excludes QR.
     */
    private fun createBarcodeScannerOptions(barcodeScanCodeType: BarcodeScanCodeType): BarcodeScannerOptions {
        val builder = BarcodeScannerOptions.Builder()
        when (barcodeScanCodeType) {
            BarcodeScanCodeType.ALL -> {
                // No specific formats set, scans all barcode types
            }
            BarcodeScanCodeType.QRCODE ->  builder.setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            BarcodeScanCodeType.BARCODE -> {
                builder.setBarcodeFormats(
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_DATA_MATRIX,
                )
            }
        }
        return builder.build()
    }
}
