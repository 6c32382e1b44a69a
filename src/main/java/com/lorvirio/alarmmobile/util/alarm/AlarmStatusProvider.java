package com.lorvirio.alarmmobile.util.alarm;

/**
 * Tells whether the system is in alarm. Written in Java so that Kotlin callers can read it both as
 * {@code isInAlarm()} and as the property {@code isInAlarm}.
 */
public interface AlarmStatusProvider {
    boolean isInAlarm();
}
