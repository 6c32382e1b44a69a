package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * Answers permission questions for one customer. A permission the customer's item does not list
 * is not granted.
 */
class PermissionsManager(private val customerPermissions: CustomerPermissionItem?) {

    fun getPermissionValue(permission: PermissionEnum): PermissionValueEnum =
        customerPermissions?.permissions
            ?.firstOrNull { it.getPermission() == permission }
            ?.getPermissionValue()
            ?: PermissionValueEnum.NONE

    fun hasReadPermissions(permission: PermissionEnum): Boolean =
        getPermissionValue(permission) >= PermissionValueEnum.READ

    fun hasWritePermissions(permission: PermissionEnum): Boolean =
        getPermissionValue(permission) >= PermissionValueEnum.WRITE
}
