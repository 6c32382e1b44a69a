package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/** The ids of a comma-separated list ("1,2,3"), blanks left out. */
fun String.toHashSetOfStrings(): HashSet<String> =
    split(",").map { it.trim() }.filter { it.isNotEmpty() }.toHashSet()
