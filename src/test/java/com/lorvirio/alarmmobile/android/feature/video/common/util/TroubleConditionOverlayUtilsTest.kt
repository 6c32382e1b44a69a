/*
 * Checks how TroubleConditionOverlayUtils.getDeviceTroubleStatus picks a camera's overlay from a
 * trouble list and the camera's battery information. One test builds troubles for two devices and
 * reads the result for device 5 at two battery levels and for device 7, which has no troubles.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TroubleConditionOverlayUtilsTest {

    /**
     * Builds a TroubleItem through its setters, so each trouble differs only in device, condition
     * type and state-of-charge priority.
     */
    private fun trouble(deviceId: Int, condition: Int, priority: Int) = TroubleItem().apply {
        setDeviceId(deviceId)
        setTroubleConditionType(condition)
        setStateOfChargePriority(priority)
    }

    @Test
    fun aCameraShowsItsMostUrgentTroubleAndLowBatteryTurnsCriticalAtTenPercent() {
        // Three troubles belong to device 5; device 6's trouble must not affect device 5's result.
        val troubles = listOf(
            trouble(5, 176, 3),
            trouble(5, 15, 1),
            trouble(5, 178, -1), // a negative priority is not a state-of-charge trouble
            trouble(6, 178, 0)
        )
        // At a battery value of 10 the expected result is CRITICAL_LOW_BATTERY.
        val cameras = listOf(CameraListItem(5, batteryInfo = BatteryInformation(true, 10)))

        val status = TroubleConditionOverlayUtils.getDeviceTroubleStatus(troubles, cameras, 5)
        assertEquals(VideoDeviceTroubleConditionResource.CRITICAL_LOW_BATTERY, status?.troubleConditionResource)

        // The same troubles with a battery value of 11 give LOW_BATTERY, so 10 is the highest
        // value still counted as critical.
        val charged = listOf(CameraListItem(5, batteryInfo = BatteryInformation(true, 11)))
        assertEquals(
            VideoDeviceTroubleConditionResource.LOW_BATTERY,
            TroubleConditionOverlayUtils.getDeviceTroubleStatus(troubles, charged, 5)?.troubleConditionResource
        )
        // Device 7 has no trouble in the list and no camera entry, and the result is null.
        assertNull(TroubleConditionOverlayUtils.getDeviceTroubleStatus(troubles, cameras, 7))
    }
}
