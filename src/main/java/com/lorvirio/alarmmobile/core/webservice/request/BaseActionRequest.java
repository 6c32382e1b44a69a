package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * A request for one backend action, posted to {@code baseUrl + "/" + action}.
 *
 * @param <T> the response type
 */
public abstract class BaseActionRequest<T> extends BaseRequest<T> {

    private final boolean mUseSecureConnection;

    public BaseActionRequest() {
        this(false);
    }

    public BaseActionRequest(final boolean useSecureConnection) {
        mUseSecureConnection = useSecureConnection;
    }

    protected abstract String getAction();

    public boolean isSecureConnection() {
        return mUseSecureConnection;
    }

    @Override
    public String getRequestUrl(final String baseUrl) {
        return baseUrl + "/" + getAction();
    }

    @Override
    public String toString() {
        return getAction() + getPostData().keySet();
    }
}
