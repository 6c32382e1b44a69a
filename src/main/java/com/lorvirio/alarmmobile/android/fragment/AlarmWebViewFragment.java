package com.lorvirio.alarmmobile.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen that shows one web page in a web view: it loads the page (with its headers) once, keeps
 * the web view's state across recreation, and shows an error text instead of the page when there
 * is none to show.
 */
public abstract class AlarmWebViewFragment extends AlarmFragment {

    public enum ErrorState {
        NONE,
        NO_URL,
        REQUEST_FAILED
    }

    protected View mRootView;
    protected WebView mWebView;
    protected View mProgressBar;
    protected TextView mErrorText;
    protected ErrorState mErrorState = ErrorState.NONE;
    protected String mCurrentUrl = "";
    protected boolean mUrlLoadedOnce;
    protected boolean mRestoredWebViewState;
    private Bundle mWebViewState;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateWebView(inflater, container, savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.web_view_fragment, container, false);
        mWebView = mRootView.findViewById(R.id.web_view);
        mProgressBar = mRootView.findViewById(R.id.web_view_progress_bar);
        mErrorText = mRootView.findViewById(R.id.web_view_error_text);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(getCacheMode());
        mWebView.setWebViewClient(getWebViewClient());
        setupJavascriptInterface();
        final Bundle webViewState = savedInstanceState != null ? savedInstanceState : mWebViewState;
        mWebViewState = null;
        mRestoredWebViewState = webViewState != null && mWebView.restoreState(webViewState) != null;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mRestoredWebViewState && !(onlyLoadUrlOnce() && mUrlLoadedOnce)) {
            doRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebViewState = new Bundle();
            mWebView.saveState(mWebViewState);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * Loads the page afresh (subclasses ask the server for it first).
     */
    protected abstract void doRefresh();

    protected abstract AlarmWebViewClient getWebViewClient();

    /**
     * Binds the objects the page may call; none by default.
     */
    protected void setupJavascriptInterface() {
    }

    protected int getCacheMode() {
        return WebSettings.LOAD_DEFAULT;
    }

    /**
     * Whether the page, once loaded, is kept when the view is created again.
     */
    public boolean onlyLoadUrlOnce() {
        return true;
    }

    /**
     * Loads the page with the headers that sign the user in there.
     */
    protected void doHandleUrl(String url, List<WebViewAuthenticationHeader> headers) {
        if (mWebView == null) {
            return;
        }
        final Map<String, String> headerMap = new HashMap<>();
        if (headers != null) {
            for (WebViewAuthenticationHeader header : headers) {
                headerMap.put(header.getName(), header.getValue());
            }
        }
        mErrorState = ErrorState.NONE;
        mErrorText.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mCurrentUrl = url;
        mUrlLoadedOnce = true;
        mWebView.loadUrl(url, headerMap);
    }

    /**
     * The web client tells the screen that the page has finished loading.
     */
    public void onWebViewFinishedLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void showErrorText() {
        showErrorText(getString(R.string.login_dialog_error));
    }

    public void showErrorText(String text) {
        if (mErrorText == null || mWebView == null) {
            return;
        }
        if (mErrorState == ErrorState.NONE) {
            mErrorState = ErrorState.REQUEST_FAILED;
        }
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mErrorText.setText(text);
        mErrorText.setVisibility(View.VISIBLE);
    }
}
