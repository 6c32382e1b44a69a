package com.lorvirio.alarmmobile.model.shared.webservice;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * The app's side of the request pipeline, implemented by the application: the response cache and
 * the model delegates (both through its ModelManager), the selected customer and the network state.
 * <p>
 * Java on purpose: callers read {@link #getCachedResponse} both as nullable and as non-null.
 */
public interface AppNetworkInterface extends ModelRequestListenerDelegate {

    int getSelectedCustomerId();

    boolean isConnectedToNetwork();

    <T extends BaseResponse> T getCachedResponse(Class<T> type);

    <T extends BaseResponse> void cacheResponse(T response);

    <T extends BaseResponse> void clearCachedResponse(Class<T> type);

    <T extends BaseResponse> void invalidateCachedResponse(Class<T> type);

    <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> type);

    void addModelDelegate(ModelDelegate delegate);

    void removeModelDelegate(ModelDelegate delegate);

    /** The request could not reach the server; its model delegates are told so. */
    <T extends BaseRequest<?>> void notifyNoConnection(T request);
}
