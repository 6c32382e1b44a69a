package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

/**
 * One intercom device of the system; no member of it is read yet.
 */
class IntercomDeviceListItem
