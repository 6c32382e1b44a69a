/*
 * Queues requests through a request processor and relays network-layer callbacks to a single
 * client listener. Subclasses queue requests with queueBaseRequest, which takes an explicit
 * listener, or with queueBaseModelRequest, whose overloads fall back to a default model listener
 * built from the network interface and a bundle. registerAsDelegate adds the client to the network
 * interface as a model delegate, and unregisterFromDelegates removes it. Each delegate callback
 * passes its arguments straight to the AlarmClientListener.
 */
package com.lorvirio.alarmmobile.model.shared.client;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * This class is intended to be the base AlarmClient for the Alarm app.
 */
public abstract class AlarmClientImpl implements AlarmClient, ModelDelegate {

    protected final IRequestProcessor mRequestProcessor;
    protected final AlarmClient.AlarmClientListener mAlarmClientListener;
    protected final AppNetworkInterface mAppNetworkInterface;
    /**
     * The three-argument constructor creates this from the same network interface and request
     * processor, or the four-argument one injects it. This class only hands it out through
     * getCoroutinesSyncResponseHandler.
     */
    private final CoroutinesSyncResponseHandler mCoroutinesSyncResponseHandler;
    /**
     * It is null until setViewMetricLocation is called, and it is protected so subclasses can read
     * it.
     */
    protected String mViewMetricLocation;

    public AlarmClientImpl(@NonNull AppNetworkInterface appNetworkInterface, @NonNull IRequestProcessor requestProcessor, @NonNull AlarmClient.AlarmClientListener alarmClientListener) {
        this(appNetworkInterface, requestProcessor, alarmClientListener,
                new CoroutinesSyncResponseHandler(appNetworkInterface, requestProcessor));
    }

    /**
     * Lets a caller supply its own sync response handler instead of one built from the same
     * network interface and request processor.
     */
    @VisibleForTesting
    public AlarmClientImpl(@NonNull AppNetworkInterface appNetworkInterface,
                           @NonNull IRequestProcessor requestProcessor,
                           @NonNull AlarmClient.AlarmClientListener alarmClientListener,
                           @NonNull CoroutinesSyncResponseHandler coroutinesSyncResponseHandler) {
        mAppNetworkInterface = appNetworkInterface;
        mRequestProcessor = requestProcessor;
        mAlarmClientListener = alarmClientListener;
        mCoroutinesSyncResponseHandler = coroutinesSyncResponseHandler;
    }

    @Override
    public void registerAsDelegate() {
        mAppNetworkInterface.addModelDelegate(this);
    }

    @Override
    public void unregisterFromDelegates() {
        mAppNetworkInterface.removeModelDelegate(this);
    }

    /**
     * Attaches the given listener to the request and then queues it, with no default listener and
     * no bundle, unlike the model request overloads.
     */
    protected <T> void queueBaseRequest(@NonNull BaseRequest<T> request, @NonNull RequestListener<T> listener) {
        request.setListener(listener);
        mRequestProcessor.queueRequest(request);
    }

    /**
     * The public overloads chain into the private three-argument method. A missing bundle becomes
     * a fresh empty Bundle, and a missing listener is passed as null so a default gets built.
     */
    protected <T extends BaseMwsResponse> void queueBaseModelRequest(@NonNull BaseTokenRequest<T> request) {
        queueBaseModelRequest(request, new Bundle());
    }

    protected <T extends BaseMwsResponse> void queueBaseModelRequest(@NonNull BaseTokenRequest<T> request, @NonNull Bundle bundle) {
        queueBaseModelRequest(request, bundle, null);
    }

    protected <T extends BaseMwsResponse> void queueBaseModelRequest(@NonNull BaseTokenRequest<T> request, @Nullable BaseModelRequestListener<T> listener) {
        queueBaseModelRequest(request, new Bundle(), listener);
    }

    private <T extends BaseMwsResponse> void queueBaseModelRequest(@NonNull BaseTokenRequest<T> request, @NonNull Bundle bundle, @Nullable BaseModelRequestListener<T> listener) {
        // A null listener selects the default BaseModelRequestListener, built from this request,
        // the network interface and the bundle. A supplied listener ignores the bundle, for
        // example queueBaseModelRequest(request, listener) drops its empty Bundle unused.
        if (listener == null) {
            request.setListener(new BaseModelRequestListener<>(request, mAppNetworkInterface, bundle));
        } else {
            request.setListener(listener);
        }
        // The listener is set before queueing, so the processor never receives the request without
        // one.
        mRequestProcessor.queueRequest(request);
    }

    /**
     * Each delegate callback below forwards its arguments unchanged and does no work of its own.
     * The listener method names differ, for example doRequestFinished calls onRequestFinished and
     * uberPollingTimedOut calls onUberPollingTimeout.
     */
    @Override
    public void handlePollingStarted(@NonNull Bundle bundle) {
        mAlarmClientListener.onPollingStarted(bundle);
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(@NonNull T response, @NonNull Bundle bundle) {
        mAlarmClientListener.onUpdate(response, bundle);
    }

    @Override
    public <T extends BaseMwsResponse> void uberPollingSucceeded(@NonNull T response, @NonNull Bundle bundle) {
        mAlarmClientListener.onUberPollingSucceeded(response, bundle);
    }

    @Override
    public <T extends BaseMwsResponse> void uberPollingTimedOut(@NonNull T response, @NonNull Bundle bundle) {
        mAlarmClientListener.onUberPollingTimeout(response, bundle);
    }

    @Override
    public void doRequestFinished(@NonNull Bundle bundle) {
        mAlarmClientListener.onRequestFinished(bundle);
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(@NonNull T request, @NonNull HttpException exception) {
        mAlarmClientListener.onRequestFailed(request, exception);
    }

    @Override
    public void onRetryDialogConfirmed(@NonNull String resultReceiver) {
        mAlarmClientListener.onRetryDialogConfirmed(resultReceiver);
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(@NonNull T request) {
        mAlarmClientListener.onNoConnection(request);
    }

    /**
     * It only stores the location and does not forward it to the listener.
     */
    @Override
    public void setViewMetricLocation(@NonNull String location) {
        mViewMetricLocation = location;
    }

    @NonNull
    public CoroutinesSyncResponseHandler getCoroutinesSyncResponseHandler() {
        return mCoroutinesSyncResponseHandler;
    }
}
