package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * Receives the outcome of a request. The request processor calls these on the main thread.
 *
 * @param <T> the parsed response type
 */
public interface RequestListener<T> {

    void notifyHttpRequestComplete(T response);

    /**
     * The request could not be sent, the server answered with an error status, or the reply could
     * not be parsed. An unreachable server comes with the request flagged as having no connection.
     */
    void notifyHttpRequestFailed(Throwable throwable);

    /** The server reported a service outage (HTTP 503) with this message. */
    void notifyOutageReported(String outageMessage);
}
