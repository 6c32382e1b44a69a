/*
 * Builds and runs a web view screen for one device's trouble condition. The static factories store
 * the device ID, trouble condition type, display flags, the EMBER_TROUBLE_CONDITION web view value
 * and an optional target card in the fragment arguments. getWebViewUrlRequest reads those IDs back
 * and builds a GetTroubleUrlRequest that carries dark-theme and native bridge data. makeRequest
 * queues that request's token request, and isUpdateRelevant accepts only model updates whose name
 * matches that request class.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.request.GetTroubleUrlRequest;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

public class TroubleshootWebViewFragment extends EmberWebViewFragment {

    /**
     * Uses the default of no back arrow.
     */
    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionTypeID) {

        return newInstance(deviceId, troubleConditionTypeID, false);
    }

    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionTypeID, boolean showBackArrow) {

        // Uses the defaults of not sending results on finish and having no target card.
        return newInstance(deviceId, troubleConditionTypeID, showBackArrow, false, null);
    }

    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionTypeID, boolean showBackArrow,
                                                          boolean sendResultsOnFinish, String targetCard) {

        Bundle bundle = new Bundle();
        bundle.putInt("DEVICE_ID", deviceId);
        bundle.putInt("TROUBLE_CONDITION_TYPE", troubleConditionTypeID);
        bundle.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        bundle.putBoolean("SEND_RESULTS_ON_FINISH", sendResultsOnFinish);
        // makeRequest tags its listener arguments with this same enum value under "WEB_VIEW_ID".
        bundle.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.EMBER_TROUBLE_CONDITION.getValue());

        // When there is no target card, the TARGET_CARD key is left out rather than stored as
        // null.
        if (targetCard != null) {
            bundle.putString("TARGET_CARD", targetCard);
        }

        TroubleshootWebViewFragment fragment = new TroubleshootWebViewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public WebViewUrlRequest<?> getWebViewUrlRequest() {
        Bundle args = getArguments();

        // Without arguments, for example when the fragment was not built through newInstance,
        // there is no URL request.
        if (args == null) {
            return null;
        }

        // A missing key reads as -1, so a stored ID of -1 is treated the same as an absent one.
        int deviceId = args.getInt("DEVICE_ID", -1);
        int troubleconditionId = args.getInt("TROUBLE_CONDITION_TYPE", -1);

        GetTroubleUrlRequest webViewUrlRequest = null;

        // Both IDs are needed. For example, deviceId 12 with a missing trouble type leaves the
        // request null.
        if (deviceId != -1 && troubleconditionId != -1) {
            // The dark theme state becomes the request's ui-preferences post value, so the page
            // can match the app theme.
            webViewUrlRequest = new GetTroubleUrlRequest(getAlarmApplication().getSelectedCustomerId(),
                    deviceId,
                    troubleconditionId, DarkThemeUtils.isDarkThemeActive(getResources()));

            webViewUrlRequest.setNativeBridgeFeatures(NativeBridgeFeatureFactory.getSupportedFeaturesJsonString(), NativeBridgeFeatureFactory.getSupportedViewTransitionsJsonString());
            // newInstance never stores this key, so it falls back to an empty string unless
            // another caller adds it.
            webViewUrlRequest.setWebViewExtras(BundleUtils.getString(getArguments(), "WEB_VIEW_REQUEST_EXTRAS", ""));
        }

        return webViewUrlRequest;
    }

    @Override
    protected <T extends BaseMwsResponse> void makeRequest(WebViewUrlRequest<T> urlRequest) {
        // For GetTroubleUrlRequest, the token request is the request object itself.
        BaseTokenRequest<T> webViewTokenRequest = urlRequest.getTokenRequest();

        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_ID", WebViewItemEnum.EMBER_TROUBLE_CONDITION.getValue());

        // The listener is built with the web view ID bundle, which ties the response back to this
        // web view type.
        webViewTokenRequest.setListener(new BaseModelRequestListener<T>(webViewTokenRequest, getAlarmApplication(), args));
        new RequestProcessor().queueRequest(webViewTokenRequest);
    }

    @Override
    public boolean isUpdateRelevant(String modelCanonicalName) {
        // modelCanonicalName must be non-null, because equals is called on it.
        return modelCanonicalName.equals(GetTroubleUrlRequest.class.getCanonicalName());
    }

    @Override
    public boolean handleBackButton() {
        // Back always closes this fragment and reports the press as handled, without any
        // page-level navigation.
        finishFragment();

        return true;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public boolean locksToCurrentOrientation() {
        return true;
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        return true;
    }
}
