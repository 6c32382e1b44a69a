package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * Anything that carries the session token and the token post fields: token requests, and the
 * Glide header builder that sends the same fields as headers.
 */
public interface TokenRequest {

    void setSessionToken(String sessionToken);

    void setBaseTokenRequestPostData(String key, String value);
}
