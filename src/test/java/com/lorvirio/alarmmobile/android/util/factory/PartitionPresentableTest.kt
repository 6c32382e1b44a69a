/*
 * Turns partition arming states into presentables with PresentableFactoryUtils, using arming
 * resources from ItemResourceUtils chosen by the ebs flag. ARM_AWAY reads Armed Away with status
 * 3, UNKNOWN is hidden but still labeled, and with ebs set the same partition reads Armed. The
 * lock resources are checked in the same test.
 */
package com.lorvirio.alarmmobile.android.util.factory

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartitionPresentableTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun partitionsShowTheirArmingStateAndAnEbsPanelIsSimplyArmed() {
        val partitions = listOf(ArmingStateItem(1, ArmingStateEnum.ARM_AWAY), ArmingStateItem(2, ArmingStateEnum.UNKNOWN))
        // Builds a fresh list for each ebs value; only the resources passed in PresentableParams
        // change.
        fun pages(ebs: Boolean) = PresentableFactoryUtils.getPartitionPresentableListCreator(app, true, 2)
            .createPresentableList(partitions, PresentableParams(true, ItemResourceUtils.getArmingResources(app, ebs)))

        // Destructuring expects one presentable per partition, in input order.
        val (away, unknown) = pages(false)
        assertEquals("Armed Away", away.deviceStatusDescription)
        assertEquals(3, away.deviceStatus)
        // An unknown partition is hidden but still labeled, as the next assert shows.
        assertTrue(unknown.isHidden)
        assertEquals("Unknown", unknown.deviceStatusDescription)
        assertEquals("Armed", pages(true)[0].deviceStatusDescription)
        // The lock resource for status 1000000 must read Unlocked.
        assertEquals("Unlocked", ItemResourceUtils.getLockResources(app).getResTuple(1000000).str)
    }
}
