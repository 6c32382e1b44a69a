package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

/**
 * An issue a connected car reports.
 */
class CarIssueItem
