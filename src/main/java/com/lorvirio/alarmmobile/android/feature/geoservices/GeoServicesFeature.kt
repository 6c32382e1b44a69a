package com.lorvirio.alarmmobile.android.feature.geoservices

/**
 * One feature of the account that uses the phone's location, as GetGeoServicesFeatures lists it.
 * Its members (buildFragmentToLaunch) come with the location screen that calls them.
 */
class GeoServicesFeature
