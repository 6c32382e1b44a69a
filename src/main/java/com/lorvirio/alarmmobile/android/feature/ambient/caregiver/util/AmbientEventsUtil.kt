package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

/** Helpers for the care receiver's location events. */
class AmbientEventsUtil
