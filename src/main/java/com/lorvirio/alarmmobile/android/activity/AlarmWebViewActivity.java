/*
 * Hosts a WebView that loads the URL carried as the intent's data. Its behaviour is set by extras
 * that the createIntent overloads write and that inflateWebView, initializeBackNavigationCallback
 * and onOptionsItemSelected read back. onCreate builds the page through setUpWebView, which shows
 * an enable-WebView dialog on any exception; during account setup, onStart retries it. Back
 * presses go through four OnBackPressedCallbacks. notifyFragmentContainerStateChanged recomputes
 * their enabled flags from the WebView history, the finish-on-back flag and whether a native
 * fragment covers the web content. Beside the page, the activity runs session validation, a
 * push-notification permission flow that ends at the login screen, and a barcode scanner whose
 * result goes back into the page.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.UserAccountChangeReceiver;
import com.lorvirio.alarmmobile.android.database.AccountSetupPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BarcodeScanningHelper;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.WebViewRecoveryHelper;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivityV2;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.common.webview.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.util.BackNavigationHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * Handles displaying webpages.
 * <p>
 * The URL of the page to display must be populated as the data for this activity's intent.
 */

public class AlarmWebViewActivity extends BaseAlarmFragmentActivity implements BarcodeScanningLauncher {
    /**
     * The session token is cleared on destroy by default. handleNotificationPostAction turns this
     * off through setClearSessionToken(false), which also lets onDestroy send the widget broadcast
     * during account setup.
     */
    private boolean mClearSessionToken = true;
    protected boolean mErrorOccurred;
    /**
     * Message passed to the recovery helper by onWebViewFinishedLoading when mErrorOccurred is
     * set; filled from a string resource in inflateWebView.
     */
    private String mErrorStateString = "";
    /**
     * Set by enablePushNotifications when permission is still missing, so onStart checks again
     * after the user returns from the dialog or settings; handleNotificationPostAction clears it.
     */
    private boolean mIsEnablingPushNotifications = false;
    private AccountSetupPreferencesAdapter mAccountSetupPreferencesAdapter;
    /**
     * Shared end of the push-notification flow. It is passed as all three callbacks to
     * togglePushNotifications and also run on refusal, so success, failure and denial all reach
     * handleNotificationPostAction.
     */
    PushNotificationManagerImpl.PushSubscriptionAction notificationPostAction = () -> handleNotificationPostAction();
    /**
     * Counts how many times refreshSessionRunnable has rescheduled itself; nothing resets it.
     */
    private int timeout = 0;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and posted
     * runs execute there too.
     */
    private final Handler refreshSessionHandler = new Handler();


    /**
     * Re-validates the session on a five-minute timer, first posted from inflateWebView when
     * agreement acceptance is required. Without a seamless token the counter limits it: run 1 sees
     * 0 and reschedules, runs 2 and 3 see 1 and 2, run 4 sees 3 and stops, so validation happens
     * at 5, 10, 15 and 20 minutes. onDestroy removes any pending run.
     */
    private final Runnable refreshSessionRunnable = new Runnable() {
        public void run() {
            validateSession();

            String seamlessLoginToken = getIntent().getStringExtra("EXTRA_SEAMLESS_LOGIN_TOKEN");

            // Keep validating every five minutes: up to three more times, or for as long as
            // a seamless login token is present.
            if (timeout < 3 || !StringUtils.isNullOrEmpty(seamlessLoginToken)) {
                refreshSessionHandler.postDelayed(refreshSessionRunnable, 300000L);
                timeout++;
            }
        }
    };



    /**
     * Read from EXTRA_FINISH_ON_BACK_PRESSED in inflateWebView. Once the WebView has no history,
     * it chooses between the finish callback and the session-clearing back callback.
     */
    private boolean mFinishOnBackPressed;
    /**
     * Account-setup mode: setup is marked in progress while the page is shown, setup is retried in
     * onStart after a failed inflation, and the mark is cleared on destroy.
     */
    private boolean mIsAccountSetup;
    // Back navigation callbacks
    private OnBackPressedCallback mDisableBackButtonCallback = null;
    /**
     * notifyFragmentContainerStateChanged keeps at most one of mWebViewCallback,
     * mFinishOnBackPressedCallback and mBackNavigationCallback enabled; mDisableBackButtonCallback
     * is set once from the intent and never changed.
     */
    private OnBackPressedCallback mFinishOnBackPressedCallback = null;
    private OnBackPressedCallback mBackNavigationCallback = null;
    /**
     * Copied from EXTRA_STARTED_WITH_PREVIOUS_INTENT, which no createIntent overload writes, so it
     * is false unless the caller adds that extra.
     */
    private boolean mStartedWithPreviousIntent;
    /**
     * True while inflation has failed; getInsetConfigCollection then returns null, and onStart
     * retries setup during account setup.
     */
    private boolean mWebViewIsDisabled;


    //ActionBar views:
    private View mActionBarShadow;
    private LinearLayout mToolbarAndFragmentContainer;
    /**
     * True while a native fragment covers the web content; while set, all three web-related back
     * callbacks stay off.
     */
    private boolean mIsFragmentContainerActive;
    private ToolbarTextView mBrandingTextView;
    private ImageView mBrandingImageView;
    private ToolbarTextView mBrandingSubtitleTextView;
    private ActionBarItem mToolBarCancelButton;
    private Toolbar mToolBar;

    private AlarmWebView mWebView;
    private AlarmTextView mErrorText;
    private ProgressBar mProgressBar;
    private CoordinatorLayout mCoordinatorLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * URL of the last load that reached 100 percent, so the session is validated only when a
     * finished load lands on a different URL.
     */
    private String mCurrentUrl;
    private OnBackPressedCallback mWebViewCallback = null;



    /**
     * Shortcut for a plain page: no seamless token, reload of the current URL on, and
     * finish-on-back, account setup, agreement acceptance and SSO all off.
     */
    public static Intent createIntent(Context context,
            Uri url,
            boolean progressBarDisabled,
            boolean backButtonDisabled) {
        return createIntent(context,
                url,
                progressBarDisabled,
                backButtonDisabled,
                null,
                true,
                false,
                false,
                false,
                false);
    }

    /**
     * SSO entry point: progress bar and back button enabled, reload on, no token, and only the SSO
     * flag passed through.
     */
    public static Intent createIntent(Context context,
            Uri url,
            boolean isSsoLogin) {
        return createIntent(context,
                url,
                false,
                false,
                null,
                true,
                false,
                false,
                false,
                isSsoLogin);
    }

    /**
     * Passes false for the dark-mode flag to the full overload, so dark mode stays allowed.
     */
    public static Intent createIntent(Context context,
            Uri url,
            boolean progressBarDisabled,
            boolean backButtonDisabled,
            String seamlessLoginToken,
            boolean reloadCurrentUrl,
            boolean finishOnBackPressed,
            boolean isAccountSetup,
            boolean agreementAcceptanceRequired,
            boolean isSsoLogin){
        return createIntent(context,
                url,
                progressBarDisabled,
                backButtonDisabled,
                seamlessLoginToken,
                reloadCurrentUrl,
                finishOnBackPressed,
                isAccountSetup,
                false,
                agreementAcceptanceRequired,
                isSsoLogin);
    }

    /**
     * Writes each argument as an extra under the key the activity reads back, and sets the URL as
     * intent data, which inflateWebView decodes. EXTRA_CLOSE_WHEN_LAL_TOKEN and
     * EXTRA_STARTED_WITH_PREVIOUS_INTENT are not written here and read as false unless the caller
     * adds them.
     */
    public static Intent createIntent(Context context,
                                      Uri url,
                                      boolean progressBarDisabled,
                                      boolean backButtonDisabled,
                                      String seamlessLoginToken,
                                      boolean reloadCurrentUrl,
                                      boolean finishOnBackPressed,
                                      boolean isAccountSetup,
                                      boolean isDarkModeDisabled,
                                      boolean agreementAcceptanceRequired,
                                      boolean isSsoLogin) {
        Intent intent = new Intent(context, AlarmWebViewActivity.class);
        intent.setData(url);
        intent.putExtra("CLS_WEBVIEW_PROGRESS_BAR_DISABLED", progressBarDisabled);
        intent.putExtra("WEBVIEW_BACK_BUTTON_DIABLED", backButtonDisabled);
        intent.putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", seamlessLoginToken);
        intent.putExtra("EXTRA_RELOAD_CURRENT_URL", reloadCurrentUrl);
        intent.putExtra("EXTRA_FINISH_ON_BACK_PRESSED", finishOnBackPressed);
        intent.putExtra("EXTRA_IS_ACCOUNT_SETUP", isAccountSetup);
        intent.putExtra("EXTRA_DISABLE_DARK_MODE", isDarkModeDisabled);
        intent.putExtra("EXTRA_AGREEMENT_ACCEPTANCE_REQUIRED", agreementAcceptanceRequired);
        intent.putExtra("EXTRA_SSO_LOGIN", isSsoLogin);
        return intent;
    }

    /**
     * Answers false for every tag.
     */
    @Override
    public boolean isUpdateRelevant(String tag) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, and inflateWebView sets the
        // layout, so this call must stay ahead of super.onCreate and setUpWebView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        mWebViewIsDisabled = false;

        // Created before setUpWebView, which marks account setup in progress through it.
        mAccountSetupPreferencesAdapter = new AccountSetupPreferencesAdapter(this);

        super.onCreate(savedInstanceState);

        setUpWebView();

        // Runs after setUpWebView so the first callback states see mFinishOnBackPressed and the
        // WebView history. If inflation failed, mWebView is null and the WebView callback starts
        // off.
        initializeBackNavigationCallback();
    }

    @Override
    public void inflateLiveChatFloatingActionButton() {
        // The chat button stub is inflated only while a chat session is active.
        if(SalesforceMessagingApiUseCase.INSTANCE.isChatActive()){
            ViewStub alarmChatButton = findViewById(R.id.livechat_button_layout);
            inflateLiveChatViewStub(alarmChatButton, R.layout.livechat_floating_action_button);
        }
    }

    @Override
    protected void onStart(){
        super.onStart();

        // After a failed inflation, setup is retried when the activity becomes visible again, but
        // only in account setup.
        if (mWebViewIsDisabled) {
            if(mIsAccountSetup) {
                setUpWebView();
            }
        }

        // Resumes the push flow when the user comes back: if notifications are now allowed they
        // are switched on, otherwise the flow ends through the post action.
        if (mIsEnablingPushNotifications) {
            if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true,
                        notificationPostAction,
                        notificationPostAction,
                        notificationPostAction);
            } else {
                notificationPostAction.doAction();
            }
        }
    }

    /**
     * Any exception during inflation leaves the activity disabled and shows a dialog with request
     * code 1129, whose result onDialogFinished passes to handleEnableWebViewDialogResult. The
     * dialog's last argument is true only outside account setup.
     */
    protected void setUpWebView() {
        try {
            mIsAccountSetup = getIntent().getBooleanExtra("EXTRA_IS_ACCOUNT_SETUP", false);
            inflateWebView();
            mWebViewIsDisabled = false;
            if(mIsAccountSetup){
                mAccountSetupPreferencesAdapter.setAccountSetupInProgress(true);
            }
        }catch(Exception exception) {
            WebViewUtilsKt.logWebViewError(exception);
            mWebViewIsDisabled = true;
            showFragmentDialog(DialogFactory.buildEnableWebViewDialog(this, 1129, true, !mIsAccountSetup));
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // 1129 matches the enable-WebView dialog from setUpWebView. For code 2, result 1 opens
        // system notification settings and leaves mIsEnablingPushNotifications set, so onStart
        // finishes the flow; any other result ends it at once.
        if (1129 == requestCode) {
            WebViewUtilsKt.handleEnableWebViewDialogResult(this, resultCode, data);
        } else if (requestCode == 2){
            if (resultCode == 1) {
                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(getApplicationContext()));
            } else {
                notificationPostAction.doAction();
            }
        } else {
            super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    private void inflateWebView() {

        // The intent data is URL-decoded first, and this decoded form is what receives the cookie
        // and is loaded.
        String url = Uri.decode(getIntent().getDataString());
        setContentView(R.layout.alarm_webview);
        BaseLogger.pv("Browsing to URL=" + url);

        mProgressBar = ((ProgressBar) findViewById(R.id.web_view_progress_bar));
        mErrorText = ((AlarmTextView) findViewById(R.id.web_view_error_text));
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mSwipeRefreshLayout = mCoordinatorLayout.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off; the layout is still shown or hidden to swap web content
        // with fragments.
        mSwipeRefreshLayout.setEnabled(false);
        mToolBar = findViewById(R.id.toolbar);
        mToolBarCancelButton = mToolBar.findViewById(R.id.cancel_button);
        mBrandingTextView =  mToolBar.findViewById(R.id.branding_text_view);
        mBrandingImageView = mToolBar.findViewById(R.id.branding_image_view);
        mBrandingSubtitleTextView =  mToolBar.findViewById(R.id.branding_subtitle_text_view);
        mToolbarAndFragmentContainer = findViewById(R.id.toolbar_and_fragment_container);
        mActionBarShadow = findViewById(R.id.action_bar_shadow);
        // The Up arrow starts enabled; updateForFragmentProperties and showToolBarCancelButton
        // change it later.
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mErrorText = findViewById(R.id.web_view_error_text);
        mWebView = findViewById(R.id.web_view);
        mErrorStateString = getString(R.string.page_load_error);
        // DOM storage and JavaScript are enabled before the first load.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mFinishOnBackPressed = getIntent().getBooleanExtra("EXTRA_FINISH_ON_BACK_PRESSED", false);

        String seamlessLoginToken = getIntent().getStringExtra("EXTRA_SEAMLESS_LOGIN_TOKEN");
        // Not written by any createIntent overload, so it is false unless the caller adds it.
        boolean closeWhenLalToken = getIntent().getBooleanExtra("EXTRA_CLOSE_WHEN_LAL_TOKEN", false);
        boolean isReloadCurrentUrl = getIntent().getBooleanExtra("EXTRA_RELOAD_CURRENT_URL", false);

        // For SSO login, show the toolbar with a back arrow above the web view.
        if (Utils.shouldShowLoginWithSsoOption()) {
            // Both the SSO option check and the SSO extra must be true for the toolbar to appear
            // over the page.
            if (getIntent().getBooleanExtra("EXTRA_SSO_LOGIN", false)) {
                mToolbarAndFragmentContainer.setVisibility(View.VISIBLE);

                TypedValue typedValue = new TypedValue();
                // The swipe layout's top margin is set to the theme's action bar size, converted
                // to pixels, so the toolbar does not cover the page. If the attribute does not
                // resolve, the margin is left unchanged.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    int actionBarHeightDp = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
                    layoutParams.topMargin = actionBarHeightDp;
                    mSwipeRefreshLayout.setLayoutParams(layoutParams);
                }

                if(getSupportActionBar() != null){
                    getSupportActionBar().setBackgroundDrawable(
                            new ColorDrawable(getApplicationContext().getColor(R.color.login_background_color)));

                    // The back arrow is tinted black in light theme and white in dark theme, on
                    // the login background colour.
                    int color;
                    if (!DarkThemeUtils.isDarkThemeActive(getApplicationContext())) {
                        color = getApplicationContext().getColor(R.color.black);
                    } else {
                        color = getApplicationContext().getColor(R.color.white);
                    }

                    getSupportActionBar().setHomeAsUpIndicator(
                            BrandedDrawables.tintDrawable(this,
                                    com.lorvirio.alarmmobile.commonui.R.drawable.icn_toolbar_arrow_back,
                                    color));
                }
            }
        }

        // The two client constructors differ only in the extra null argument used when the
        // progress bar is disabled; both get the same token, reload and close flags.
        if (getIntent().getBooleanExtra("CLS_WEBVIEW_PROGRESS_BAR_DISABLED", false)) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setWebViewClient(
                    new AlarmWebViewClient(
                            this,
                            null,
                            seamlessLoginToken,
                            isReloadCurrentUrl,
                            closeWhenLalToken));
        } else {
            mWebView.setWebViewClient(
                    new AlarmWebViewClient(
                            this,
                            seamlessLoginToken,
                            isReloadCurrentUrl,
                            closeWhenLalToken));
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales.
                AlarmWebViewActivity.this.setTitle("Loading...");
                // WebView reports 0 to 100 and window progress runs 0 to 10000, so a progress of
                // 45 becomes 4500.
                AlarmWebViewActivity.this.setProgress(progress * 100);
                if (progress == 100) {
                    // The first completed load only seeds mCurrentUrl. Later completions validate
                    // only on a URL change: finishing page A stores A with no request, then
                    // finishing page B stores B and calls validateSession.
                    mCurrentUrl = mCurrentUrl == null ? mWebView.getUrl() : mCurrentUrl;

                    if (!mWebView.getUrl().equals(mCurrentUrl)) {
                        mCurrentUrl = mWebView.getUrl();
                        validateSession();
                    }
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Dark mode follows the system theme unless the intent opted out.
        if (DarkThemeUtils.isDarkThemeActive(getResources()) && !getIntent().getBooleanExtra("EXTRA_DISABLE_DARK_MODE", false)) {
            mWebView.activateDarkMode(this);
        }

        // The cookie is set for the decoded URL before loadUrl, so the first request already
        // carries it.
        CookieManager.getInstance().setCookie(url, "twoFactorAuthenticationId=" + VersionUtils.getTfaUid(getAlarmApplication()));
        mWebView.loadUrl(url);
        mStartedWithPreviousIntent = getIntent().getBooleanExtra("EXTRA_STARTED_WITH_PREVIOUS_INTENT", false);

        if (getIntent().getBooleanExtra("EXTRA_AGREEMENT_ACCEPTANCE_REQUIRED", false)) {
            // Starts the five-minute session refresh cycle driven by refreshSessionRunnable.
            refreshSessionHandler.postDelayed(refreshSessionRunnable, 300000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The progress bar is null-checked because inflation may have failed; it is hidden after
        // any permission result.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        // 1200 is the code used by enablePushNotifications. An empty result array counts as a
        // denial and ends the flow.
        if (requestCode == 1200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true,
                        notificationPostAction,
                        notificationPostAction,
                        notificationPostAction);
            } else{
                notificationPostAction.doAction();
            }
        }
    }

    private void validateSession(){
        AlarmApplication app = getAlarmApplication();
        String sessionToken = new RequestProcessor().getSessionToken();

        // Validation is skipped entirely when no session token is held.
        if (!StringUtils.isNullOrEmpty(sessionToken)) {

            // The request is built for the customer id in the stored session info and queued, with
            // a listener given an empty Bundle.
            ValidateSessionRequest request =
                    new ValidateSessionRequest(app.getSessionInfoAdapter().getCustomerId());
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), new Bundle()));

            new RequestProcessor().queueRequest(request);
        }
    }

    public void refreshWebView(final String url) {
        // WebView methods must run on the UI thread, so loading is posted there and callers on
        // other threads can use this.
        runOnUiThread(() -> {
            mWebView.loadUrl(url);
        });
    }

    @Override
    public int getFragmentContainerId() {
        // attachFragment places fragments here, inside the toolbar-and-fragment container that
        // startNewFragment makes visible.
        return R.id.web_view_fragment_container;
    }

    /**
     * Back stack changes do not refresh the back callbacks here; only explicit
     * notifyFragmentContainerStateChanged calls do.
     */
    @Override
    public void onBackStackChanged() {
        
    }

    /**
     * Initialize back navigation callbacks.
     */
    private void initializeBackNavigationCallback() {
        boolean isWebViewBackButtonDisabled = getIntent().getBooleanExtra("WEBVIEW_BACK_BUTTON_DIABLED", false);
        
        // Enabled only from the intent. Because it is registered last, while on it runs first and
        // swallows every back press.
        mDisableBackButtonCallback = new OnBackPressedCallback(isWebViewBackButtonDisabled) {
            @Override
            public void handleOnBackPressed() {
                // Consume the back press event - do nothing
                BaseLogger.d("BackButtonCallback triggered - consuming back press");
            }
        };
        
        // Steps back through the WebView history; enabled only while the WebView can go back and
        // no fragment is showing.
        mWebViewCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                BaseLogger.d("WebViewCallback triggered - going back in WebView");
                mWebView.goBack();
            }
        };
        
        mFinishOnBackPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // The flag is checked again, so this does nothing if the flag is false; exitApp
                // handles the close.
                if (mFinishOnBackPressed) {
                    BaseLogger.d("FinishOnBackPressedCallback triggered - finishing activity");
                    exitApp();
                }
            }
        };
        
        mBackNavigationCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                BaseLogger.d("BackNavigationCallback triggered - clearing session and propagating");
                // Clear session and propagate back press
                new RequestProcessor().setSessionToken(null);
                BackNavigationHandler.propagateBackPress(this, getOnBackPressedDispatcher(), false);
            }
        };
        
        // Add callbacks to the dispatcher in priority order
        getOnBackPressedDispatcher().addCallback(this, mBackNavigationCallback);
        // The dispatcher calls the most recently added enabled callback first. The effective order
        // is therefore: back-disable, WebView history, finish, then session-clearing navigation.
        // Callbacks tied to this lifecycle owner are removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, mFinishOnBackPressedCallback);
        getOnBackPressedDispatcher().addCallback(this, mWebViewCallback);
        getOnBackPressedDispatcher().addCallback(this, mDisableBackButtonCallback);
        
        // Log callback states for debugging
        logCallbackStates("initializeBackNavigationCallback");
        
        // Initialize callback states based on current conditions
        notifyFragmentContainerStateChanged();
    }


    /**
     * handleNotificationPostAction calls this with false so the session survives onDestroy.
     */
    public void setClearSessionToken(boolean bool) {
        mClearSessionToken = bool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Access token is cleared when exiting the WebView.
        if (mClearSessionToken) {
            new RequestProcessor().setSessionToken(null);
        }

        // Drops any pending session refresh so the handler no longer runs it after destruction.
        refreshSessionHandler.removeCallbacks(refreshSessionRunnable);

        // Account setup ends with the activity; the setup-finished broadcast goes out only when
        // the session was kept.
        if(mIsAccountSetup) {
            mAccountSetupPreferencesAdapter.setAccountSetupInProgress(false);
            if (!mClearSessionToken) {
                broadcastWidgetUpdate();
            }
        }
    }

    @Override
    public String getListenerTag() {
        // Uses the runtime class, so a subclass reports its own name.
        return getClass().getCanonicalName();
    }


    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {
        // On every fragment change the cancel button is hidden, and the shadow, Up arrow and
        // titles are re-derived from the fragment.
        showActionBarShadow(fragment.hasActionBarShadow());
        mToolBarCancelButton.setVisibility(View.GONE);

        // Update the Home button depending on whether bottom navigation is active.
        if (getSupportActionBar() != null) {
            // Up shows when bottom navigation is off, or when the fragment asks for a back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled( !BottomNavUtils.isBottomNavActive() || fragment.showBackArrow() );
        }
        // Update titles.
        initActionBarTextView(fragment, getAlarmApplication().getBrandingManager(),
                mBrandingTextView, mBrandingSubtitleTextView, mBrandingImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to the active fragment first. With a back arrow, handleBackArrow may consume
        // it, otherwise the back stack is popped. Without one, the fragment's own menu handling
        // gets a chance. Last, an SSO login page simply finishes.
        if (item.getItemId() == android.R.id.home) {
            // When a fragment transaction should not be attempted now, the press is reported as
            // unhandled.
            if (!shouldAttemptFragmentTransaction()) {
                return false;
            }
            AlarmFragment activeFragment = getActiveContentFragment();
            if (activeFragment != null && activeFragment.showBackArrow()) {
                if (!activeFragment.handleBackArrow()) {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            } else if (activeFragment != null && activeFragment.onOptionsItemSelected(item)) {
                return true;
            } else if(getIntent().getBooleanExtra("EXTRA_SSO_LOGIN", false)){
                finish();
            }
        }

        return false;
    }


    /**
     * Initializes the ToolbarTextView in the session bar above the fragment view.
     */
    public void initActionBarTextView(AlarmFragment fragment, BrandingManager brandingManager, ToolbarTextView brandingTextView,
            ToolbarTextView brandingSubtitleTextView, ImageView brandingImageView) {
        // With a title, the text and optional subtitle are filled, and click listeners are set
        // only if the fragment allows them; null clears earlier ones. Without a title, either the
        // header logo or the text view is shown and the subtitle hidden; the view not chosen keeps
        // its current visibility.
        if (fragment.hasTitle()) {
            brandingTextView.setText(fragment.getTitleString());
            brandingTextView.setVisibility(View.VISIBLE);
            brandingTextView.setOnClickListener(fragment.canClickTitle() ? fragment.getTitleOnClickListener() : null);
            brandingTextView.setOnLongClickListener(fragment.canLongClickTitle() ? fragment.getTitleOnLongClickListener() : null);
            if (fragment.hasSubtitle()) {
                brandingSubtitleTextView.setText(fragment.getSubtitleString());
                brandingSubtitleTextView.setVisibility(View.VISIBLE);
            } else {
                brandingSubtitleTextView.setVisibility(View.GONE);
            }
        } else {
            if ( shouldUseToolbarBrandingImage( brandingManager.hasHeaderLogo() ) ){
                brandingImageView.setVisibility(View.VISIBLE);
            } else {
                brandingTextView.setVisibility(View.VISIBLE);
            }
            brandingSubtitleTextView.setVisibility(View.GONE);
        }
    }

    private void showActionBarShadow(boolean visible) {
        // findViewById returns null when the layout lacks the id, so the shadow is null-checked.
        if (mActionBarShadow != null) {
            mActionBarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void startNewFragment(AlarmFragment alarmFragment, boolean isAddToBackStack) {
        // The flag must be set before notifyFragmentContainerStateChanged so the WebView, finish
        // and session back callbacks all switch off. The web content is then hidden behind the
        // fragment container.
        mIsFragmentContainerActive = true;
        notifyFragmentContainerStateChanged();
        mToolbarAndFragmentContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        super.attachFragment(alarmFragment, isAddToBackStack, isAddToBackStack);
    }

    public void launchCameraInstallationsFeature() {
        // Starts the camera installation flow for the selected customer with an empty list, added
        // to the back stack.
        AlarmFragment fragment = CameraInstallationFlowManager.launchCameraInstallationFragment(getAlarmApplication().getSelectedCustomerId(), new ArrayList<Integer>());
        startNewFragment(fragment, true);
    }

    public void enablePushNotifications() {
        // If notifications are already allowed they are switched on straight away, with no
        // permission step.
        if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
            PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true,
                    notificationPostAction,
                    notificationPostAction,
                    notificationPostAction);
        } else{
            mIsEnablingPushNotifications = true;
            // On Android 13 and later, when a rationale should be shown, a dialog replaces the
            // permission request; otherwise permissions are requested with code 1200.
            if(BaseVersionUtils.isVersionAtLeast13() && NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(this)){
                showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this));
            } else {
                requestPermissions(NotificationPermissionHelper.getRequiredPermissions(), 1200);
            }
        }

    }

    private void handleNotificationPostAction() {
        // Clearing the flag stops onStart from repeating the flow; the session is then kept and
        // login is launched with code 106.
        mIsEnablingPushNotifications = false;

        // Keep the session and return to the login activity.
        setClearSessionToken(false);
        launchLoginActivity(this, 106);
    }

    public void onWebViewFinishedLoading(){
        // mErrorOccurred is set by onReceivedError and cleared only by resetErrorOccurred, so this
        // shows the error while any error since the last reset remains.
        if (mErrorOccurred) {
            new WebViewRecoveryHelper().showErrorText(mErrorText, mWebView, mProgressBar, mErrorStateString);
        } else {
            // Clear any error text and show the web view content.
            new WebViewRecoveryHelper().hideErrorText(mErrorText, mWebView, mProgressBar);
        }
        // Notify that we may have finished loading the web view.
        notifyFragmentContainerStateChanged();
    }

    @Override
    public void showToolBarCancelButton(boolean show, boolean showBackArrow) {
        final ActionBar actionBar = getSupportActionBar();
        // The cancel button and the Up arrow are shown one at a time; hiding the button restores
        // Up by the same rule as updateForFragmentProperties.
        if (show) {
            mToolBarCancelButton.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                // Hide the Up button when displaying the close button
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            mToolBarCancelButton.setVisibility(View.GONE);
            if (actionBar != null) {
                // Show the Up button when hiding the close button
                actionBar.setDisplayHomeAsUpEnabled(!BottomNavUtils.isBottomNavActive() || showBackArrow);
            }
        }
    }

    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mToolBarCancelButton;
    }

    @Override
    public void setActionBarText(String text){
        // Switches the toolbar to text, hiding the branding image.
        mBrandingTextView.setText(text);
        mBrandingTextView.setVisibility(View.VISIBLE);
        mBrandingImageView.setVisibility(View.GONE);
    }

    @Override
    public void toolBarCancelButtonClicked() {
        // Reverses startNewFragment: clears the flag and refreshes the callbacks first, then
        // brings the web content back.
        mIsFragmentContainerActive = false;
        notifyFragmentContainerStateChanged();
        mToolbarAndFragmentContainer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the current state of all back navigation callbacks for debugging purposes.
     */
    private void logCallbackStates(String context) {
        // Prints null for any callback not created yet.
        BaseLogger.d(context + " callback states:");
        BaseLogger.d("    mDisableBackButtonCallback enabled: " + (mDisableBackButtonCallback != null ? mDisableBackButtonCallback.isEnabled() : "null"));
        BaseLogger.d("    mWebViewCallback enabled: " + (mWebViewCallback != null ? mWebViewCallback.isEnabled() : "null"));
        BaseLogger.d("    mFinishOnBackPressedCallback enabled: " + (mFinishOnBackPressedCallback != null ? mFinishOnBackPressedCallback.isEnabled() : "null"));
        BaseLogger.d("    mBackNavigationCallback enabled: " + (mBackNavigationCallback != null ? mBackNavigationCallback.isEnabled() : "null"));
    }

    /**
     * Notifies the activity that the container state has changed.
     * This is used to update the back navigation callbacks.
     */
    private void notifyFragmentContainerStateChanged() {
        // Determine if webview can go back based on current state
        boolean canWebViewGoBackNow = !mIsFragmentContainerActive && mWebView != null && mWebView.canGoBack();

        // Update back navigation callbacks
        boolean shouldEnableFinishOnBack = !mIsFragmentContainerActive && mFinishOnBackPressed && !canWebViewGoBackNow;
        // Trace: no fragment and history present turns on only the WebView callback. No fragment,
        // no history and the finish flag set turns on only the finish callback. No fragment, no
        // history and the flag clear turns on only the session-clearing callback. A showing
        // fragment turns all three off, leaving the press to earlier-registered handlers or the
        // dispatcher's fallback.
        boolean shouldEnableBackNavigation = !mIsFragmentContainerActive && !canWebViewGoBackNow && !mFinishOnBackPressed;
        
        // Each callback is null-checked in case it has not been created yet.
        if (mWebViewCallback != null) {
            mWebViewCallback.setEnabled(canWebViewGoBackNow);
        }
        if (mFinishOnBackPressedCallback != null) {
            mFinishOnBackPressedCallback.setEnabled(shouldEnableFinishOnBack);
        }
        if (mBackNavigationCallback != null) {
            mBackNavigationCallback.setEnabled(shouldEnableBackNavigation);
        }
        
        // Log callback states for debugging
        logCallbackStates("notifyFragmentContainerStateChanged");
    }

    public void onReceivedError() {
        // Stays set until resetErrorOccurred; read by onWebViewFinishedLoading.
        mErrorOccurred = true;
    }

    public void resetErrorOccurred() {
        mErrorOccurred = false;
    }

    /**
     * No-connection notices for requests are ignored in this activity.
     */
    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
    }

    @Override
    public void showNoCameraDialog() {
        showFragmentDialog(DialogFactory.buildNoCameraDialogFragment(this, 103));
    }

    @Override
    public void launchBarcodeScanner(
            String fieldName,
            String eventName,
            ParseBarcodeScanType parseBarcodeScanType,
            BarcodeScanCodeType barcodeScanCodeType,
            String button_color_hex) {
        // At least one of fieldName and eventName must be non-empty, and nulls then become empty
        // strings. For fieldName "serial" and eventName null, the scanner is launched with
        // eventName "".
        if (StringUtils.isNullOrEmpty(fieldName) && StringUtils.isNullOrEmpty(eventName)) {
            BaseLogger.w("URL has barcode action, but invalid target barcode fieldName and eventName.");
            return;
        }
        if (fieldName == null){
            fieldName = "";
        }
        if (eventName == null){
            eventName = "";
        }

        // The parse type requested by the page is passed through to the scanner.
        Intent intent = BarcodeScanActivityV2.Companion.newInstanceIntent(this, parseBarcodeScanType, barcodeScanCodeType, fieldName, eventName, button_color_hex);
        // The scan result returns to barcodeActivityResultLauncher.
        barcodeActivityResultLauncher.launch(intent);
    }

    public boolean startedWithPreviousIntent() {
        return mStartedWithPreviousIntent;
    }

    private void broadcastWidgetUpdate() {
        // Explicit broadcast to UserAccountChangeReceiver carrying the setup-finished action.
        Intent i = new Intent("com.lorvirio.alarmmobile.android.USER_SETUP_FINISHED", null, this, UserAccountChangeReceiver.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(i);
    }


    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // When inflation failed, the coordinator layout may never have been looked up, so no inset
        // configuration is returned.
        if (mWebViewIsDisabled) {
            return null;
        }
        // A single config applies top, start/end and bottom inset padding to the coordinator
        // layout.
        return new InsetConfigCollection(
                Set.of(
                        new InsetConfig(
                                EnumSet.of(
                                        InsetMask.TOP_PADDING,
                                        InsetMask.START_END_PADDING,
                                        InsetMask.BOTTOM_PADDING
                                ),
                                mCoordinatorLayout
                        )
                )
        );
    }

    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the activity starts. A valid scan is injected into the page; if that fails, a
     * snackbar reports an invalid barcode, and an invalid result is ignored.
     */
    private final ActivityResultLauncher<Intent> barcodeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (BarcodeScanningHelper.isValidBarcodeScanResult(result.getResultCode(), result.getData())) {
                        if (!BarcodeScanningHelper.injectJavascriptForBarcode(mWebView, result.getData())) {
                            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(AlarmWebViewActivity.this, getString(R.string.invalid_barcode));
                        }
                    }
                }
            }
    );
}
