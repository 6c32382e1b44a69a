package com.lorvirio.alarmmobile.model.shared.multisystemaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject;
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

import java.util.List;
import java.util.TimeZone;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

/**
 * The systems (customers) the logged-in user may reach, which one is selected, and what the user
 * may do on each.
 * <p>
 * Java on purpose: callers read the getters both as properties and as calls.
 */
public interface IMultiSystemAccessManager {

    int getSelectedCustomerId();

    @NonNull
    String getSelectedCustomerUnitDescription();

    @NonNull
    String getUnitAddressCountry();

    @NonNull
    TimeZone getTimeZone();

    @NonNull
    MicroApiAvailability getMicroApiAvailability();

    @NonNull
    MicroApiAvailableEndpointObject getMicroApiAvailableEndpoints();

    int getSelectedSystemGroupId();

    boolean hasSufficientPermissions(@NonNull PermissionsChecker permissionsChecker);

    boolean hasSufficientPermissionsForCustomerId(@NonNull PermissionsChecker permissionsChecker, @Nullable Integer customerId);

    <T> T execWithPermissionsManager(@NonNull Function1<PermissionsManager, T> block);

    boolean hasAccessToCustomer(int customerId);

    boolean isCommercialUnit(int customerId);

    @NonNull
    String getSystemNameForCustomerId(int customerId);

    @NonNull
    String getGroupName(int systemGroupId);

    boolean isSystemGroupSelected();

    boolean supportsEnterpriseGroups();

    /**
     * Stores what a login returned: every system the user may reach, and selects the default one
     * unless the selected system is still among them.
     */
    void persist(int defaultCustomerId, @Nullable List<CustomerPermissionItem> customerPermissions,
                 @Nullable EnterpriseProperties enterpriseProperties);

    /**
     * Replaces the stored permissions of the system the item names.
     */
    void persistCustomerPermissions(@Nullable CustomerPermissionItem customerPermissions);

    /**
     * Selects the given system if the user may reach it. Returns whether it is now selected,
     * whether that is a change that needs the dashboard reloaded, and the ids of the systems the
     * user may reach.
     */
    @NonNull
    Triple<Boolean, Boolean, List<Integer>> changeCustomerIdIfAvailable(int customerId);

    void clear();
}
