package com.lorvirio.alarmmobile.core.util;

/**
 * Build-time facts the request classes read.
 * <p>
 * The server address is a runtime setting, never a fixed address in the code: {@link #getBaseUrl()}
 * is the system property {@value #BASE_URL_PROPERTY}, else the environment variable
 * {@value #BASE_URL_ENV}, else {@value #DEFAULT_BASE_URL}. Tests and the README's start command point
 * it at the stand-in backend (stubs/) on this machine. Token actions are posted to
 * {@code baseUrl + "/" + action}.
 */
public interface BuildConfigHelper {

    String BASE_URL_PROPERTY = "alarmmobile.baseUrl";
    String BASE_URL_ENV = "ALARMMOBILE_BASE_URL";
    String DEFAULT_BASE_URL = "http://localhost:8080";

    boolean isDebug();

    default String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = System.getenv(BASE_URL_ENV);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = DEFAULT_BASE_URL;
        }
        return baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }
}
