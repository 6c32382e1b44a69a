package com.lorvirio.alarmmobile.model.shared.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * A screen's link to the request pipeline: it sends the screen's requests and, while registered as
 * a model delegate, passes what comes back to its {@link AlarmClientListener}.
 */
public interface AlarmClient {

    void registerAsDelegate();

    void unregisterFromDelegates();

    void setViewMetricLocation(String location);

    /**
     * What a client reports to its presenter or view model.
     */
    interface AlarmClientListener {

        <T extends BaseResponse> void onUpdate(T response, Bundle bundle);

        <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle bundle);

        <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle bundle);

        void onPollingStarted(Bundle bundle);

        void onRequestFinished(Bundle bundle);

        void onRetryDialogConfirmed(String tag);

        <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception);

        <T extends BaseRequest<?>> void onNoConnection(T request);
    }
}
