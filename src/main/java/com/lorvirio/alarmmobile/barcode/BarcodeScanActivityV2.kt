/*
 * Runs a camera scanning screen that reads the parse type, code type, prompt and toolbar colors
 * from the launching intent and lays out the scanning window. Each value the ML Kit scanner
 * decodes goes to doParseBarcodeScanRequest on the UI thread, which registers the activity with
 * ParseBarcodeRepository and queues a ParseBarcodeScanRequest. The repository then calls back
 * through the ParseBarcodeRequestSubscriber methods to show progress, restart scanning, show an
 * error dialog or finish with RESULT_OK. The camera is bound only in startBarcodeScanner and
 * unbound in onPause, and isBarcodeScannerBound tracks that state so a second bind is skipped.
 */
package com.lorvirio.alarmmobile.barcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.R.attr
import com.lorvirio.alarmmobile.barcode.businessobjects.AlarmBarcodeScanner
import com.lorvirio.alarmmobile.barcode.businessobjects.AlarmMlKitBarcodeScannerImpl
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeToolbarColors
import com.lorvirio.alarmmobile.barcode.businessobjects.CenteredRepeatingBarcodePostProcessingStrategyImpl
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.databinding.ActivityBarcodeScanV2Binding
import com.lorvirio.alarmmobile.barcode.request.ParseBarcodeScanRequest
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestStringResources
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestUseCase
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Barcode scanning screen backed by the ML Kit based barcode scanner implementation.
 */

class BarcodeScanActivityV2 : AppCompatActivity(),
    ParseBarcodeRequestSubscriber,
    DialogDisplayer,
    DialogListener {

    /**
     * Assigned in onCreate; every view access after that goes through it.
     */
    private lateinit var binding: ActivityBarcodeScanV2Binding
    /**
     * Null until the end of onCreate, so startBarcodeScanner and toggleFlash do nothing before it
     * exists.
     */
    private var barcodeScanner: AlarmBarcodeScanner? = null
    /**
     * Set true only by the onSuccess callback in startBarcodeScanner and cleared in onPause, so
     * the camera can be bound again after a resume.
     */
    private var isBarcodeScannerBound = false
    /**
     * Shows the camera rationale dialog through this activity as DialogDisplayer; onDialogFinished
     * hands every request code other than 1 back to this use case.
     */
    private val cameraPermissionRequestUseCase = CameraPermissionRequestUseCase(
        contextResolver = this,
        dialogDisplayer = this,
        dialogListener = this,
        stringResources = CameraPermissionRequestStringResources(
            androidPermissionRationaleMessage = R.string.barcode_camera_permission_rationale,
            okayButtonText = R.string.barcode_okay_button
        )
    ) {}

    /**
     * Both are read from intent extras in onCreate; parseBarcodeScanType goes with every parse
     * request, and the code type picks the scanner formats and the progress text.
     */
    private var parseBarcodeScanType = ParseBarcodeScanType.Default
    private var barcodeScanCodeType = BarcodeScanCodeType.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no camera of any kind, the caller gets RESULT_CANCELED after a toast.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            showToast(R.string.no_available_camera)
            setResultAndFinish(RESULT_CANCELED, null)
        }

        // A missing extra falls back to the Default type's int, so fromInt always receives a
        // value.
        parseBarcodeScanType = ParseBarcodeScanType.fromInt(
            intent.getIntExtra(
                "BARCODE_SCAN_TYPE",
                ParseBarcodeScanType.Default.type
            )
        )

        barcodeScanCodeType = BarcodeScanCodeType.fromInt(
            intent.getIntExtra(
                "BARCODE_SCAN_CODE_TYPE",
                BarcodeScanCodeType.ALL.type
            )
        )

        // Inflate layout
        binding = ActivityBarcodeScanV2Binding.inflate(layoutInflater).also { setContentView(it.root) }

        // The toolbar holds only the cancel and flash buttons, so the title and the home/up button
        // are turned off.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
        }

        // edge to edge: handle insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // From Android 15 on, the root view pads itself by the combined system bar, cutout and
            // keyboard insets, keeping the toolbar and preview clear of them; earlier versions
            // skip this.
            binding.root.setOnApplyWindowInsetsListener { v, insets ->
                val systemBarsInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.ime()
                )

                v.updatePadding(
                    left = systemBarsInsets.left,
                    top = systemBarsInsets.top,
                    right = systemBarsInsets.right,
                    bottom = systemBarsInsets.bottom,
                )

                // Returning the insets unconsumed lets child views still see them.
                insets
            }
        }

        // Set up overlay and status views
        binding.cancelButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.flashToggleButton.setOnClickListener { toggleFlash() }
        // Picks progress text that names the kind of code being scanned.
        binding.parsingText.text = getString(
            when (barcodeScanCodeType) {
                BarcodeScanCodeType.ALL -> R.string.scanning_code
                BarcodeScanCodeType.BARCODE -> R.string.scanning_barcode
                BarcodeScanCodeType.QRCODE -> R.string.scanning_qr
            }
        )
        // An absent prompt shows as empty text.
        binding.promptText.text = intent.getStringExtra("BARCODE_PROMPT_TEXT") ?: ""

        // Clears repository state left by an earlier scan before this screen subscribes.
        ParseBarcodeRepository.resetRepo()
        setToolbarColors()
        adjustOverlayGuidelines()
        // Starts in scanning mode: preview, toolbar and borders visible, progress hidden.
        showHideProgressViews(false)

        // The callback drops null results and moves each decoded value onto the UI thread, because
        // doParseBarcodeScanRequest updates the repository and then the views.
        barcodeScanner = AlarmMlKitBarcodeScannerImpl(barcodeScanCodeType = barcodeScanCodeType) { result ->
            result?.let { barcodeResult ->
                runOnUiThread {
                    doParseBarcodeScanRequest(barcodeResult)
                }
            }
        }
    }

    override fun onPause() {
        // Detaches from the repository while the screen is not visible; onResume reattaches it
        // with updateSubscriberUi.
        ParseBarcodeRepository.removeSubscriber()
        barcodeScanner?.also {
            // Releasing the camera and clearing the flag here lets startBarcodeScanner bind again
            // after resume.
            it.unbindBarcodeScanner()
            isBarcodeScannerBound = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches this activity so the repository can drive the UI through the subscriber
        // callbacks, including showBarcodeScanner.
        ParseBarcodeRepository.updateSubscriberUi(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the scanner's resources once the activity is gone; unbinding already happened in
        // onPause.
        barcodeScanner?.onDestroy()
    }

    /**
     * When a configuration change reaches this method instead of recreating the activity, the
     * day/night colors and the scan window are computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setToolbarColors()
        adjustOverlayGuidelines()
    }

    /**
     * Uses the caller's colors when the TOOLBAR_COLOR_OBJECT extra is present, otherwise the
     * module's day and night color resources, then takes the day or night variant from the current
     * uiMode.
     */
    private fun setToolbarColors() {
        val barcodeToolbarColors: BarcodeToolbarColors =
            if (BaseVersionUtils.isVersionAtLeast13()) {
                // The typed getParcelableExtra overload is used on Android 13 and later, the
                // deprecated one before that.
                intent.getParcelableExtra(
                    "TOOLBAR_COLOR_OBJECT",
                    BarcodeToolbarColors::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BarcodeToolbarColors>("TOOLBAR_COLOR_OBJECT")
            }
                ?: BarcodeToolbarColors(
                    resources.getColor(R.color.toolbar_icon_day, null),
                    resources.getColor(R.color.toolbar_icon_night, null),
                    resources.getColor(R.color.toolbar_background_day, null),
                    resources.getColor(R.color.toolbar_background_night, null)
                )

        val iconTint = getToolbarIconTint(barcodeToolbarColors)
        val backgroundColor = getToolbarBackgroundColor(barcodeToolbarColors)

        BaseBrandingUtils.setImageViewTint(binding.cancelButton, iconTint)
        BaseBrandingUtils.setImageViewTint(binding.flashToggleButton, iconTint)
        BaseBrandingUtils.setToolbarColor(supportActionBar, backgroundColor)

        // On Android 15 the padded root view's background shows behind the status bar, so the
        // color is painted there instead of through statusBarColor.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            binding.root.setBackgroundColor(backgroundColor)
        } else {
            window.statusBarColor = backgroundColor
        }

        // Dark status bar icons in day mode, light ones at night.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            !useNightModeColors()
    }

    /**
     * Worked example, portrait 1080x2400: currentRatio = 2400/1080 = 2.222, scanRatio =
     * 1.3333/2.222 = 0.6, heightFraction = 0.3333/0.6 = 0.556. Landscape 2400x1080 gives the same
     * 0.556 as horizontalPercent.
     */
    private fun adjustOverlayGuidelines() {
        // NOTE: This keeps a 4:3 ratio for the scannable area
        val display = if (BaseVersionUtils.isVersionAtLeast12()) {
            // uses the current window bounds on newer versions
            display!!.let { display ->
                createWindowContext(display, WindowManager.LayoutParams.TYPE_APPLICATION, null)
                    .getSystemService(WindowManager::class.java)
                    .currentWindowMetrics
                    .bounds
            }
        } else {
            // Before Android 12 the full display size from resources is used as the window bounds.
            resources.displayMetrics.let { displayMetrics ->
                Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            }
        }
        val screenHeight = display.height().toFloat()
        val screenWidth = display.width().toFloat()
        // Height over width, so it is above 1 in portrait and below 1 in landscape.
        val currentRatio: Float = screenHeight / screenWidth

        resources.configuration.orientation.let { currentOrientation ->
            when (currentOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    // heightFraction works out to currentRatio / 4, so taller screens get a taller
                    // band while the width stays at half.
                    val scanRatio: Float = 1.3333334f / currentRatio
                    setOverlayGuidelines(
                        CenteredRepeatingBarcodePostProcessingStrategyImpl
                            .computeSymmetricGuidelinePercentages(
                                heightFraction = 0.33333334f / scanRatio,
                                widthFraction = 0.5f
                            )
                    )
                }

                else -> {
                    // Inverting the ratio first gives the long side over the short side, so
                    // widthFraction works out to width / (4 × height), mirroring the portrait case
                    // with the axes swapped.
                    val scanRatio: Float = 1.3333334f / (1f / currentRatio)
                    setOverlayGuidelines(
                        CenteredRepeatingBarcodePostProcessingStrategyImpl
                            .computeSymmetricGuidelinePercentages(
                                heightFraction = 0.5f,
                                widthFraction = 0.33333334f / scanRatio
                            )
                    )
                }
            }
        }
    }

    /**
     * Applies the four fractions to the layout guidelines that bound the scanning zone; each is a
     * fraction of the parent's size.
     */
    private fun setOverlayGuidelines(percentages: CenteredRepeatingBarcodePostProcessingStrategyImpl.OverlayGuidelinePercentages) {
        binding.topThirdGuideline.setGuidelinePercent(percentages.top)
        binding.bottomThirdGuideline.setGuidelinePercent(percentages.bottom)
        binding.leftQuarterGuideline.setGuidelinePercent(percentages.left)
        binding.rightQuarterGuideline.setGuidelinePercent(percentages.right)
    }

    /**
     * True swaps the preview, toolbar and scan borders for the progress bar and parsing text while
     * a parse request runs; false reverses it.
     */
    private fun showHideProgressViews(show: Boolean) {
        binding.toolbar.visibility = if (show) View.GONE else View.VISIBLE
        binding.previewView.visibility = if (show) View.GONE else View.VISIBLE
        binding.scanningZoneTopBorder.visibility = if (show) View.GONE else View.VISIBLE
        binding.scanningZoneBottomBorder.visibility = if (show) View.GONE else View.VISIBLE
        binding.scanningZoneRightBorder.visibility = if (show) View.GONE else View.VISIBLE
        binding.scanningZoneLeftBorder.visibility = if (show) View.GONE else View.VISIBLE
        binding.parsingProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.parsingText.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Chooses the night or day value by the same uiMode check used for the status bar icons.
     */
    private fun getToolbarIconTint(barcodeToolbarColors: BarcodeToolbarColors): Int {
        return if (useNightModeColors()) {
            barcodeToolbarColors.toolbarIconTintNight
        } else {
            barcodeToolbarColors.toolbarIconTintDay
        }
    }

    private fun getToolbarBackgroundColor(barcodeToolbarColors: BarcodeToolbarColors): Int {
        return if (useNightModeColors()) {
            barcodeToolbarColors.toolbarBackgroundColorNight
        } else {
            barcodeToolbarColors.toolbarBackgroundColorDay
        }
    }

    /**
     * Does nothing before the scanner exists.
     */
    private fun toggleFlash() = barcodeScanner?.toggleFlash()

    private fun useNightModeColors(): Boolean {
        // Reads the night bits of the current configuration, so the answer follows the night mode
        // in effect at the time of the call.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Returns to scanning mode and tries to bind the scanner again; if it is still bound,
     * startBarcodeScanner returns early and scanning simply continues.
     */
    override fun showRequestFailed() {
        showHideProgressViews(false)
        showToast(R.string.request_failed)
        startBarcodeScanner()
    }

    /**
     * Returns the scanned text with the field and event names that newInstanceIntent put in, so
     * the caller knows where the value belongs.
     */
    override fun showValidBarcodeReceived(barcodeScanResult: String?) {
        val intent = Intent().apply {
            putExtra(
                "BARCODE_SCAN_RESULT",
                barcodeScanResult
            )
            putExtra(
                "FIELD_NAME_EXTRA",
                this@BarcodeScanActivityV2.intent.getStringExtra("FIELD_NAME_EXTRA")
            )
            putExtra(
                "EVENT_NAME_EXTRA",
                this@BarcodeScanActivityV2.intent.getStringExtra("EVENT_NAME_EXTRA")
            )
        }
        setResultAndFinish(RESULT_OK, intent)
    }

    override fun showInvalidBarcodeReceived() {
        showHideProgressViews(false)
        // Skips the dialog when the fragment manager has saved its state or been destroyed, or the
        // activity is finishing, since showing a fragment then can throw.
        if (!supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed && !isFinishing) {
            // Both dialog buttons take the theme's resolved accent color.
            val resolvedTheme = TypedValue().also {
                theme.resolveAttribute(attr.colorAccent, it, true)
            }
            // request code 1 restarts the scanner once the dialog is dismissed
            BarcodeDialogFragment.Builder(
                context = this@BarcodeScanActivityV2,
                requestCode = 1,
                posButtonColor = resolvedTheme.data,
                negButtonColor = resolvedTheme.data
            )
                .message(resources.getString(R.string.unable_to_scan))
                .positiveButton(R.string.barcode_okay_button)
                .cancelable(false)
                .build()
                .show(supportFragmentManager, null)
        }
    }

    override fun showRequestInProgress() = showHideProgressViews(true)

    override fun showBarcodeScanner() = startBarcodeScanner()

    override fun showFragmentDialog(dialog: DialogFragment) =
        dialog.show(supportFragmentManager, null)

    /**
     * Names this activity as the dialog listener, falling back to a fixed name when canonicalName
     * is null.
     */
    override fun getListenerTag(): String =
        BarcodeScanActivityV2::class.java.canonicalName ?: "BarcodeScanActivity"

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        return when (requestCode) {
            // Any other request code belongs to the camera permission flow; the trailing lambda
            // cancels the screen when the use case calls it.
            1 -> startBarcodeScanner()
            else -> cameraPermissionRequestUseCase.handleDialogResult(
                contextResolver = this,
                requestCode = requestCode,
                resultCode = resultCode
            ) { setResultAndFinish(RESULT_CANCELED, null) }
        }
    }

    private fun startBarcodeScanner() {
        // Skips binding before the scanner is created or while it is already bound.
        if (barcodeScanner == null || isBarcodeScannerBound) {
            return
        }

        // Without camera permission the use case asks for it, and its dialog results come back
        // through onDialogFinished.
        if (hasAndroidPermission(Manifest.permission.CAMERA)) {
            barcodeScanner?.startBarcodeScanner(
                lifecycleOwner = this,
                context = this,
                previewView = binding.previewView,
                onSuccess = { isBarcodeScannerBound = true },
                onFailure = {
                    showToast(R.string.unable_to_scan)
                    setResultAndFinish(RESULT_CANCELED, null)
                }
            )
        } else {
            cameraPermissionRequestUseCase.run(dialogListener = this)
        }
    }

    private fun doParseBarcodeScanRequest(barcodeScanContents: String) {
        // The application must implement RequestProcessorClient; otherwise this throws.
        val baseApplication = application as? RequestProcessorClient
            ?: throw IllegalStateException("Not able to get instance of RequestProcessorClient")

        // Done before the request is queued, so the repository holds the subscriber and type
        // before any response can arrive.
        ParseBarcodeRepository.prepareForNewRequest(
            requestSubscriber = this@BarcodeScanActivityV2,
            parseBarcodeScanType = parseBarcodeScanType
        )

        // Create and queue the request
        val requestProcessor: IRequestProcessor = baseApplication.requestProcessor
        val request: BaseRequest<ParseBarcodeScanResponse> = ParseBarcodeScanRequest(
            BuildConfigHelper = baseApplication.buildConfigHelper,
            barcodeScanContents = barcodeScanContents,
            type = parseBarcodeScanType
        ).apply {
            // The listener gets a Handler on the main looper, so its results can be posted to the
            // UI thread.
            listener = ParseBarcodeScanRequestListener(Handler(Looper.getMainLooper()))
        }

        requestProcessor.queueRequest(request)
    }

    private fun showToast(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_LONG).show()

    /**
     * Resets the repository so a later launch starts clean, then returns the result to the caller.
     */
    private fun setResultAndFinish(resultCode: Int, data: Intent?) {
        ParseBarcodeRepository.resetRepo()
        setResult(resultCode, data)
        finish()
    }

    companion object {
        /**
         * Scans a code of [barcodeScanCodeType] for the page field [fieldName] or event
         * [eventName], which come back with the result; [buttonColorHex] (#RRGGBB) colors the
         * toolbar.
         */
        fun newInstanceIntent(
            context: Context,
            parseBarcodeScanType: ParseBarcodeScanType,
            barcodeScanCodeType: BarcodeScanCodeType,
            fieldName: String,
            eventName: String,
            buttonColorHex: String?
        ): Intent = Intent(context, BarcodeScanActivityV2::class.java)
            .putExtra("BARCODE_SCAN_TYPE", parseBarcodeScanType.type)
            .putExtra("BARCODE_SCAN_CODE_TYPE", barcodeScanCodeType.type)
            .putExtra("FIELD_NAME_EXTRA", fieldName)
            .putExtra("EVENT_NAME_EXTRA", eventName)
            .apply {
                // A color string that fails to parse, null included, adds no extra, and
                // setToolbarColors then uses the resource colors; a valid one becomes both the day
                // and night background with white icons.
                runCatching { Color.parseColor(buttonColorHex) }.getOrNull()?.let {
                    putExtra("TOOLBAR_COLOR_OBJECT", BarcodeToolbarColors(Color.WHITE, Color.WHITE, it, it))
                }
            }
    }
}
