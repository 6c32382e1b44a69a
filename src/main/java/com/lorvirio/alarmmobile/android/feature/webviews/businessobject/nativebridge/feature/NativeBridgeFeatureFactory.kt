package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import org.json.JSONArray

/**
 * The calls the app's NativeBridge answers (see EmberJavaScriptInterface). The server is told of
 * them with each page request, so that a page only offers what the app can do.
 */
object NativeBridgeFeatureFactory {
    const val SET_TITLE = "setTitle"
    const val SET_TOOLBAR = "setToolbar"
    const val CLOSE_WEB_VIEW = "closeWebView"
    const val GO_BACK = "goBack"
    const val REFRESH_WEB_VIEW = "refreshWebView"
    const val HANDLE_ERROR = "handleError"
    const val SHOW_DIALOG = "showDialog"
    const val SHARE = "share"
    const val OPEN_BROWSER = "openBrowser"
    const val OPEN_NEW_CONTEXT = "openNewContext"
    const val TERMINATE_SESSION = "terminateSession"
    const val PERSIST_SESSION = "persistSession"
    const val IMPORT_CONTACT = "importContact"
    const val ENABLE_BLUETOOTH = "enableBluetooth"
    const val CHECK_BLUETOOTH_PERMISSION = "checkBluetoothPermission"
    const val START_BLE_ADVERTISING = "startBleAdvertising"
    const val STOP_BLE_ADVERTISING = "stopBleAdvertising"
    const val ENABLE_PUSH_NOTIFICATIONS = "enablePushNotifications"

    private val supportedFeatures = listOf(
        SET_TITLE, SET_TOOLBAR, CLOSE_WEB_VIEW, GO_BACK, REFRESH_WEB_VIEW, HANDLE_ERROR, SHOW_DIALOG, SHARE,
        OPEN_BROWSER, OPEN_NEW_CONTEXT, TERMINATE_SESSION, PERSIST_SESSION, IMPORT_CONTACT, ENABLE_BLUETOOTH,
        CHECK_BLUETOOTH_PERMISSION, START_BLE_ADVERTISING, STOP_BLE_ADVERTISING, ENABLE_PUSH_NOTIFICATIONS
    )

    @JvmStatic
    fun getSupportedFeaturesJsonString(): String = JSONArray(supportedFeatures).toString()

    /** No native screen can be opened from a page yet. */
    @JvmStatic
    fun getSupportedViewTransitionsJsonString(): String = JSONArray().toString()
}
