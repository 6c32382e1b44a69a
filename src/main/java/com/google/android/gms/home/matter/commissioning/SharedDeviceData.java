package com.google.android.gms.home.matter.commissioning;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play services Home's SharedDeviceData (play-services-home is not served):
 * the Matter device another Matter app hands over with ACTION_COMMISSION_DEVICE, read from the
 * intent's extras. Only the members the app reads.
 */
public final class SharedDeviceData {

    public static final String EXTRA_DEVICE_NAME = "com.google.android.gms.home.matter.EXTRA_DEVICE_NAME";
    public static final String EXTRA_MANUAL_PAIRING_CODE = "com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE";
    public static final String EXTRA_COMMISSIONING_WINDOW_EXPIRATION = "com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION";

    private final String deviceName;
    private final String manualPairingCode;
    private final long commissioningWindowExpirationMillis;

    private SharedDeviceData(String deviceName, String manualPairingCode, long commissioningWindowExpirationMillis) {
        this.deviceName = deviceName;
        this.manualPairingCode = manualPairingCode;
        this.commissioningWindowExpirationMillis = commissioningWindowExpirationMillis;
    }

    /**
     * @throws InvalidSharedDeviceDataException when the intent carries no pairing code or no
     *                                          commissioning window expiration
     */
    @NonNull
    public static SharedDeviceData fromIntent(@NonNull Intent intent) throws InvalidSharedDeviceDataException {
        String manualPairingCode = intent.getStringExtra(EXTRA_MANUAL_PAIRING_CODE);
        if (manualPairingCode == null || !intent.hasExtra(EXTRA_COMMISSIONING_WINDOW_EXPIRATION)) {
            throw new InvalidSharedDeviceDataException("Missing shared device data in " + intent);
        }
        String deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME);
        return new SharedDeviceData(deviceName == null ? "" : deviceName, manualPairingCode,
                intent.getLongExtra(EXTRA_COMMISSIONING_WINDOW_EXPIRATION, 0L));
    }

    @NonNull
    public String getDeviceName() {
        return deviceName;
    }

    @NonNull
    public String getManualPairingCode() {
        return manualPairingCode;
    }

    /** On the elapsed-realtime clock (SystemClock.elapsedRealtime()). */
    public long getCommissioningWindowExpirationMillis() {
        return commissioningWindowExpirationMillis;
    }

    public static class InvalidSharedDeviceDataException extends Exception {
        public InvalidSharedDeviceDataException(String message) {
            super(message);
        }
    }
}
