package com.lorvirio.alarmmobile.android.feature.wellness.businessobject

/**
 * One wellness activity entry of the wellness activity list.
 */
class WellnessActivityItem
