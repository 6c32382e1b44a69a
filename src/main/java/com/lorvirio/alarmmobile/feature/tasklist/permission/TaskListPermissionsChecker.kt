/*
 * Reports sufficient permissions unconditionally; the permissions manager passed in is never read,
 * so permissions never gate the task list.
 */
package com.lorvirio.alarmmobile.feature.tasklist.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class TaskListPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = true
}
