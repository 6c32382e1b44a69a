/*
 * Serves the page's NativeBridge. postMessage arrives on a web view thread, and processMessage
 * parses the call there, then posts the work to the main thread, where dispatch maps the feature
 * name onto EmberFragment. Each call's answer goes back through a completion tied to its id, sent
 * either by dispatch or by the fragment. destroyed, shared by both threads, stops new calls,
 * posted calls and answers once destroy has run.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import org.json.JSONException
import org.json.JSONObject

/**
 * The page's "NativeBridge". A page calls `NativeBridge.postMessage(json)` with
 * `{"id": n, "feature": name, "params": {...}}` (the features are those of
 * [NativeBridgeFeatureFactory]); the app answers each call by running
 * `window.NativeBridgeCallbacks.resolve(id, answer)` in the page, and a tap on a toolbar button the
 * page set up runs `window.NativeBridgeCallbacks.invoke(callback)`.
 */
class EmberJavaScriptInterface(private val emberFragment: EmberFragment, @Suppress("UNUSED_PARAMETER") context: Context?) {

    /**
     * The handler targets the main looper because EmberFragment calls touch views, while
     * postMessage runs on a thread the web view owns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This is written by destroy and read on both the web view thread and the main thread, which
     * is why it is volatile.
     */
    @Volatile
    private var destroyed = false

    /** Called by the page, on a web view thread. */
    @JavascriptInterface
    fun postMessage(message: String) {
        // The call passes this instance on, so the answers go through this instance's resolve.
        processMessage(message, this)
    }

    /**
     * Runs the call in [message] on the main thread; its answer goes to the page through
     * [javaScriptInterface].
     */
    fun processMessage(message: String, javaScriptInterface: EmberJavaScriptInterface) {
        if (destroyed) return
        val call = try {
            JSONObject(message)
        } catch (e: JSONException) {
            BaseLogger.e("NativeBridge message is not JSON: $message")
            emberFragment.doHandleEmberError()
            return
        }
        // Without an id the value is -1. The call still runs, but resolve sends no answer for it.
        val id = call.optInt("id", -1)
        // When params are missing, an empty object stands in, so every optString call below
        // returns "" and no call throws.
        val params = call.optJSONObject("params") ?: JSONObject()
        val completion = WebViewPromiseCompletion { javaScriptInterface.resolve(id, it) }
        // destroyed is checked again at this point because destroy can run between the post and
        // the moment the main thread picks the call up.
        mainHandler.post { if (!destroyed) dispatch(call.optString("feature"), params, completion) }
    }

    private fun dispatch(feature: String, params: JSONObject, completion: WebViewPromiseCompletion) {
        val done = NativeBridgeFeatureResponse.createDataResponse(true)
        // A feature that is missing or unknown becomes "" or the unknown name, and it is answered
        // with an error response.
        when (feature) {
            NativeBridgeFeatureFactory.SET_TITLE -> {
                emberFragment.updateActionBarText(params.optString("title"))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.SET_TOOLBAR -> {
                emberFragment.refreshActionBarItems(toolbarCollection(params))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.CLOSE_WEB_VIEW -> {
                // The answer is sent before the page is closed or left, so the page still receives
                // it.
                completion.onCompletion(done)
                emberFragment.doCloseWebView(params)
            }
            NativeBridgeFeatureFactory.GO_BACK -> {
                completion.onCompletion(done)
                emberFragment.doGoBack()
            }
            // No answer is sent through completion for this feature, for HANDLE_ERROR or for
            // TERMINATE_SESSION.
            NativeBridgeFeatureFactory.REFRESH_WEB_VIEW -> emberFragment.doRefreshWebView()
            NativeBridgeFeatureFactory.HANDLE_ERROR -> emberFragment.doHandleEmberError()
            NativeBridgeFeatureFactory.SHOW_DIALOG -> {
                emberFragment.showDialog(dialogBuilder(params))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.SHARE -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, params.optString("text"))
                emberFragment.launchActivityIntent(intent, params.optString("title"))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.OPEN_BROWSER -> {
                emberFragment.launchBrowser(params.optString("url"))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.OPEN_NEW_CONTEXT -> {
                emberFragment.launchNewContext(params.optInt("viewItem", -1), params.optString("relativeUrl"))
                completion.onCompletion(done)
            }
            NativeBridgeFeatureFactory.TERMINATE_SESSION -> emberFragment.terminateAppSession(params.optString("message"))
            NativeBridgeFeatureFactory.PERSIST_SESSION -> {
                emberFragment.persistAppSession()
                completion.onCompletion(done)
            }
            // The completion is passed on here, so the fragment sends the answer whenever the work
            // finishes.
            NativeBridgeFeatureFactory.IMPORT_CONTACT -> emberFragment.launchContactsPickerActivity(completion)
            NativeBridgeFeatureFactory.ENABLE_BLUETOOTH -> emberFragment.enableBluetooth(completion)
            NativeBridgeFeatureFactory.CHECK_BLUETOOTH_PERMISSION -> {
                // The type is compared with the enum names ignoring case, so "location" matches
                // LOCATION. A type that is missing or unknown is answered with an error and never
                // reaches the fragment.
                val type = BluetoothPermissionEnum.entries.firstOrNull { it.name.equals(params.optString("type"), true) }
                if (type == null) completion.onCompletion(NativeBridgeFeatureResponse.createErrorResponse("Unknown permission type"))
                else emberFragment.checkBluetoothPermissions(type, completion)
            }
            NativeBridgeFeatureFactory.START_BLE_ADVERTISING -> emberFragment.startBleAdvertising(completion)
            NativeBridgeFeatureFactory.STOP_BLE_ADVERTISING -> emberFragment.stopBleAdvertising(completion)
            NativeBridgeFeatureFactory.ENABLE_PUSH_NOTIFICATIONS -> emberFragment.enablePushNotifications(completion)
            else -> completion.onCompletion(NativeBridgeFeatureResponse.createErrorResponse("Unsupported feature: $feature"))
        }
    }

    /**
     * `{"backCallback", "cancelButton": {"callback"}, "addItemCallback",
     * "buttons": [{"text", "icon", "callback", "pending"}]}`
     */
    private fun toolbarCollection(params: JSONObject): ToolbarCollection {
        val buttons = params.optJSONArray("buttons")
        // If "buttons" is missing, the list has length 0. Entries that are not objects are
        // dropped, and every remaining entry becomes one ToolbarButton.
        val contextButtons = (0 until (buttons?.length() ?: 0)).mapNotNull { buttons?.optJSONObject(it) }.map {
            ToolbarButton(it.optString("text"), it.optString("icon"), clickListener(it.optString("callback")), it.optBoolean("pending"))
        }
        // The back action is set only when backCallback is not empty, and it then runs that
        // callback in the page.
        val back = params.optString("backCallback").takeIf { it.isNotEmpty() }?.let { callback -> Runnable { invoke(callback) } }
        return ToolbarCollection(
            back,
            clickListener(params.optJSONObject("cancelButton")?.optString("callback")),
            clickListener(params.optString("addItemCallback")),
            contextButtons
        )
    }

    /**
     * A callback that is missing or empty gives no listener, so the matching toolbar control has
     * no action.
     */
    private fun clickListener(callback: String?): View.OnClickListener? =
        if (callback.isNullOrEmpty()) null else View.OnClickListener { invoke(callback) }

    /**
     * `{"title", "message", "positiveButton", "positiveScript", "negativeButton", "negativeScript"}`: the
     * script of the button tapped runs in the page.
     */
    private fun dialogBuilder(params: JSONObject): AlarmDialogFragmentNew.Builder {
        // The scripts are keyed by the string form of the result constants, so the tapped button's
        // result can look up its own script.
        val scripts = Bundle().apply {
            putString(AlarmDialogFragmentNew.RESULT_POSITIVE.toString(), params.optString("positiveScript"))
            putString(AlarmDialogFragmentNew.RESULT_NEGATIVE.toString(), params.optString("negativeScript"))
        }
        // This cast throws ClassCastException if the EmberFragment is not also a Fragment.
        val builder = AlarmDialogFragmentNew.Builder(emberFragment as Fragment, DIALOG_REQUEST_CODE)
            .title(params.optString("title"))
            .message(params.optString("message"))
            .extraArgs(Bundle().apply { putBundle("extra_args", scripts) })
        // A button is added only when its label is not empty, so a dialog may have one button, two
        // or none.
        params.optString("positiveButton").takeIf { it.isNotEmpty() }?.let { builder.positiveButton(it) }
        params.optString("negativeButton").takeIf { it.isNotEmpty() }?.let { builder.negativeButton(it) }
        return builder
    }

    private fun resolve(id: Int, response: NativeBridgeFeatureResponse) {
        if (!destroyed && id >= 0) {
            // The NativeBridgeCallbacks check turns the script into a no-op when the page has not
            // set up the object. response.toJson() is inserted into the script as it is.
            emberFragment.executeJavaScriptCode("window.NativeBridgeCallbacks && window.NativeBridgeCallbacks.resolve($id, ${response.toJson()});")
        }
    }

    private fun invoke(callback: String) {
        // JSONObject.quote wraps the callback in double quotes and escapes it, so the name reaches
        // the page as one string literal.
        emberFragment.executeJavaScriptCode("window.NativeBridgeCallbacks && window.NativeBridgeCallbacks.invoke(${JSONObject.quote(callback)});")
    }

    /** Asks the page to lay itself out again (a page it opened has closed). */
    fun forceUiUpdate() {
        // Unlike resolve, this does not check destroyed.
        emberFragment.executeJavaScriptCode("window.NativeBridgeCallbacks && window.NativeBridgeCallbacks.forceUiUpdate();")
    }

    /** The page is gone: later calls and answers are dropped. */
    fun destroy() {
        // Nothing is released here. The flag only makes processMessage, posted calls and resolve
        // return early.
        destroyed = true
    }

    private companion object {
        /**
         * This request code goes to every dialog the page opens through SHOW_DIALOG.
         */
        const val DIALOG_REQUEST_CODE = 40
    }
}
