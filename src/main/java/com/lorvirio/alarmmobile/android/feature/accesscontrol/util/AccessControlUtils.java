/*
 * Answers access-control questions from the current polling state and account permissions, using
 * only static methods. Reader queries take an UberPollingManager and combine its plain reader set
 * with its buzz-open reader set. The account checks each build a new MultiSystemAccessManager and
 * test two write checkers inside its permissions callback: the general write checker and the
 * doors-write checker. An account with doors-write but no general write matches none of the three
 * account checks.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.HashSet;
import java.util.Set;

public class AccessControlUtils {
    /**
     * Merges both polling sets into a new HashSet, so a reader found in both sets appears once.
     */
    public static Set<Integer> getPollingIds(UberPollingManager uberPollingManager) {
        Set<Integer> pollingIds = new HashSet<>();
        pollingIds.addAll(uberPollingManager.getPollingReaderIds());
        pollingIds.addAll(uberPollingManager.getPollingBuzzOpenReaderIds());
        return pollingIds;
    }

    public static boolean isPollingForBuzzOpen(UberPollingManager uberPollingManager, int readerId) {
        return uberPollingManager.getPollingBuzzOpenReaderIds().contains(readerId);
    }

    public static boolean isBuzzOpenOnlyAccount() {
        // The cast unboxes the callback's result. Buzz-open-only means general write is granted
        // but doors-write is not.
        return (boolean) new MultiSystemAccessManager().execWithPermissionsManager(
                alarmServicesPermissionsManager -> {
                    return !new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager)
                            && new AccessControlWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager);
                });
    }

    public static boolean isFullAccessAccount() {
        return (boolean) new MultiSystemAccessManager().execWithPermissionsManager(
                alarmServicesPermissionsManager -> {
                    return new AccessControlWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager)
                            && new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager);
                });
    }

    public static boolean isReadOnlyAccount() {
        return (boolean) new MultiSystemAccessManager().execWithPermissionsManager(
                alarmServicesPermissionsManager -> {
                    return !new AccessControlWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager)
                            && !new AccessControlDoorsWritePermissionChecker().hasSufficientPermissions(alarmServicesPermissionsManager);
                });
    }

    /**
     * Boxes the result. Only a state of 0 can be replaced, e.g. reader 7 at state 0 that is in the
     * buzz-open set gives 3523. A nonzero state, or 0 for a reader not in that set, is returned
     * unchanged.
     */
    public static Integer getDesiredReaderStateIncludingBuzzOpen(UberPollingManager uberPollingManager, int readerId) {
        int state = uberPollingManager.getDesiredReaderState(readerId);

        if (state == 0 && isPollingForBuzzOpen(uberPollingManager, readerId)) {
            state = 3523;
        }

        return state;
    }
}
