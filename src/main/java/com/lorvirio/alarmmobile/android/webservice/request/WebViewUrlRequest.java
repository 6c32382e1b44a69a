/*
 * Contract for requests that load a web view URL: it exposes the underlying token request and
 * accepts web view extras and native bridge tracking settings.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public interface WebViewUrlRequest<T extends BaseMwsResponse>
{
    BaseTokenRequest<T> getTokenRequest();

    void setWebViewExtras(String extras);

    void setNativeBridgeFeatures(String trackingAction, String trackingCategory);
}
