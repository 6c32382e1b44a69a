/*
 * Keeps the systems a login returned in one shared map keyed by customer id, along with the
 * selected id and the enterprise properties; each read and write of that store holds its lock.
 * persist replaces the whole map, persistCustomerPermissions updates one entry,
 * changeCustomerIdIfAvailable moves the selection, and clear resets everything. When the selected
 * id has no entry, the getters fall back to empty strings, the device time zone, NOT_LOADED or the
 * empty endpoint object.
 */
package com.lorvirio.alarmmobile.model.shared.multisystemaccess

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import java.util.TimeZone

/**
 * Built freely with no arguments: every instance reads and writes the one process-wide store, so
 * what a login persisted is what every screen and request sees.
 */
class MultiSystemAccessManager : IMultiSystemAccessManager {

    private object Store {
        /**
         * Insertion-ordered, so the id list that changeCustomerIdIfAvailable returns follows the
         * order persist received. Replacing an existing key keeps its place, and a new key goes
         * last.
         */
        val customers = LinkedHashMap<Int, CustomerPermissionItem>()
        /**
         * Is 0 before any persist and after clear. It need not be a key in customers, and when it
         * is not, selectedCustomer is null.
         */
        var selectedCustomerId = 0
        var enterpriseProperties: EnterpriseProperties? = null
    }

    private val selectedCustomer: CustomerPermissionItem?
        get() = synchronized(Store) { Store.customers[Store.selectedCustomerId] }

    override fun getSelectedCustomerId(): Int = synchronized(Store) { Store.selectedCustomerId }

    override fun getSelectedCustomerUnitDescription(): String = selectedCustomer?.unitDescription ?: ""

    override fun getUnitAddressCountry(): String = selectedCustomer?.unitAddressCountry ?: ""

    /**
     * A missing or empty zone name gives the device default. An unrecognised name gives GMT, as
     * TimeZone.getTimeZone does.
     */
    override fun getTimeZone(): TimeZone = selectedCustomer?.zoneInfoTimeZone?.takeIf { it.isNotEmpty() }
            ?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    override fun getMicroApiAvailability(): MicroApiAvailability =
        selectedCustomer?.getApiAvailability() ?: MicroApiAvailability.NOT_LOADED

    override fun getMicroApiAvailableEndpoints(): MicroApiAvailableEndpointObject =
        selectedCustomer?.availableEndpoints ?: MicroApiAvailableEndpointObject.emptyObject

    /**
     * No system group is ever selected: logins name the systems themselves, and nothing picks a
     * group.
     */
    override fun getSelectedSystemGroupId(): Int = 0

    override fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean =
        permissionsChecker.hasSufficientPermissions(PermissionsManager(selectedCustomer))

    override fun hasSufficientPermissionsForCustomerId(permissionsChecker: PermissionsChecker, customerId: Int?): Boolean {
        // A null customerId means the selected system. An id with no entry hands
        // PermissionsManager a null item.
        val customer = synchronized(Store) { Store.customers[customerId ?: Store.selectedCustomerId] }
        return permissionsChecker.hasSufficientPermissions(PermissionsManager(customer))
    }

    override fun <T> execWithPermissionsManager(block: (PermissionsManager) -> T): T =
        block(PermissionsManager(selectedCustomer))

    override fun hasAccessToCustomer(customerId: Int): Boolean =
        synchronized(Store) { Store.customers.containsKey(customerId) }

    override fun isCommercialUnit(customerId: Int): Boolean =
        synchronized(Store) { Store.customers[customerId]?.isCommercial ?: false }

    override fun getSystemNameForCustomerId(customerId: Int): String =
        synchronized(Store) { Store.customers[customerId]?.unitDescription ?: "" }

    /**
     * Logins carry no group names, so every group reads as unnamed.
     */
    override fun getGroupName(systemGroupId: Int): String = ""

    /**
     * Reads getSelectedSystemGroupId, which returns 0, so this is always false.
     */
    override fun isSystemGroupSelected(): Boolean = selectedSystemGroupId > 0

    override fun supportsEnterpriseGroups(): Boolean =
        synchronized(Store) { Store.enterpriseProperties?.supportsEnterpriseGroups ?: false }

    override fun persist(
        defaultCustomerId: Int,
        customerPermissions: List<CustomerPermissionItem>?,
        enterpriseProperties: EnterpriseProperties?
    ) {
        synchronized(Store) {
            // Clearing first drops any system the new login no longer lists. A null list leaves
            // the map empty, and a repeated customerId keeps the last item.
            Store.customers.clear()
            customerPermissions?.forEach { Store.customers[it.customerId] = it }
            Store.enterpriseProperties = enterpriseProperties
            // The current selection survives if it is still listed; otherwise defaultCustomerId is
            // taken, whether or not it is listed. For example, with 12 selected, the list {12, 30}
            // keeps 12, while the list {30} switches to the default.
            if (!Store.customers.containsKey(Store.selectedCustomerId)) {
                Store.selectedCustomerId = defaultCustomerId
            }
        }
    }

    override fun persistCustomerPermissions(customerPermissions: CustomerPermissionItem?) {
        if (customerPermissions == null) {
            return
        }
        synchronized(Store) {
            // Adds or replaces one entry without changing the selection.
            Store.customers[customerPermissions.customerId] = customerPermissions
        }
    }

    override fun changeCustomerIdIfAvailable(customerId: Int): Triple<Boolean, Boolean, List<Int>> {
        synchronized(Store) {
            // The ids are copied before any change. For ids {12, 30} with 12 selected, asking for
            // 30 gives (true, true, [12, 30]) and asking for 12 gives (true, false, [12, 30]).
            // Asking for 99 gives (false, false, [12, 30]) and leaves 12 selected.
            val customerIds = Store.customers.keys.toList()
            if (!Store.customers.containsKey(customerId)) {
                return Triple(false, false, customerIds)
            }
            val changed = Store.selectedCustomerId != customerId
            Store.selectedCustomerId = customerId
            return Triple(true, changed, customerIds)
        }
    }

    override fun clear() {
        synchronized(Store) {
            Store.customers.clear()
            Store.selectedCustomerId = 0
            Store.enterpriseProperties = null
        }
    }
}
