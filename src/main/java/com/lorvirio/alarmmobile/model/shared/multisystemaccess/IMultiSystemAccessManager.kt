package com.lorvirio.alarmmobile.model.shared.multisystemaccess

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import java.util.TimeZone

/**
 * The systems (customers) the logged-in user may reach, which one is selected, and what the user
 * may do on each.
 */
interface IMultiSystemAccessManager {

    fun getSelectedCustomerId(): Int

    val selectedCustomerUnitDescription: String

    val unitAddressCountry: String

    val timeZone: TimeZone

    val microApiAvailability: MicroApiAvailability

    val microApiAvailableEndpoints: MicroApiAvailableEndpointObject

    val selectedSystemGroupId: Int

    fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean

    fun hasSufficientPermissionsForCustomerId(permissionsChecker: PermissionsChecker, customerId: Int?): Boolean

    fun <T> execWithPermissionsManager(block: (PermissionsManager) -> T): T

    fun hasAccessToCustomer(customerId: Int): Boolean

    fun isCommercialUnit(customerId: Int): Boolean

    fun getSystemNameForCustomerId(customerId: Int): String

    fun getGroupName(systemGroupId: Int): String

    fun isSystemGroupSelected(): Boolean

    fun supportsEnterpriseGroups(): Boolean

    /**
     * Stores what a login returned: every system the user may reach, and selects the default one
     * unless the selected system is still among them.
     */
    fun persist(
        defaultCustomerId: Int,
        customerPermissions: List<CustomerPermissionItem>?,
        enterpriseProperties: EnterpriseProperties?
    )

    /**
     * Replaces the stored permissions of the system the item names.
     */
    fun persistCustomerPermissions(customerPermissions: CustomerPermissionItem?)

    /**
     * Selects the given system if the user may reach it. Returns whether it is now selected,
     * whether that is a change that needs the dashboard reloaded, and the ids of the systems the
     * user may reach.
     */
    fun changeCustomerIdIfAvailable(customerId: Int): Triple<Boolean, Boolean, List<Int>>

    fun clear()
}
