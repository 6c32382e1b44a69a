package com.lorvirio.alarmmobile.android.util.factory

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceTilePresentableFactoriesTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val params = PresentableParams(true, null)

    @Test
    fun dashboardTilesBelongToTheSelectedSystemAndDeviceControlTilesToTheirItems() {
        val door = GarageDoorItem(3, customerId = 42, description = "Garage")
        assertNotEquals(42, app.selectedCustomerId)

        val dashboardTile = PresentableListCreator(GaragePresentableFactory(app, params, true))
            .createPresentableList(listOf(door)).single()
        val controlsTile = DeviceControlsGaragePresentableFactory(app, params).newPresentable(door)

        assertEquals(app.selectedCustomerId, dashboardTile.customerId)
        assertEquals(42, controlsTile.customerId)
        assertEquals("Garage", controlsTile.deviceDescription)
    }

    @Test
    fun aDimmerThatIsOnShowsItsLevel() {
        val dimmer = LightItem(5, 42, itemStatus = 1, lightOnState = true, supportsDimming = true, lightLevel = 40)

        val tile = DeviceControlsLightPresentableFactory(app, params).newPresentable(dimmer)

        assertEquals("40%", tile.deviceStatusDescription.toString())
    }
}
