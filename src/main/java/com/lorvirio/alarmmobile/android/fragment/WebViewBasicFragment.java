/*
 * onCreate copies the arguments into fields. doRefresh then shows the progress bar and builds a
 * page request, or shows the NO_URL error when a subclass returns null. makeRequest attaches a
 * listener whose extras carry the item id and queues the request. Replies return through
 * isUpdateRelevant and doHandleUpdate, which match that id before the address is loaded through
 * doHandleUrl. The two switchers change mCustomerId or the group id argument and then refresh.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A web screen whose page the server names: it asks for the page of its web view item (the
 * arguments set by the factories of its subclasses) and loads the address the reply gives. The
 * arguments also dress the toolbar (title, back arrow, close button) and say whether the screen
 * reports a result when it closes.
 */
public abstract class WebViewBasicFragment extends AlarmWebViewFragment {

    /**
     * -1 means that no item was given; it is also the default read when the argument is missing.
     */
    protected int mWebViewUrlId = -1;
    protected int mCustomerId;
    protected boolean mShowBackArrow;
    protected boolean mShowCloseButton;
    protected boolean mSendBackResultsOnFinish;
    protected boolean mLocksToPortrait;
    protected String mTargetCardForResults;

    /** The system picked in the system menu becomes the selected one, and the page follows it. */
    protected final OnDialogFinishedDelegate.Switcher systemSwitcher = customerId -> {
        // The pair returned by changeCustomerIdIfAvailable is tested on its second value, and only
        // when that is true is the broadcast sent. mCustomerId is updated and the page reloaded in
        // either case.
        if (new MultiSystemAccessManager().changeCustomerIdIfAvailable(customerId).getSecond()) {
            // The car screens (AlarmCarSession) tell that the phone switched to another system.
            requireContext().sendBroadcast(new Intent("ACTION_SYSTEM_SWITCHED").setPackage(requireContext().getPackageName()));
        }
        mCustomerId = customerId;
        doRefresh();
    };

    /** A system group picked in the system menu shows that group's page. */
    protected final OnDialogFinishedDelegate.Switcher systemGroupSwitcher = systemGroupId -> {
        // A fragment without arguments stores no group id, yet still refreshes.
        if (getArguments() != null) {
            getArguments().putInt("EXTRA_SYSTEM_GROUP_ID", systemGroupId);
        }
        doRefresh();
    };

    protected final Runnable spinnerViewCollapser = () -> {
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mWebViewUrlId = args.getInt("WEB_VIEW_URL_ENUM", -1);
            mShowBackArrow = args.getBoolean("SHOW_BACK_ARROW", false);
            mShowCloseButton = args.getBoolean("SHOW_CLOSE_BUTTON", false);
            mSendBackResultsOnFinish = args.getBoolean("SEND_RESULTS_ON_FINISH", false);
            mLocksToPortrait = args.getBoolean("LOCKS_TO_PORTRAIT", false);
            mTargetCardForResults = args.getString("TARGET_CARD");
        }
        // A CUSTOMER_ID argument overrides the selected system; with no arguments or no such key,
        // the selected customer id is used.
        mCustomerId = args != null ? args.getInt("CUSTOMER_ID", getSelectedCustomerId()) : getSelectedCustomerId();
    }

    @Override
    protected void doRefresh() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        final WebViewUrlRequest<?> request = getWebViewUrlRequest();
        // A subclass may override getWebViewUrlRequest to return null; then no request is sent and
        // the NO_URL error text is shown instead.
        if (request == null) {
            mErrorState = ErrorState.NO_URL;
            showErrorText();
        } else {
            makeRequest(request);
        }
    }

    /**
     * The request for the page of this screen's web view item.
     */
    protected WebViewUrlRequest<?> getWebViewUrlRequest() {
        final Bundle args = getArguments();
        // With no arguments, empty strings are sent for the specific id and the relative URL. The
        // dark theme flag is read from the current resources at request time.
        return new GetWebViewUrlRequest(mCustomerId, mWebViewUrlId,
                args == null ? "" : args.getString("SPECIFIC_ID", ""),
                args == null ? "" : args.getString("WEB_VIEW_RELATIVE_URL", ""),
                DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    protected <T extends BaseMwsResponse> void makeRequest(WebViewUrlRequest<T> urlRequest) {
        final BaseTokenRequest<T> tokenRequest = urlRequest.getTokenRequest();
        final Bundle args = new Bundle();
        // The item id is put into the listener's extras so that doHandleUpdate can drop replies
        // carrying another item id.
        args.putInt("WEB_VIEW_ID", mWebViewUrlId);
        tokenRequest.setListener(new BaseModelRequestListener<T>(tokenRequest, getAlarmApplication(), args));
        new RequestProcessor().queueRequest(tokenRequest);
    }

    protected boolean isSystemGroupWebView() {
        final Bundle args = getArguments();
        return args != null && args.getBoolean("EXTRA_SYSTEM_GROUP", false);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Updates count as relevant for the base page request and for the system group page
        // request, which is named here by its full class name as a string.
        return GetWebViewUrlRequest.class.getCanonicalName().equals(requestClassName)
                || "com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest".equals(requestClassName);
    }

    /**
     * Takes the page reply meant for this screen's web view item.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T result, Bundle extras) {
        // A reply passes when it is a page response and its extras are absent, lack WEB_VIEW_ID
        // (the default is then this screen's own id) or carry the same id. Example: a screen
        // holding item 5 ignores extras with WEB_VIEW_ID 7 but accepts extras without the key.
        if (result instanceof GetWebViewUrlResponse
                && (extras == null || extras.getInt("WEB_VIEW_ID", mWebViewUrlId) == mWebViewUrlId)) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) result);
        }
    }

    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        // Both the address and the authorization headers from the reply go to doHandleUrl.
        doHandleUrl(response.getWebViewUrl(), response.getAuthHeaders());
    }

    /**
     * Hands the result of the closing screen to whoever listens without knowing its item.
     */
    protected void setFragmentResults(Bundle result) {
        // Every web screen uses this same result key, so a listener on that fragment manager
        // receives results from any of them.
        getParentFragmentManager().setFragmentResult("WEB_VIEW_FRAGMENT_RESULT_KEY", result);
    }

    public void startNewFragment(@NonNull AlarmFragment fragment, boolean addToBackStack, boolean animate) {
        // When the fragment is not added, the new screen is dropped without notice.
        if (isAdded()) {
            getAlarmActivity().attachFragment(fragment, addToBackStack, animate);
        }
    }

    @SuppressWarnings("deprecation")
    public void requestPermission(int requestCode, String permission) {
        // Both permission helpers reorder their arguments for the framework call, which takes the
        // permission array first and the request code second.
        requestPermissions(new String[]{permission}, requestCode);
    }

    @SuppressWarnings("deprecation")
    public void requestPermissions(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        final Bundle args = getArguments();
        return args == null ? 0 : args.getInt("TITLE_RES_ID", 0);
    }

    @Nullable
    @Override
    public String getTitleString() {
        final Bundle args = getArguments();
        final String title = args == null ? null : args.getString("TITLE_STRING");
        // An empty or missing TITLE_STRING falls back to the base class's title string.
        return title == null || title.isEmpty() ? super.getTitleString() : title;
    }

    @Override
    public int getMenuTitleResource() {
        final Bundle args = getArguments();
        final int menuTitle = args == null ? -1 : args.getInt("MENU_TITLE_RES_ID", -1);
        // Only a positive MENU_TITLE_RES_ID counts; 0, a negative value or a missing key fall back
        // to the title resource.
        return menuTitle > 0 ? menuTitle : getTitleResource();
    }

    @Override
    public boolean showBackArrow() {
        return mShowBackArrow;
    }

    @Override
    public boolean showBottomNavigationView() {
        final Bundle args = getArguments();
        // The bottom navigation shows by default: with no arguments or no SHOW_BOTTOM_NAV key, the
        // answer is true.
        return args == null || args.getBoolean("SHOW_BOTTOM_NAV", true);
    }

    @Override
    public boolean locksToPortrait() {
        return mLocksToPortrait;
    }

    public boolean locksToCurrentOrientation() {
        return false;
    }

    /**
     * Secure screens cannot be captured.
     */
    public boolean isSecure() {
        return false;
    }

    public boolean isSpinnerDisabled() {
        return false;
    }

    public boolean supportsSwipe() {
        return false;
    }

    public List<String> getListForSwipeSpinner() {
        return new ArrayList<>();
    }

    /**
     * The toolbar title was tapped.
     */
    public void onTap() {
    }
}
