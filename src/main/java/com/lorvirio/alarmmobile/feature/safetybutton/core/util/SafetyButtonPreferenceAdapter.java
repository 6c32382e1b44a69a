/*
 * Keeps two safety button settings in a private SharedPreferences file: the country code, and a
 * one-way first check-in flag. Every getter reads the file directly, so a value set through one
 * instance is seen by any other instance.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.api.AlarmApplication;

/**
 * The safety button's settings kept on the phone: the user's country code and whether the user
 * has yet to make a first check-in.
 */
public class SafetyButtonPreferenceAdapter {

    private static final String PREFERENCES_NAME = "SAFETY_BUTTON";
    private static final String COUNTRY_CODE_KEY = "COUNTRY_CODE";
    private static final String FIRST_TIME_CHECK_IN_USER_KEY = "FIRST_TIME_CHECK_IN_USER";

    private final SharedPreferences preferences;

    public SafetyButtonPreferenceAdapter(@NonNull AlarmApplication application) {
        // MODE_PRIVATE limits the file to this app. Every instance opens the same named file.
        preferences = application.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public String getCountryCode() {
        return preferences.getString(COUNTRY_CODE_KEY, "");
    }

    public void setCountryCode(@NonNull String countryCode) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(COUNTRY_CODE_KEY, countryCode).apply();
    }

    public boolean isFirstTimeCheckInUser() {
        // Reads true until setIsFirstTimeCheckInUserToFalse has run once. No method here sets it
        // back to true.
        return preferences.getBoolean(FIRST_TIME_CHECK_IN_USER_KEY, true);
    }

    public void setIsFirstTimeCheckInUserToFalse() {
        preferences.edit().putBoolean(FIRST_TIME_CHECK_IN_USER_KEY, false).apply();
    }
}
