/*
 * Checks AlarmDateUtils parsing, time setting and formatting in America/New_York, and duration
 * text built from the app context's resources.
 */
package com.lorvirio.alarmmobile.util

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AlarmDateUtilsTest {
    private val newYork = TimeZone.getTimeZone("America/New_York")

    @Test
    fun setsTheTimeInTheGivenZoneAndFormatsItBack() {
        // 10 March 2024 is the day New York moves to daylight time, so 08:30 there is 12:30 UTC.
        val noonUtc = AlarmDateUtils.parseIsoUtcDate("2024-03-10T12:00:00.000Z")
        val morning = AlarmDateUtils.setTimeOnDate(noonUtc, 8, 30, 0, newYork)

        assertEquals("2024-03-10T12:30:00Z", AlarmDateUtils.formatDateAsIsoStringUtc(morning))
        // Formatting in the same zone gives back the 08:30 that was set.
        assertEquals("08:30", AlarmDateUtils.getTimeFormatted(morning, false, true, newYork))
        // An offset string for the same local time parses to the same instant.
        assertEquals(morning, AlarmDateUtils.getDateFromIsoStringWithTimezone("2024-03-10T08:30:00-04:00"))
        // Unparsable input yields null rather than an exception.
        assertNull(AlarmDateUtils.getDateFromIsoStringWithTimezone("not a date"))
    }

    @Test
    fun writesDurationsAsHoursAndMinutes() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val minute = 60_000L

        // 65 minutes splits into 1 h 5 min, while 45 minutes shows no hour part and 121 minutes
        // uses spoken words with a singular minute.
        assertEquals("1 h 5 min", AlarmDateUtils.getHoursAndMinutes(context, 65 * minute))
        assertEquals("45 min", AlarmDateUtils.getHoursAndMinutes(context, 45 * minute))
        assertEquals("2 hours 1 minute", AlarmDateUtils.getTalkBackHoursAndMinutes(context, 121 * minute))
    }
}
