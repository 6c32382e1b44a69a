/*
 * Builds gate tiles through a BasePresentableFactory and PresentableListCreator and checks each
 * tile's status text, icon, polling flag and enabled flag. GateResources stores one ResTuple per
 * state (2 and 3), and only state 3 has a polling text. GateTile reports desired state 3 and polls
 * the ids its factory was given, so a polled gate shows state 3's polling text whatever its
 * current state. The clickable flag in PresentableParams decides whether a tile is enabled.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceTilePresentableTest {

    /**
     * The status is matched against the state keys stored in GateResources.
     */
    private class Gate(override val id: Int, override val itemStatus: Int) : MultiStateItem

    /** Gate states: 2 closed, 3 open; opening is polled. */
    private class GateResources : ItemResourcesCollection(2, 0) {
        init {
            // The second number is the value read back as iconHd.
            putResTuple(2, ResTuple(11, 12, 0xFF00FF00.toInt(), "Closed", 0xFF00AA00.toInt()))
            putResTuple(3, ResTuple(21, 22, 0xFFFFAA00.toInt(), "Open", 0xFFAA7700.toInt(), pollingText = "Opening"))
        }
    }

    /**
     * The constructor passes the clickable, checked and editable flags from params, and casts the
     * resources to GateResources.
     */
    private class GateTile(customerId: Int, item: Gate, params: PresentableParams, private val polling: Set<Int>) :
        OpenCloseDevicePresentable<Gate, GateResources>(
            customerId, params.isClickable, null, null, null, item, params.resources as GateResources, params.isChecked, params.isEditable
        ) {
        /**
         * When a gate is polled, its text comes from this state's pollingText, which is "Opening".
         */
        override fun getDesiredState(): Int = 3
        /**
         * Ids in this set count as polling, regardless of the gate's status.
         */
        override fun getPollingIds(): Set<Int> = polling
        override fun getDialogFragment(action: Int, requestKey: String?): DialogFragment? = null
        override fun getPresentableType(): Int = 0
    }

    private class GateTileFactory(app: AlarmApplication, params: PresentableParams, private val polling: Set<Int>) :
        BasePresentableFactory<Gate, GateTile>(app, params) {
        override fun newPresentable(source: Gate, params: PresentableParams) =
            GateTile(mAlarmApplication.selectedCustomerId, source, params, polling)
    }

    @Test
    fun tilesShowTheirStateAndThePolledCommand() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>() as AlarmApplication
        // Only gate id 2 is polled.
        val factory = GateTileFactory(app, PresentableParams(true, GateResources()), polling = setOf(2))

        // The tiles come back in input order. The third gate has status 9, for which GateResources
        // stores nothing.
        val (closed, opening, unknown) = PresentableListCreator(factory)
            .createPresentableList(listOf(Gate(1, 2), Gate(2, 2), Gate(3, 9)))

        assertEquals("Closed", closed.deviceStatusDescription)
        assertEquals(12, closed.iconHd)
        assertFalse(closed.isDevicePolling)
        assertTrue(closed.isEnabled)
        // A gate whose open command is being polled reads as opening.
        assertTrue(opening.isDevicePolling)
        assertEquals("Opening", opening.deviceStatusDescription)
        // A state without resources falls back to the first one stored.
        assertEquals("Closed", unknown.deviceStatusDescription)
        assertEquals(3, unknown.tileId)

        // newPresentable is called directly, with params marked not clickable.
        val notClickable = factory.newPresentable(Gate(4, 3), PresentableParams(false, GateResources()))
        assertFalse(notClickable.isEnabled)
        assertEquals("Open", notClickable.deviceStatusDescription)
    }
}
