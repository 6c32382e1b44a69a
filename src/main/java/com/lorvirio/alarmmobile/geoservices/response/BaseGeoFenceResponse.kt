package com.lorvirio.alarmmobile.geoservices.response

/** The base of the replies to the geofence requests, which the geofence delegates receive. */
abstract class BaseGeoFenceResponse
