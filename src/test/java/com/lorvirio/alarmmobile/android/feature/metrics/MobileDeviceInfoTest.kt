/*
 * Checks the metrics device block's platform, model, OS level and build fields. It then checks
 * that the lambda merges exactly those keys into an existing packet beside the packet's own key.
 */
package com.lorvirio.alarmmobile.android.feature.metrics

import android.os.Build
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device block of the mobile metrics, on its own or merged into a larger packet. */
@RunWith(RobolectricTestRunner::class)
class MobileDeviceInfoTest {

    @Test
    fun theDeviceBlockDescribesThisDeviceAndMergesIntoAPacket() {
        val info = mobileDeviceInfo()
        assertEquals("Android", info.getString("mobileDeviceType"))
        // Model and OS level are read from Build, so the expectations follow whatever device
        // Robolectric reports.
        assertEquals(Build.MODEL, info.getString("mobileDeviceModel"))
        assertEquals(Build.VERSION.SDK_INT.toString(), info.getString("mobileOSVersion"))
        assertEquals(2050, info.getInt("appBuildVersion"))

        val packet = JSONObject().put("event", "open")
        mobileDeviceInfoLambda().run(packet)
        // The merged key set must be the packet's own event key plus every key of the standalone
        // block, with nothing extra.
        assertEquals(setOf("event") + info.keys().asSequence().toSet(), packet.keys().asSequence().toSet())
    }
}
