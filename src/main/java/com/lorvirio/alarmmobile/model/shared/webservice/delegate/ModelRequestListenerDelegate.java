package com.lorvirio.alarmmobile.model.shared.webservice.delegate;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * A request listener delegate that also hands responses to the model delegates. The bundle's
 * "REQUEST_CLASS" entry says which delegates the update is for.
 */
public interface ModelRequestListenerDelegate extends RequestListenerDelegate {

    <T extends BaseResponse> void notifyModelDelegates(T response, Bundle extraData);

    void doRequestFinished(Bundle extraData);
}
