/*
 * Shows a server-provided web page in a fragment and links it to native Android features through a
 * JavaScript object registered as "NativeBridge". The static factories all end in one method that
 * writes every option into the arguments bundle, and onCreate and later methods read those options
 * back. The page controls the native toolbar by handing over a ToolbarCollection, which drives the
 * back-press callback, the action bar arrow, the cancel button, the menu items and the floating
 * add button. The page also asks for native actions such as contact picking, Bluetooth, push
 * notifications, closing and opening child web views. Pending promise completions are kept in
 * fields until an activity result, permission result or onResume supplies the answer.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothFunctionsHelper;
import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.bluetooth.lowenergy.advertising.BluetoothAdvertisingHelper;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel;
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactInfoDialog;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberToolbarIconEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.feature.webviews.util.LastEmberWebViewSeenCache;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.ColorResourceUtils;
import com.lorvirio.alarmmobile.android.util.CustomTabsIntentExtensionsKt;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.webservice.request.PersistAppSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsResultListener;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.presentation.util.BackNavigationHandlerKt;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The EmberFragment methods are the callbacks the JavaScript bridge invokes. The
 * permissions-listener interface receives the Bluetooth advertising permission results through
 * onPermissionsResult.
 */
public class EmberWebViewFragment extends WebViewBasicFragment implements EmberFragment, AndroidMultiplePermissionsResultListener {
    /**
     * Created lazily by getWebViewClient and dropped in onDestroy, so a destroyed fragment does
     * not keep the client.
     */
    private AlarmWebViewClient mWebViewClient = null;
    /**
     * One slot shared by the contact import flow and every Bluetooth flow. Each new request
     * overwrites whatever is pending here. resolveImportContactPromise and
     * sendBluetoothFunctionCompletionStatus clear the slot after answering.
     */
    private WebViewPromiseCompletion mWebPromiseCompletion;
    /**
     * Starts empty. It is only replaced through setToolbarCollection, so the back-press callback's
     * enabled state is recomputed whenever the collection changes.
     */
    private ToolbarCollection mToolbarCollection = new ToolbarCollection();
    private FloatingActionButton mFab;
    private EmberJavaScriptInterface mJavaScriptInterface;
    /**
     * Set in onActivityResult when a contact is picked, then shown and cleared in onResume.
     */
    private Intent mPickedContactData;
    /**
     * Read from EXTRA_SYSTEM_GROUP_ID in onCreate and -1 when the key is absent. It is sent with
     * GetSystemGroupWebViewUrlRequest.
     */
    private int mSystemGroupId;
    /**
     * Set directly on a child by launchNewContext. After recreation it is found again through the
     * fragment id stored in onSaveInstanceState. doCloseWebView uses it to make the parent's
     * bridge refresh its UI.
     */
    private EmberWebViewFragment mParentWebViewFragment = null;
    /**
     * Bridge callbacks are invoked by WebView on a background thread, so UI work such as
     * evaluateJavascript, toolbar changes and starting fragments is posted through this
     * main-looper handler.
     */
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to true and is overwritten from CAN_RELOAD_URL in onCreate. It feeds
     * onlyLoadUrlOnce and is copied into children by launchNewContext.
     */
    private boolean mCanReloadUrl = true;
    private BluetoothFunctionsHelper mBluetoothFunctionsHelper;
    private BluetoothAdvertisingHelper mBluetoothAdvertisingHelper;
    /**
     * Enabled only while willHandleBackButton is true, so the activity's own back handling runs
     * when the page has nothing to handle.
     */
    private OnBackPressedCallback mBackNavigationCallback;

    /**
     * Registered during field initialisation because AndroidX requires activity-result launchers
     * to be registered before the fragment is created. RESULT_OK resolves the pending Bluetooth
     * promise with true; any other result code, including a cancel, resolves it with false.
     */
    private final ActivityResultLauncher<Intent> enableBluetoothLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    BaseLogger.i("Bluetooth has been enabled.");
                    sendBluetoothFunctionCompletionStatus(true);
                } else {
                    BaseLogger.i("Bluetooth enable request denied.");
                    sendBluetoothFunctionCompletionStatus(false);
                }
            });

    /**
     * Built at construction with this fragment as both host and result listener, so the outcome of
     * requestBluetoothAdvertisingPermissions arrives in onPermissionsResult.
     */
    private final AndroidMultiplePermissionsDelegate blePermissionsRequestDelegate =
            new AndroidMultiplePermissionsDelegate(this, this);


    /**
     * Adds system-group extras on top of a plain instance. The boolean reaches the bundle as
     * SHOW_BACK_ARROW, through the (item, title, showBackArrow) overload. For example, bottom nav
     * active and isBottomNavDisabled false pass true; either one the other way passes false. In
     * both cases the chain below sets sendResultsOnFinish and locksToPortrait to false,
     * canReloadUrl and SHOW_BOTTOM_NAV to true, and leaves TARGET_CARD unset. The group id is read
     * back in onCreate, the spinner title and flag by getSpinnerViewTitle and showSpinnerView.
     */
    public static EmberWebViewFragment newSystemGroupInstance(WebViewItemEnum webViewItem, @StringRes int titleResId, int systemGroupId, String spinnerViewTitle, boolean showSpinnerView, boolean isBottomNavDisabled) {
        WebViewBasicFragment fragment = newInstance(webViewItem, titleResId, BottomNavUtils.isBottomNavActive() && !isBottomNavDisabled);
        fragment.getArguments().putBoolean("EXTRA_SYSTEM_GROUP", true);
        fragment.getArguments().putInt("EXTRA_SYSTEM_GROUP_ID", systemGroupId);
        fragment.getArguments().putString("EXTRA_SPINNER_VIEW_TITLE", spinnerViewTitle);
        fragment.getArguments().putBoolean("EXTRA_SHOW_SPINNER_VIEW", showSpinnerView);
        return (EmberWebViewFragment) fragment;
    }

    /**
     * Factory constructor method.
     *
     * @param webViewItem The type of web view.
     * @param titleResId  The title of the fragment.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId) {
        // The current bottom-nav state becomes the showBackArrow argument of the three-argument
        // overload.
        return newInstance(webViewItem, titleResId, BottomNavUtils.isBottomNavActive());
    }


    /**
     * Factory constructor method.
     *
     * @param webViewItem    The type of web view.
     * @param menuTitleResId R.stringId.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId, int menuTitleResId) {
        // Resolves to the seven-argument overload whose last two booleans become showBackArrow and
        // sendResultsOnFinish. The bottom-nav state is stored as the back-arrow flag, and results
        // are not sent on finish.
        return newInstance(webViewItem, "", titleResId, "", menuTitleResId, BottomNavUtils.isBottomNavActive(), false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId, boolean showBackArrow) {
        // Uses empty specific id and title string and does not send results on finish.
        return newInstance(webViewItem, "", titleResId, "", showBackArrow, false);
    }

    public static EmberWebViewFragment newInstance(
            WebViewItemEnum webViewItem,
            @StringRes int titleResId,
            boolean showBackArrow,
            String targetCard,
            boolean sendResultsOnFinish,
            boolean locksToPortrait,
            String requestExtras) {

        // The only overload here that forwards a caller's target card. It is kept in the bundle
        // only when non-empty. The menu title is -1 and SHOW_BOTTOM_NAV is true.
        return newInstance(webViewItem.getValue(), "", titleResId, "",
                -1, showBackArrow, sendResultsOnFinish,
                locksToPortrait, false, requestExtras, true, targetCard);
    }

    /**
     * Factory constructor method.
     *
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(
            @StringRes int titleResId,
            @StringRes int menuTitleResId,
            String targetCard,
            boolean sendResultsOnFinish,
            String requestExtras) {
        // Goes through the ten-argument overload, which ends with an empty target card, so
        // TARGET_CARD is never written on this path.
        return newInstance(titleResId, targetCard, menuTitleResId,
                "", -1, sendResultsOnFinish,
                true, false, true, requestExtras);
    }



    /**
     * @param webViewItem      The type of web view.
     * @param titleResId       Title string resource id.
     * @param sendResultsOnFinish Whether WebView will send extra data back upon finish.
     * @param locksToPortrait     Whether the WebView locks to portrait mode or not.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId,
                                                   boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        // No menu title (-1). The ten-argument overload then adds canReloadUrl true and empty
        // request extras.
        return newInstance(webViewItem.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    /**
     * @param webViewItem      The type of web view.
     * @param menuTitleResId   Menu Title string resource id.
     * @param sendResultsOnFinish Whether WebView will send extra data back upon finish.
     * @param locksToPortrait     Whether the WebView locks to portrait mode or not.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId,
                                                   int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        // Same chain as the overload above, but keeps the caller's menu title.
        return newInstance(webViewItem.getValue(), "", titleResId, "",
                menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    /**
     * @param webViewItem The type of web view.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(
            WebViewItemEnum webViewItem,
            @StringRes int titleResId,
            boolean showBackArrow,
            boolean sendResultsOnFinish,
            boolean locksToPortrait,
            boolean canReloadUrl) {
        // Lets the caller choose canReloadUrl. Request extras stay empty.
        return newInstance(webViewItem.getValue(), "", titleResId,
                "", -1, showBackArrow, sendResultsOnFinish,
                locksToPortrait, canReloadUrl, "");
    }

    public static EmberWebViewFragment newInstance(
            WebViewItemEnum webViewItem,
            @StringRes int titleResId,
            boolean showBackArrow,
            boolean sendResultsOnFinish,
            boolean locksToPortrait,
            String requestExtras) {
        // The caller's titleResId is stored as MENU_TITLE_RES_ID, while TITLE_RES_ID gets the
        // empty-string resource. SHOW_BOTTOM_NAV follows the current bottom-nav state, and
        // canReloadUrl is fixed to true.
        return newInstance(webViewItem.getValue(), "", com.lorvirio.alarmmobile.commonui.R.string.empty_string, "", titleResId,
                showBackArrow, sendResultsOnFinish, locksToPortrait, true, requestExtras, BottomNavUtils.isBottomNavActive(), "");
    }

    /**
     * @param webViewItem The type of web view.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, @StringRes int titleResId,
                                                   boolean showBackArrow, boolean sendResultsOnFinish) {
        // Forwards with empty specific id and title string.
        return newInstance(webViewItem, "", titleResId, "", showBackArrow, sendResultsOnFinish);
    }

    public static EmberWebViewFragment newInstance(
            @StringRes int titleResId,
            String targetCard,
            boolean showBackArrow) {
        return newInstance(titleResId, "", -1, targetCard, -1, showBackArrow, false, false);
    }

    /**
     * Factory constructor method.
     *
     * @param webViewItem The type of web view.
     * @param specificId  The id which should be appended to the webview url.
     * @param titleResId  The title of the fragment.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId) {
        // The specific id is stored as SPECIFIC_ID. The bottom-nav state is used as the back-arrow
        // flag, and portrait lock and result sending are off.
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", -1, BottomNavUtils.isBottomNavActive(), false, false);
    }

    /**
     * Factory constructor method.
     *
     * @param webViewItem The type of web view.
     * @param specificId  The id which should be appended to the webview url.
     * @param titleResId  The title of the fragment.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId, boolean showBackArrow) {
        // Same as the overload above, but the caller chooses the back arrow.
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", -1, showBackArrow, false, false);
    }

    /**
     * Factory constructor method.
     *
     * @param webViewItem    The type of web view.
     * @param specificId     The id which should be appended to the webview url.
     * @param titleResId     The title of the fragment.
     * @param menuTitleResId R.stringId.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId, int menuTitleResId) {
        // Bottom-nav state again becomes the back-arrow flag, now with a caller-supplied menu
        // title.
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", menuTitleResId, BottomNavUtils.isBottomNavActive(), false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId,
                                                   String titleString, boolean showBackArrow, boolean sendResultsOnFinish) {
        // The menu title is -1 and portrait lock is off.
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, -1, showBackArrow, sendResultsOnFinish, false);
    }

    public static EmberWebViewFragment newInstance(
            WebViewItemEnum webViewItem, String specificId,
            int titleResId,
            String titleString,
            boolean showBackArrow,
            boolean sendResultOnFinish,
            boolean canReloadUrl) {

        return newInstance(
                webViewItem.getValue(),
                specificId,
                titleResId,
                titleString,
                -1,
                showBackArrow,
                sendResultOnFinish,
                false,
                true,
                "",
                canReloadUrl,
                "");
    }

    /**
     * Factory constructor method.
     *
     * @param webViewItem    The type of web view.
     * @param specificId     The id which should be appended to the webview url.
     * @param titleResId     The title of the fragment.
     * @param menuTitleResId R.stringId.
     * @return EmberWebViewFragment instance.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId,
                                                   String titleString, int menuTitleResId, boolean canSwipe, boolean closeOnFinish) {
        // canSwipe and closeOnFinish are passed positionally, so they are stored as
        // SHOW_BACK_ARROW and SEND_RESULTS_ON_FINISH.
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, menuTitleResId, canSwipe, closeOnFinish, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, @StringRes int titleResId,
                                                   String titleString, int menuTitleResId, boolean showBackArrow,
                                                   boolean sendResultsOnFinish, boolean locksToPortrait) {

        // Converts the enum to its integer value for the protected int-based chain.
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString,
                menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    protected static EmberWebViewFragment newInstance(int webViewUrlEnum, String specificId, @StringRes int titleResId,
                                                     String titleString, int menuTitleResId, boolean showBackArrow,
                                                     boolean sendResultsOnFinish, boolean locksToPortrait) {

        // Fills canReloadUrl with true and requestExtras with an empty string.
        return newInstance(webViewUrlEnum, specificId, titleResId, titleString,
                menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait, true, "");
    }

    protected static EmberWebViewFragment newInstance(int webViewUrlEnum, String specificId, @StringRes int titleResId,
                                                     String titleString, int menuTitleResId, boolean showBackArrow,
                                                     boolean sendResultsOnFinish, boolean locksToPortrait,
                                                      boolean canReloadUrl, String requestExtras) {

        // Fills SHOW_BOTTOM_NAV with true and leaves the target card empty, so TARGET_CARD is
        // omitted.
        return newInstance(webViewUrlEnum, specificId, titleResId, titleString,
                menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait, canReloadUrl, requestExtras,
                true, "");
    }

    /**
     *
     * @param webViewUrlEnum WebViewUrlEnum url string
     * @param specificId String appended after WebViewUrlEnum
     * @param titleResId R.stringId
     * @param titleString custom title string
     * @param menuTitleResId R.stringId
     * @param targetCard stored only when not empty
     * @return EmberWebViewFragment instance.
     */
    protected static EmberWebViewFragment newInstance(int webViewUrlEnum,
                                                     String specificId,
                                                     @StringRes int titleResId,
                                                     String titleString,
                                                     int menuTitleResId,
                                                     boolean showBackArrow,
                                                     boolean sendResultsOnFinish,
                                                     boolean locksToPortrait,
                                                     boolean canReloadUrl,
                                                     String requestExtras,
                                                     boolean showBottomNav,
                                                     String targetCard) {
        // Every factory chain in this class ends here. The fragment is stateless until
        // setArguments, and all options live in the bundle so they survive fragment recreation.
        final EmberWebViewFragment fragment = new EmberWebViewFragment();

        final Bundle args = new Bundle();
        // In this class, WEB_VIEW_URL_ENUM is read by isSecure and CAN_RELOAD_URL by onCreate.
        // WEB_VIEW_REQUEST_EXTRAS is forwarded by getWebViewUrlRequest.
        args.putInt("WEB_VIEW_URL_ENUM", webViewUrlEnum);
        args.putString("SPECIFIC_ID", specificId);
        args.putInt("TITLE_RES_ID", titleResId);
        args.putString("TITLE_STRING", titleString);
        args.putInt("MENU_TITLE_RES_ID", menuTitleResId);
        args.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("SEND_RESULTS_ON_FINISH", sendResultsOnFinish);
        args.putBoolean("LOCKS_TO_PORTRAIT", locksToPortrait);
        args.putBoolean("CAN_RELOAD_URL", canReloadUrl);
        args.putString("WEB_VIEW_REQUEST_EXTRAS", requestExtras);
        args.putBoolean("SHOW_BOTTOM_NAV", showBottomNav);

        // isEmpty is called on targetCard, so callers must pass a non-null string. An empty string
        // means the key is simply absent.
        if (!targetCard.isEmpty()) {
            args.putString("TARGET_CARD", targetCard);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isSpinnerDisabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state exists only after recreation. -1 is the default when onSaveInstanceState
        // had no parent to record.
        if (savedInstanceState != null) {
            int fragmentId = savedInstanceState.getInt("PARENT_FRAGMENT_ID", -1);
            if (fragmentId != -1) {
                // The id saved from mParentWebViewFragment.getId() is resolved back to the live
                // parent instance through the activity.
                mParentWebViewFragment = (EmberWebViewFragment) getAlarmActivity().getFragmentById(fragmentId);
            }
        }

        // Arguments are read only when present. Otherwise mSystemGroupId keeps its default of 0
        // and mCanReloadUrl stays true.
        Bundle args = getArguments();
        if (args != null) {
            mSystemGroupId = args.getInt("EXTRA_SYSTEM_GROUP_ID", -1);
            mCanReloadUrl = args.getBoolean("CAN_RELOAD_URL", true);
        }

        // The initial enabled state comes from the toolbar collection at creation time.
        // setToolbarCollection recomputes it through updateBackNavigationCallback each time the
        // page sends new toolbar data.
        mBackNavigationCallback = new OnBackPressedCallback(willHandleBackButton()) {
            @Override
            public void handleOnBackPressed() {
                BaseLogger.d("Back pressed, handling in EmberWebViewFragment.");

                // onBackButtonClicked returns false when neither a cancel-button listener nor a
                // back call consumed the press. The press is then handed on with this callback and
                // the activity dispatcher, so other back handlers can act.
                if (!onBackButtonClicked()) {
                    BackNavigationHandlerKt.propagateBackPress(this, getActivity().getOnBackPressedDispatcher());
                }
            }
        };
        // Registering with the fragment as LifecycleOwner makes the dispatcher use this callback
        // only while the fragment is started, and remove it when the fragment is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(this, mBackNavigationCallback);
    }

    @Override
    public boolean isSecure() {
        Bundle args = getArguments();
        // The fragment reports itself secure only for the LOGIN_INFORMATION item. Missing
        // arguments fall back to -1.
        return BundleUtils.getInt(args, "WEB_VIEW_URL_ENUM", -1) == WebViewItemEnum.LOGIN_INFORMATION.getValue();
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.inflateWebView(inflater, container, savedInstanceState);
        // A restored WebView state is kept only if the cache says this same item was the last
        // Ember web view shown. The cache is then updated to this item, so the next inflation
        // compares against it.
        mRestoredWebViewState &= LastEmberWebViewSeenCache.INSTANCE.wasLastEmberWebViewSeen(mWebViewUrlId);
        LastEmberWebViewSeenCache.INSTANCE.setLastEmberWebViewItemSeen(mWebViewUrlId);

        // The FAB is looked up once per view inflation. setButtonProperties later sets its
        // listener and visibility from the toolbar collection.
        mFab = mRootView.findViewById(R.id.fabButton);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing the contact dialog is deferred from onActivityResult to here, and the intent is
        // cleared so it is shown only once.
        if (mPickedContactData != null) {
            showContactInfoDialog(mPickedContactData);
            mPickedContactData = null;
        }
        // A pending notification promise means the user was sent to settings or a permission
        // prompt. On return, enabled notifications trigger a subscription whose callbacks resolve
        // the promise; otherwise it resolves false.
        if (enableNotificationsPromiseCompletion != null) {
            if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(
                        true,
                        true,
                        notificationSuccessAction,
                        notificationFailureAction,
                        notificationSuccessAction);
            } else {
                sendEnableNotificationsCompletionStatus(false);
            }
        }

    }

    @Override
    public void onWebViewFinishedLoading() {
        super.onWebViewFinishedLoading();
        // When the page finishes loading after a native-view transition, the flag is cleared and
        // the URL is marked as loaded. onlyLoadUrlOnce then goes back to its normal rule.
        if (getTransitioningToNativeView()) {
            setTransitioningToNativeView(false);
            mUrlLoadedOnce = true;
        }
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        // Reloading is allowed (result false) when the fragment locks to portrait, is in portrait
        // and may reload, or while a native-view transition is under way. For example, locked,
        // portrait, mCanReloadUrl true: the inner expression is true and the result is false. In
        // landscape the inner expression is false, so the result is true unless transitioning.
        return !(locksToPortrait() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && mCanReloadUrl)
                && !getTransitioningToNativeView();
    }

    @Override
    public boolean locksToCurrentOrientation() {
        // Decides orientation locking from the enum's own setting for the stored URL id.
        WebViewItemEnum webview = WebViewItemEnum.fromInt(mWebViewUrlId);
        return webview.shouldLockToCurrentOrientation();
    }

    @Override
    protected WebViewUrlRequest<?> getWebViewUrlRequest() {
        // Returns null when detached, since the request needs resources and the branding colour
        // from a context.
        if (getContext() == null) {
            return null;
        }

        WebViewUrlRequest<?> request;
        // System-group pages use a dedicated request that carries the group id, the dark-theme
        // flag and the branding colour. Other pages use the base request.
        if (isSystemGroupWebView()) {
            request = new GetSystemGroupWebViewUrlRequest(mWebViewUrlId, mSystemGroupId,
                    DarkThemeUtils.isDarkThemeActive(getResources()), getPrimaryColor());
        } else {
            request = super.getWebViewUrlRequest();
        }

        // Both request types advertise the bridge features and view transitions this build
        // supports, plus any extras string given at creation.
        if (request != null) {
            request.setNativeBridgeFeatures(NativeBridgeFeatureFactory.getSupportedFeaturesJsonString(),
                    NativeBridgeFeatureFactory.getSupportedViewTransitionsJsonString());
            request.setWebViewExtras(BundleUtils.getString(getArguments(), "WEB_VIEW_REQUEST_EXTRAS",
                    ""));
        }

        return request;
    }

    protected String getPrimaryColor() {
        int brandingColor = getAlarmApplication().getBrandingManager().getBrandingColor(getContext());

        // toHexString yields lowercase hex without a 0x prefix. For example, 0xFF3366CC becomes
        // "ff3366cc" before ColorResourceUtils.removeTransparency processes it.
        String opaqueBrandingColor = Integer.toHexString(brandingColor);
        opaqueBrandingColor = ColorResourceUtils.removeTransparency(opaqueBrandingColor);

        return opaqueBrandingColor;
    }

    @Override
    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        String urlString = response.getWebViewUrl();
        ArrayList<WebViewAuthenticationHeader> headers = response.getAuthHeaders();

        // An empty URL from the server puts the fragment in the NO_URL error state and shows the
        // error text instead of loading anything.
        if (urlString.isEmpty()) {
            mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
            showErrorText();
        } else {
            doHandleUrl(urlString, headers);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T result, Bundle extras) {
        // Once an error state is set, further updates are ignored so they cannot replace the error
        // display.
        if (mErrorState == AlarmWebViewFragment.ErrorState.NONE) {
            super.doHandleUpdate(result, extras);
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the toolbar through setToolbarCollection so the back callback is disabled along
        // with the view.
        setToolbarCollection(new ToolbarCollection());

        // A Bluetooth promise still pending when the view goes away is answered false, and both
        // helpers are dropped. Their callbacks would otherwise target a fragment without a view.
        if (mWebPromiseCompletion != null && (mBluetoothFunctionsHelper != null || mBluetoothAdvertisingHelper != null)) {
            sendBluetoothFunctionCompletionStatus(false);
            mBluetoothFunctionsHelper = null;
            mBluetoothAdvertisingHelper = null;
        }

        // The bridge object is removed and destroyed before the base class tears down the WebView.
        disposeNativeBridgeInterface();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mWebViewClient = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mParentWebViewFragment != null) {
            // Only the parent's fragment id can be saved. onCreate uses it to look the parent up
            // again.
            outState.putInt("PARENT_FRAGMENT_ID", mParentWebViewFragment.getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        if (mWebViewClient == null) {
            // Reused across calls until onDestroy clears it, so one client serves every load in
            // this fragment's lifetime.
            mWebViewClient = new AlarmWebViewClient(this, mProgressBar);
        }
        return mWebViewClient;
    }

    @Override
    protected void setupJavascriptInterface() {
        // Any previous bridge is removed and destroyed first, so at most one
        // EmberJavaScriptInterface is attached to the WebView.
        disposeNativeBridgeInterface();
        mJavaScriptInterface = new EmberJavaScriptInterface(this, getContext());
        if (mWebView != null) {
            // addJavascriptInterface exposes the object to page scripts as a global named
            // "NativeBridge". The same name is used when removing it.
            mWebView.addJavascriptInterface(mJavaScriptInterface, "NativeBridge");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1111 is the code used by launchContactsPickerActivity for READ_CONTACTS. Only a grant of
        // the first permission opens the picker.
        if (requestCode == 1111 && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startContactsActivity();
        }
    }

    private void startContactsActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Code 121 is matched in onActivityResult, which stores the picked contact for onResume.
        startActivityForResult(intent, 121, null);
    }

    @Override
    protected int getCacheMode() {
        // Every load goes to the network, bypassing the WebView cache.
        return WebSettings.LOAD_NO_CACHE;
    }

    /**
     * Callable when nothing is registered: both steps are guarded by null checks.
     */
    private void disposeNativeBridgeInterface() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("NativeBridge");
        }

        if (mJavaScriptInterface != null) {
            mJavaScriptInterface.destroy();
            mJavaScriptInterface = null;
        }
    }

    private String getGenericErrorText() {
        return getString(R.string.login_dialog_error);
    }

    @Override
    public boolean handleBackButton() {
        return false;
    }

    /**
     * Are we showing a system group spinner view?
     */
    @Override
    public boolean showHistory() {
        // The history view is tied to the system-group spinner header flag from the arguments.
        return showSpinnerView();
    }

    @Override
    public boolean showBackArrow() {
        // The back arrow shows when the page registered a back function or the arguments asked for
        // it.
        return mToolbarCollection.hasBackButtonCall() || mShowBackArrow;
    }

    /**
     * Call back button call if available or trigger cancel if available
     */
    private boolean onBackButtonClicked() {
        // Returns true when the press was consumed.
        View BackButton = getToolBarCancelButton();

        BaseLogger.d("onBackButtonClicked: Cancel button listener: " +
                (mToolbarCollection.hasCancelButtonOnClickListener() ? "yes" : "no") +
                ", Cancel button view: " + (BackButton != null ? "yes" : "no") +
                ", Back button call: " + (mToolbarCollection.hasBackButtonCall() ? "yes" : "no"));

        // A toolbar cancel button with a listener takes priority over the page's back call. The
        // button's own click is simulated, so the press and a tap behave the same.
        if (BackButton != null && BackButton.hasOnClickListeners()) {
            BaseLogger.d("==>onBackButtonClicked: Calling cancel button onClick listener.");
            BackButton.callOnClick();
            return true;
        } else if (mToolbarCollection.hasBackButtonCall()) {
            mToolbarCollection.getBackButtonCall().run();
            return true;
        }

        return false;
    }

    private boolean willHandleBackButton() {
        // Works from the collection's cancel listener rather than the view's listeners. This lets
        // it be evaluated before setButtonProperties attaches that listener to the button.
        return mToolbarCollection.hasBackButtonCall() ||
                (mToolbarCollection.hasCancelButtonOnClickListener() && getToolBarCancelButton() != null);
    }

    @Override
    public boolean handleBackArrow() {
        return onBackButtonClicked();
    }

    private void setButtonProperties() {
        // With bottom navigation the toolbar content gets a 16dp inset. It is reset to 0 below
        // when a cancel button takes the up arrow's place.
        if (BottomNavUtils.isBottomNavActive()) {
            getAlarmActivity().updateToolbarContentInsets(ScreenUtils.dpToPixels(16.0f));
        }

        ActionBar actionBar = getAlarmActivity().getSupportActionBar();
        if (actionBar != null && !BottomNavUtils.isBottomNavActive()) {
            // if we have a function for clicking back, we should show the back arrow.
            // if we have an onclick action set and no back function defined it's likely a Cancel button
            boolean shouldShowBackButton = mToolbarCollection.hasBackButtonCall() || !mToolbarCollection.hasCancelButtonOnClickListener();
            actionBar.setDisplayHomeAsUpEnabled(shouldShowBackButton);
        } else {
            BaseLogger.e("getAlarmActivity().getSupportActionBar() returned null.");
        }

        // Top navigation only enables the home button here. With bottom navigation the same
        // condition controls whether the up arrow is drawn.
        if (!BottomNavUtils.isBottomNavActive()) {
            boolean displayBackArrow = mToolbarCollection.hasBackButtonCall() || mShowBackArrow;
            getAlarmActivity().getSupportActionBar().setHomeButtonEnabled(displayBackArrow);
        } else {
            if (actionBar != null) {
                boolean displayBackArrow = mToolbarCollection.hasBackButtonCall() || mShowBackArrow;
                actionBar.setDisplayHomeAsUpEnabled(displayBackArrow);
            }
        }

        View cancelButton = getToolBarCancelButton();

        // Close-button mode, set by launchNewContext on child fragments, hides the up arrow. The
        // cancel button then always closes the web view, whatever the page supplied.
        if (mShowCloseButton) {
            // Users can't click back but if they click close it should hide
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }

            cancelButton.setOnClickListener(v -> doCloseWebView(null));
        } else {
            cancelButton.setOnClickListener(mToolbarCollection.getCancelButtonOnClickListener());
        }

        // Shows cancel button only when existing
        if (cancelButton.hasOnClickListeners()) {
            // A visible cancel button replaces the toolbar logo. In bottom-nav mode it also
            // replaces the up arrow, and the toolbar inset returns to 0.
            cancelButton.setVisibility(View.VISIBLE);
            getAlarmActivity().hideToolBarLogoIcon();
            if (actionBar != null && BottomNavUtils.isBottomNavActive()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                getAlarmActivity().updateToolbarContentInsets(0);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // The FAB appears only when the page supplied an add-item action. It gets an accessibility
        // description only on the users-management page.
        mFab.setOnClickListener(mToolbarCollection.getAddItemOnClickListener());
        mFab.setVisibility(mToolbarCollection.hasAddItemOnClickListener() ? View.VISIBLE : View.GONE);
        mFab.setContentDescription(mWebViewUrlId == WebViewItemEnum.USERS_MANAGEMENT.getValue() ? getString(R.string.accessibility_add_user) : "");

        // MainActivity refreshes its drawer or back toggle from this fragment's current back-arrow
        // state.
        updateBackButtonVisibility();

    }

    private void updateBackButtonVisibility() {
        if (getAlarmActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getAlarmActivity();
            if (activity != null) {
                activity.handleActionBarToggleChanged(this);
            }
        }
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Runs on every menu rebuild, and refreshActionBarItems triggers one through
        // invalidateOptionsMenu. The buttons therefore always match the latest toolbar collection.
        setButtonProperties();
        if (!mToolbarCollection.hasContextButtons()) {
            return;
        }

        for (ToolbarButton button : mToolbarCollection.getContextButtons()) {
            MenuItem newMenuItem;
            // An icon name that EmberToolbarIconEnum recognises becomes a glyph item. An unknown
            // or empty name falls back to a text item.
            if (button.getIcon() != null && !button.getIcon().isEmpty()) {

                BackendImagesEnum glyph = EmberToolbarIconEnum.Companion.glyphByName(button.getIcon());
                if (glyph != null) {
                    newMenuItem = addGlyphMenuItem(menu, glyph.getValue(), button.getText(), BackendImagesEnumPresentable.image(glyph));
                } else {
                    newMenuItem = addStringMenuItem(menu, button.getText());
                }
            } else {
                newMenuItem = addStringMenuItem(menu, button.getText());
            }

            // While the page is waiting on this button's promise, its action view is swapped for a
            // progress spinner.
            if (button.isPromisePending()) {
                newMenuItem.setActionView(R.layout.progressbar_spinner);
            }

            // The click goes to the action view, so it is attached to the spinner when one was
            // just set.
            newMenuItem.getActionView().setOnClickListener(button.getOnClickListener());
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);

        //use code in OnDialogFinishedDelegate to handle a select
        if (requestCode == 17) {
            OnDialogFinishedDelegate delegate = new OnDialogFinishedDelegate(resultCode, data, this, this, getResources());
            delegate.handleResultCode(systemSwitcher, systemGroupSwitcher, spinnerViewCollapser, null);
            return;
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                Context appContext = getContext();
                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(appContext));
            } else {
                sendEnableNotificationsCompletionStatus(false);
            }
            return;
        }


        // For the remaining codes, JavaScript to run is looked up in this bundle.
        Bundle extraArgs = data.getBundleExtra("extra_args");

        // user selected done from contact import
        if (requestCode == 321 &&
                extraArgs != null) {
            resolveImportContactPromise((ImportContactInfoModel) extraArgs.getParcelable("IMPORTED_CONTACT_DATA_TO_WEBVIEW"));
        }

        // On the ONVIF installation page any dialog result closes the web view.
        if (mWebViewUrlId == (WebViewItemEnum.ONVIF_INSTALLATION).getValue()) {
            doCloseWebView(null);
        } else if (extraArgs == null) {
            showErrorText(getGenericErrorText());
            BaseLogger.e("Dialog finished without any extraArgs bundle. Unable to make a decision on what to do next, crashing.");
        } else {
            // For cases where we have a javascript function to be run
            executeJavaScriptCode(extraArgs.getString(String.valueOf(resultCode)));
        }
    }

    @Override
    public void updateActionBarText(String text) {

        // While the system-group spinner header is shown it takes the title's place, so page
        // titles are ignored.
        if (showSpinnerView()) {
            return;
        }

        setActionBarText(text);
    }

    @Override
    public void refreshActionBarItems(ToolbarCollection toolbarCollection) {
        // Invalidating the menu leads to initOptionsMenu, which rebuilds the toolbar from the new
        // collection.
        setToolbarCollection(toolbarCollection);
        getAlarmActivity().invalidateOptionsMenu();
    }

    @Override
    public void executeJavaScriptCode(String jsCode) {
        // Posted at the front of the main queue so the script runs ahead of other pending UI
        // messages. evaluateJavascript must run on the UI thread, and the WebView is checked again
        // at run time because it may be gone by then.
        mUiThreadHandler.postAtFrontOfQueue(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript(jsCode, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 121:
                // The picked contact is shown in onResume
                if (resultCode == Activity.RESULT_OK) {
                    mPickedContactData = data;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showDialog(AlarmDialogFragmentNew.Builder builder) {
        showFragmentDialog(builder.build());
    }

    @Override
    public void doGoBack() {
        doCloseWebView(null);
    }

    @Override
    public void doHandleEmberError() {
        // Posted to the main thread because it is called from the bridge. The toolbar is cleared
        // before the generic error text is shown.
        mUiThreadHandler.post(() -> {
            refreshActionBarItems(new ToolbarCollection());
            showErrorText(getGenericErrorText());
        });
    }

    @Override
    public void doRefreshWebView() {
        // The toolbar is cleared at once. The posted reset of the loaded-once flag, restored state
        // and current URL makes doRefresh do a full reload.
        setToolbarCollection(new ToolbarCollection());
        mUiThreadHandler.post(() -> {
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            mCurrentUrl = "";
            doRefresh();
        });
    }

    @Override
    public void launchActivityIntent(Intent intent, String title) {
        if (intent == null) {
            BaseLogger.w("The 'intent' was null when trying to launch the Activity Intent.");
            return;
        }
        // Wrapped in a chooser so the user picks the target app under the given title.
        startActivity(Intent.createChooser(intent, title));
    }

    @Override
    public void transitionToNativeView(NativeViewInterface nativeViewDescription) {
        // The flag is set before the transition starts, so onlyLoadUrlOnce already sees it when
        // the fragment comes back.
        setTransitioningToNativeView(true);
        nativeViewDescription.transition(getAlarmActivity());
    }

    private void setTransitioningToNativeView(boolean transitioningToNativeView) {
        // Stored in the arguments bundle, which the framework keeps across fragment recreation.
        Bundle args = getArguments();
        if (args != null) {
            args.putBoolean("TRANSITIONING_TO_NATIVE_VIEW", transitioningToNativeView);
        }
    }

    private boolean getTransitioningToNativeView() {
        Bundle args = getArguments();

        if (args == null) {
            return false;
        }

        return args.getBoolean("TRANSITIONING_TO_NATIVE_VIEW", false);
    }

    @Override
    public void doCloseWebView(JSONObject params) {

        // Closing means popping this fragment, so at least one back-stack entry is required.
        if (getAlarmActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) {
            BaseLogger.e("Attempting to close WebView with empty back stack or detached fragment");
            return;
        }

        // Results are the page's JSON fields plus a close marker and the page id. They are
        // published under a key ending in the id (id 42 gives "WEB_VIEW_FRAGMENT_RESULT_KEY42")
        // and also passed to setFragmentResults.
        if (mSendBackResultsOnFinish) {
            Bundle result = getBundleFromJson(params);
            result.putBoolean("EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED", true);
            result.putInt("EXTRA_WEB_VIEW_URL_ENUM_RESULT", mWebViewUrlId);

            // The target card is added only when one was given at creation.
            if (mTargetCardForResults != null && !mTargetCardForResults.isEmpty()) {
                result.putString("EXTRA_WEBVIEW_TARGET_CARDTYPE", mTargetCardForResults);
            }

            requireActivity().getSupportFragmentManager().setFragmentResult(
                    "WEB_VIEW_FRAGMENT_RESULT_KEY" + mWebViewUrlId,
                    result);

            setFragmentResults(result);
        }

        // A child opened by launchNewContext asks its parent's bridge to update its UI before the
        // child is finished.
        if (mParentWebViewFragment != null && mParentWebViewFragment.mJavaScriptInterface != null) {
            mParentWebViewFragment.mJavaScriptInterface.forceUiUpdate();
        }

        finishFragment();
    }

    /**
     * Copies only the keys present in the JSON. If parsing fails, the stored value is -1 for time,
     * null for the MAC address, or -1 for the device id.
     */
    public Bundle getBundleFromJson(JSONObject params) {
        Bundle result = new Bundle();
        if (params != null) {
            if(params.has("time")) {
                result.putLong("EXTRA_EMBER_WEB_VIEW_TIME_RESULT", getTimeFromJsonData(params));
            }

            if(params.has("macAddress")) {
                result.putString("EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT", getMacAddressFromJsonData(params));
            }

            if(params.has("deviceId")) {
                result.putInt("EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT", getDeviceIdFromJsonData(params));
            }
        }
        return result;
    }

    public long getTimeFromJsonData(JSONObject timeData) {
        if (timeData == null) {
            return -1;
        }

        try {
            String time = timeData.getString("time");

            // The pattern requires milliseconds and literal T and Z characters. With the zone set
            // to UTC, the value becomes epoch milliseconds; text without milliseconds throws
            // ParseException and yields -1.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = df.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (JSONException | ParseException e) {
            BaseLogger.e("Time was unable to be parsed: " + timeData);
        }

        return -1;
    }

    private String getMacAddressFromJsonData(JSONObject macAddressData) {
        if (macAddressData == null) {
            return null;
        }

        try {
            // org.json's getString turns non-string values into text, so only a missing or null
            // value is reported here.
            return macAddressData.getString("macAddress");
        } catch (JSONException e) {
            BaseLogger.pe("Mac Address was unable to be parsed: " + macAddressData);
        }
        return null;
    }

    private int getDeviceIdFromJsonData(JSONObject deviceIDMap) {
        if (deviceIDMap == null) {
            return -1;
        }

        try {
            // getInt truncates numbers and parses numeric strings, so 12.9 and "12.9" both give
            // 12. Non-numeric text logs and returns -1.
            return deviceIDMap.getInt("deviceId");
        } catch (JSONException e) {
            BaseLogger.pe("Device ID was unable to be parsed: " + deviceIDMap);
        }
        return -1;
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        // The swipe spinner always has exactly one entry: the system-group title from the
        // arguments.
        List<String> systemNameList = new ArrayList<>();
        systemNameList.add(getSpinnerViewTitle());
        return systemNameList;
    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        // A fresh wrapper is built on each call. The spinner shows only when both the argument
        // flag and the multi-system manager agree.
        MultiSystemManagerWrapper msManager = new MultiSystemManagerWrapper(new MultiSystemAccessManager());
        return showSpinnerView() && msManager.hasActionBarSpinner();
    }

    @Override
    public boolean hasTitle() {
        return !showSpinnerView();
    }

    @Override
    public boolean supportsSwipe() {
        return showSpinnerView();
    }

    @Override
    public void launchBrowser(String url) {
        // Opens the URL in a custom tab coloured with the branding toolbar colour.
        CustomTabsIntent.Builder customTabsIntentBuilder =
                new CustomTabsIntent.Builder();

        CustomTabsIntentExtensionsKt.launchUrl(customTabsIntentBuilder,
                getActivity(),
                url,
                getAlarmApplication().getBrandingManager().getToolbarColor(getContext()));
    }

    @Override
    public void launchNewContext(Integer viewItem, String relativeUrl) {

        // Posted to the main thread because it is called from the bridge. The child inherits this
        // fragment's back-arrow, result, orientation and reload flags with an empty title, and
        // gets a close button and the relative URL in its arguments.
        mUiThreadHandler.post(() -> {
            final EmberWebViewFragment fragment = newInstance(WebViewItemEnum.fromInt(viewItem), com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                    mShowBackArrow, mSendBackResultsOnFinish, mLocksToPortrait, mCanReloadUrl);
            fragment.mParentWebViewFragment = this; // So we can let the parent know about the result

            Bundle args = fragment.getArguments();
            if (args != null) {
                args.putBoolean("SHOW_CLOSE_BUTTON", true);
                args.putString("WEB_VIEW_RELATIVE_URL", relativeUrl);
                // The fragment is started only after its extra arguments are written, so it reads
                // them when it is created.
                startNewFragment(fragment, true, false);
            } else {
                mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
                showErrorText();
            }
        });
    }

    @Override
    public void terminateAppSession(String message) {
        // The message is optional, but logout always happens.
        if (!StringUtils.isNullOrEmpty(message)) {
            showToastFromBackground(message, true, Toast.LENGTH_LONG);
        }

        getAlarmActivity().logout();
    }

    @Override
    public void persistAppSession() {
        // Sends a request tied to the current customer id, using the default model listener on the
        // shared request queue.
        PersistAppSessionRequest request = new PersistAppSessionRequest(mCustomerId);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        new RequestProcessor().queueRequest(request);
    }

    @Override
    public void onTap() {
        // Only pages with the system-group header open the system menu. Its result returns through
        // onDialogFinished with code 17.
        if (showSpinnerView()) {
            showFragmentDialog(DynamicSystemMenuBottomSheet.Companion.newInstance(this,
                    17));
        }
    }

    private boolean hasReadContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void launchContactsPickerActivity(WebViewPromiseCompletion webViewPromiseCompletion) {

        Context activityContext = getActivity();
        // The completion is stored before the permission check, so both the direct path and the
        // permission path resolve it later through resolveImportContactPromise.
        setImportContactInfoCompletion(webViewPromiseCompletion);

        if (hasReadContactsPermission(activityContext)) {
            startContactsActivity();
        } else {
            requestPermission(1111,
                    Manifest.permission.READ_CONTACTS);
        }
    }


    private void resolveImportContactPromise(ImportContactInfoModel contactInfo) {
        // The promise is answered once on the UI thread, then the shared slot is cleared.
        runOnUiThread(() -> {
            if (mWebPromiseCompletion != null) {
                mWebPromiseCompletion.onCompletion(
                        NativeBridgeFeatureResponse.createDataResponse(contactInfo)
                );
                setImportContactInfoCompletion(null);
            }
        });
    }


    public void showContactInfoDialog(Intent intent) {
        Uri uri = intent.getData();
        // The dialog gets the picked contact URI and code 321, which onDialogFinished matches.
        showFragmentDialog(ImportContactInfoDialog.newInstance(uri.toString(), 321, getListenerTag()));
    }

    public void setImportContactInfoCompletion(WebViewPromiseCompletion completion) {
        this.mWebPromiseCompletion = completion;
    }

    /**
     * Get whether we should show a system spinner view (system group header).
     */
    private boolean showSpinnerView() {
        return BundleUtils.getBoolean(getArguments(), "EXTRA_SHOW_SPINNER_VIEW", false);
    }

    @Override
    public EmberWebViewFragment getParentWebViewFragment() {
        return mParentWebViewFragment;
    }

    public void postMessageToJSInterface(String message, EmberJavaScriptInterface javaScriptInterface) {
            // Forwards the message to this fragment's own bridge, passing the caller's interface
            // along with it.
            mJavaScriptInterface.processMessage(message, javaScriptInterface);
    }

    /**
     * Get the name of the system group shown when showSpinnerView() returns true.
     */
    private String getSpinnerViewTitle() {
        return BundleUtils.getString(getArguments(), "EXTRA_SPINNER_VIEW_TITLE", "");
    }

    /**
     * @return Returns mBluetoothFunctionsHelper initializing it if necessary
     */
    public BluetoothFunctionsHelper getBluetoothFunctionsHelper() {
        if (mBluetoothFunctionsHelper == null) {
            // Lazily created and reused. Its result callback resolves the pending promise, and
            // returns Unit.INSTANCE because the callback is a Kotlin function type.
            mBluetoothFunctionsHelper = new BluetoothFunctionsHelper(this, success -> {
                sendBluetoothFunctionCompletionStatus(success);
                return Unit.INSTANCE;
            });
        }
        return mBluetoothFunctionsHelper;
    }

    /**
     * @return Returns mBluetoothAdvertisingHelper initializing it if necessary
     */
    public BluetoothAdvertisingHelper getBluetoothAdvertisingHelper() {
        if (mBluetoothAdvertisingHelper == null) {
            // Same lazy pattern as the functions helper, built with the activity's base context.
            mBluetoothAdvertisingHelper = new BluetoothAdvertisingHelper(success -> {
                sendBluetoothFunctionCompletionStatus(success);
                return Unit.INSTANCE;
            }, requireActivity().getBaseContext());
        }
        return mBluetoothAdvertisingHelper;
    }

    /**
     * Executes method to pass result data for the current function and then nullifies it
     *
     * @param canUseBluetooth result of function in boolean format
     */
    public void sendBluetoothFunctionCompletionStatus(boolean canUseBluetooth) {
        // Posted to the UI thread. Each call consumes the pending promise, if any, and clears the slot.
        runOnUiThread(() -> {
            if (mWebPromiseCompletion != null) {
                mWebPromiseCompletion.onCompletion(
                        NativeBridgeFeatureResponse.createDataResponse(canUseBluetooth)
                );
                mWebPromiseCompletion = null;
            }
        });
    }

    @Override
    public void enableBluetooth(WebViewPromiseCompletion webViewPromiseCompletion) {
        // Replaces any pending promise. The answer comes either immediately or from
        // enableBluetoothLauncher.
        mWebPromiseCompletion = webViewPromiseCompletion;
        mBluetoothFunctionsHelper = getBluetoothFunctionsHelper();

        // When Bluetooth is already on, the promise resolves true without asking. Otherwise the
        // system enable request goes through the pre-registered launcher.
        if (mBluetoothFunctionsHelper.isBluetoothEnabled()) {
            sendBluetoothFunctionCompletionStatus(true);
        } else {
            mBluetoothFunctionsHelper.requestEnableBluetooth(enableBluetoothLauncher);
        }
    }

    @Override
    public void checkBluetoothPermissions(BluetoothPermissionEnum permissionType, WebViewPromiseCompletion webViewPromiseCompletion) {
        mWebPromiseCompletion = webViewPromiseCompletion;
        mBluetoothFunctionsHelper = getBluetoothFunctionsHelper();
        // Only the ADVERTISING type is checked here. Missing permissions are requested through the
        // delegate, whose result arrives in onPermissionsResult.
        if (permissionType == BluetoothPermissionEnum.ADVERTISING) {
            if (mBluetoothFunctionsHelper.checkAdvertisingPermission()) {
                sendBluetoothFunctionCompletionStatus(true);
            } else {
                mBluetoothFunctionsHelper.requestBluetoothAdvertisingPermissions(blePermissionsRequestDelegate);
            }
        }
    }

    @Override
    public void startBleAdvertising(WebViewPromiseCompletion completion) {
        mWebPromiseCompletion = completion;
        // The pending promise is answered through the helper's callback, which calls
        // sendBluetoothFunctionCompletionStatus.
        getBluetoothAdvertisingHelper().startAdvertising(true, true);
    }

    @Override
    public void stopBleAdvertising(WebViewPromiseCompletion completion) {
        mWebPromiseCompletion = completion;
        // Stopping reports back through the same helper callback and promise slot as starting.
        getBluetoothAdvertisingHelper().stopAdvertising();
    }

    public void sendEnableNotificationsCompletionStatus(boolean enabled) {
        runOnUiThread(() -> {
            // The notification promise is answered on the UI thread and then cleared, so onResume
            // stops re-checking it.
            enableNotificationsPromiseCompletion.onCompletion(
                    NativeBridgeFeatureResponse.createDataResponse(enabled)
            );
            enableNotificationsPromiseCompletion = null;
        });
    }

    /**
     * Kept apart from mWebPromiseCompletion, so a notification request does not overwrite a
     * pending contact or Bluetooth promise. Set by enablePushNotifications and checked in
     * onResume.
     */
    private WebViewPromiseCompletion enableNotificationsPromiseCompletion;

    @Override
    public void enablePushNotifications(WebViewPromiseCompletion completion) {
        enableNotificationsPromiseCompletion = completion;
        // If notifications are already enabled, subscribe now. On Android 13 and above, unless a
        // rationale should be shown, request the runtime permission. Otherwise show the disabled
        // dialog, which can lead to the system settings.
        if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
            PushNotificationManagerImpl.INSTANCE.togglePushNotifications(
                    true,
                    true,
                    notificationSuccessAction,
                    notificationFailureAction,
                    notificationSuccessAction);
        } else {
            if (BaseVersionUtils.isVersionAtLeast13() &&
                    !NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(getAlarmActivity())) {
                // The runtime request uses code 1200 and the permission list from
                // NotificationPermissionHelper.
                requestPermissions(1200, NotificationPermissionHelper.getRequiredPermissions());
            } else {
                showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this));
            }
        }
    }

    /**
     * Passed both as the success callback and as the last callback of togglePushNotifications, so
     * either path resolves the promise true.
     */
    PushNotificationManagerImpl.PushSubscriptionAction notificationSuccessAction = () -> {
        sendEnableNotificationsCompletionStatus(true);
    };

    PushNotificationManagerImpl.PushSubscriptionAction notificationFailureAction = () -> {
        sendEnableNotificationsCompletionStatus(false);
    };

    @Override
    public void onPermissionsResult(Map<String, Boolean> permissions) {

        // One denied permission fails the whole request. For example, {A: true, B: false} sends
        // false. An empty map has no false value, so it sends true.
        if (permissions.containsValue(false)) {
            BaseLogger.i("Bluetooth advertising permissions were not granted");
            sendBluetoothFunctionCompletionStatus(false);
        } else {
            BaseLogger.i("Bluetooth advertising permissions were granted");
            sendBluetoothFunctionCompletionStatus(true);
        }
    }

    private void setToolbarCollection(ToolbarCollection toolbarCollection){
        // The collection is swapped before the callback is recomputed, so willHandleBackButton
        // reads the new buttons.
        this.mToolbarCollection = toolbarCollection;
        updateBackNavigationCallback();
    }

    private void updateBackNavigationCallback() {
        // Null until onCreate builds the callback, so toolbar updates before that only store the
        // collection.
        if (mBackNavigationCallback != null) {
            mBackNavigationCallback.setEnabled(willHandleBackButton());
            BaseLogger.d("Back navigation callback enabled: " + mBackNavigationCallback.isEnabled());
        }
    }
}
