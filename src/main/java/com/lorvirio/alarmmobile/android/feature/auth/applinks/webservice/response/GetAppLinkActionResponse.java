/*
 * Data holder for a web-service response that carries a launch action and a web view URL; both
 * stay null until their setters run, and the getters return them as stored.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class GetAppLinkActionResponse extends BaseMwsResponse {
    private LaunchActionTypeEnum mAction;
    private String mWebViewUrl;


    public LaunchActionTypeEnum getAction() {
        return mAction;
    }

    public void setAction(final LaunchActionTypeEnum action) {
        this.mAction = action;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public void setWebViewUrl(final String webViewUrl) {
        this.mWebViewUrl = webViewUrl;
    }
}
