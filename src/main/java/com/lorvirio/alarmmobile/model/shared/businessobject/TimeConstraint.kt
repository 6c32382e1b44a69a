package com.lorvirio.alarmmobile.model.shared.businessobject

import java.util.Date

/** The earliest and latest time a time picker lets the user choose (either may be open). */
data class TimeConstraint(val minimumTime: Date? = null, val maximumTime: Date? = null)
