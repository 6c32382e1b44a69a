package com.lorvirio.alarmmobile.util.dialog

import java.util.TimeZone

/**
 * Date values shared by the date and time picker dialogs.
 */
object DialogDateUtils {
    @JvmField
    val TIME_ZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")
}
