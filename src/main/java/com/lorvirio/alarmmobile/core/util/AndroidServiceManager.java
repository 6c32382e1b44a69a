package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;

/**
 * Asks Android how it treats the app in the background.
 */
public class AndroidServiceManager {

    private final Context mContext;

    public AndroidServiceManager(final Context context) {
        mContext = context;
    }

    /** True when battery optimization may stop the app in the background. */
    public boolean isBatteryOptimizationOnForApp() {
        final PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
    }

    /** True when the device saves power on location: location is off, or power saving is on. */
    public boolean isLocationOptimized() {
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        final PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        final boolean locationOff = locationManager == null || !locationManager.isLocationEnabled();
        return locationOff || (powerManager != null && powerManager.isPowerSaveMode());
    }
}
