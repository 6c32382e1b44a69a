package com.lorvirio.alarmmobile.model.shared.webservice.delegate;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

/**
 * What a token request listener reports to the app besides the response itself.
 */
public interface RequestListenerDelegate {

    /** Opens the realtime socket for this customer unless it is already open. */
    void initSocketIfNecessary(int customerId);

    void clearSession(boolean clearSeamlessLoginToken);

    void notifyOutageReported(String outageMessage);

    void notifySessionExpired();

    void notifyInsufficientPermissions();

    <T extends BaseRequest<?>> void notifyServerError(T request);

    void notifyVersionTooOld(String downloadUrl);

    <T extends BaseRequest<?>> void notifyUnexpectedError(T request, HttpException exception);

    void doRequestFinished();
}
