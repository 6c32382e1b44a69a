package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.OnlyFirstWeek
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

/** The rule's current value is above its usual range ("devType" Over). */
fun BaaRuleCard.isDeviationOver(): Boolean = deviationType == "Over"

/** The rule's current value is below its usual range ("devType" Under). */
fun BaaRuleCard.isDeviationUnder(): Boolean = deviationType == "Under"

/**
 * The rule is in its first week, with no usual range yet: its thresholds hold {"IsFirstWeek": true}.
 */
fun BaaRuleCard.isFirstWeek(): Boolean =
    thresholds?.let { JSONParser.moshi.adapter(OnlyFirstWeek::class.java).fromJson(it)?.isFirstWeek } == true
