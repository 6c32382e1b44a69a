package com.lorvirio.alarmmobile.model.solar.webservices.response

/**
 * One point of a solar production graph.
 */
class SolarDataPoint
