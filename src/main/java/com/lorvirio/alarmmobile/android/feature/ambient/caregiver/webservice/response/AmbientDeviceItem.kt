package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

/**
 * An ambient device not yet associated with anyone in the family circle.
 */
class AmbientDeviceItem
