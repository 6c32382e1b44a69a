/*
 * The set of operations EmberJavaScriptInterface calls on the screen that shows the web page, each
 * on the main thread. Methods that take a WebViewPromiseCompletion must call it themselves to
 * answer the page; the bridge answers the other calls itself or leaves them unanswered.
 * Implementations that support dialogs must also be a Fragment, because the bridge casts to
 * Fragment when it builds one.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import org.json.JSONObject;

/**
 * What a web page may ask of the screen that shows it, through the page's NativeBridge
 * (see {@link EmberJavaScriptInterface}).
 */
public interface EmberFragment {

    void updateActionBarText(String text);

    void refreshActionBarItems(ToolbarCollection toolbarCollection);

    /**
     * Runs a script in the page. The bridge uses this for every answer and every callback it
     * sends.
     */
    void executeJavaScriptCode(String jsCode);

    /**
     * The builder already has the page's two button scripts in its extra args, keyed by the
     * positive and negative results.
     */
    void showDialog(AlarmDialogFragmentNew.Builder builder);

    void doGoBack();

    void doHandleEmberError();

    void doRefreshWebView();

    void launchActivityIntent(Intent intent, String title);

    void transitionToNativeView(NativeViewInterface nativeViewDescription);

    /**
     * Receives the page's params object unchanged, or an empty object if the page sent none.
     */
    void doCloseWebView(JSONObject params);

    void launchBrowser(String url);

    /**
     * viewItem is -1 when the page gives none.
     */
    void launchNewContext(Integer viewItem, String relativeUrl);

    void terminateAppSession(String message);

    void persistAppSession();

    /**
     * The picked contact, or a failure, has to be reported through the completion.
     */
    void launchContactsPickerActivity(WebViewPromiseCompletion webViewPromiseCompletion);

    EmberWebViewFragment getParentWebViewFragment();

    void enableBluetooth(WebViewPromiseCompletion webViewPromiseCompletion);

    /**
     * This is called only with a permission type that matched a BluetoothPermissionEnum name.
     */
    void checkBluetoothPermissions(BluetoothPermissionEnum permissionType, WebViewPromiseCompletion webViewPromiseCompletion);

    void startBleAdvertising(WebViewPromiseCompletion completion);

    void stopBleAdvertising(WebViewPromiseCompletion completion);

    void enablePushNotifications(WebViewPromiseCompletion completion);
}
