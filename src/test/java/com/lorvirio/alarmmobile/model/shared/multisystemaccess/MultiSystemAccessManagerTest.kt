/*
 * These plain JUnit tests, run without Robolectric, cover system selection and permission checks.
 * Each test persists a default customer id and customers built by customer(), then reads them back
 * through new instances. That shows the stored selection is shared rather than held per object.
 * tearDown clears it so tests do not see each other's systems.
 */
package com.lorvirio.alarmmobile.model.shared.multisystemaccess

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MultiSystemAccessManagerTest {

    /**
     * Passes only with write access to remote arming, so READ alone fails it.
     */
    private val canArm = PermissionsChecker { it.hasWritePermissions(PermissionEnum.REMOTE_ARMING) }
    private val canSeeArming = PermissionsChecker { it.hasReadPermissions(PermissionEnum.REMOTE_ARMING) }

    /**
     * Builds a customer with a single REMOTE_ARMING permission at the given level.
     */
    private fun customer(id: Int, name: String, arming: PermissionValueEnum) =
        CustomerPermissionItem.emptyObject.apply {
            customerId = id
            unitDescription = name
            permissions = listOf(PermissionItem().apply {
                setPermissionEnum(PermissionEnum.REMOTE_ARMING)
                setPermissionValueEnum(arming)
            })
        }

    @After
    fun tearDown() {
        MultiSystemAccessManager().clear()
    }

    @Test
    fun loginSelectsTheDefaultSystemAndEveryInstanceSeesItsPermissions() {
        MultiSystemAccessManager().persist(
            7,
            listOf(customer(7, "Home", PermissionValueEnum.READ), customer(9, "Shop", PermissionValueEnum.WRITE)),
            null
        )

        // A new instance, not the one that persisted, so the checks read the stored state.
        val msa = MultiSystemAccessManager()
        assertEquals(7, msa.getSelectedCustomerId())
        assertEquals("Home", msa.selectedCustomerUnitDescription)
        assertTrue(msa.hasSufficientPermissions(canSeeArming))
        assertFalse(msa.hasSufficientPermissions(canArm))
        // Customer 9 has WRITE, so arming passes for it even though the selected customer 7 has
        // only READ.
        assertTrue(msa.hasSufficientPermissionsForCustomerId(canArm, 9))
        assertFalse(msa.hasAccessToCustomer(8))
    }

    @Test
    fun switchingSystemsNeedsAccessAndReportsWhetherTheDashboardMustReload() {
        val msa = MultiSystemAccessManager()
        msa.persist(7, listOf(customer(7, "Home", PermissionValueEnum.NONE), customer(9, "Shop", PermissionValueEnum.WRITE)), null)

        // Customer 8 is not in the list, so the triple reads not switched, no reload, reachable
        // ids 7 and 9, and the selection stays 7. Choosing 7 again succeeds without a reload, and
        // choosing 9 succeeds with one.
        assertEquals(Triple(false, false, listOf(7, 9)), msa.changeCustomerIdIfAvailable(8))
        assertEquals(7, msa.getSelectedCustomerId())
        assertEquals(Triple(true, false, listOf(7, 9)), msa.changeCustomerIdIfAvailable(7))
        assertEquals(Triple(true, true, listOf(7, 9)), msa.changeCustomerIdIfAvailable(9))
        assertTrue(msa.hasSufficientPermissions(canArm))

        // A later login keeps the selection while the system is still reachable.
        msa.persist(7, listOf(customer(7, "Home", PermissionValueEnum.NONE), customer(9, "Shop", PermissionValueEnum.READ)), null)
        // A persist with default 7 keeps 9 selected because 9 is still in the list. Its permission
        // is now READ, so arming fails.
        assertEquals(9, msa.getSelectedCustomerId())
        assertFalse(msa.hasSufficientPermissions(canArm))
    }
}
