/*
 * Keeps a permission id and its value as the integers sent in JSON, turning them into
 * PermissionEnum and PermissionValueEnum through fromInt when read. The setters turn an enum back
 * into its integer.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionItem(
    @Json(name = "PermissionId") var permissionEnumValue: Int = 0,
    @Json(name = "PermissionValue") var permissionValueEnumValue: Int = 0
) {
    fun getPermission(): PermissionEnum {
        return PermissionEnum.fromInt(permissionEnumValue)
    }

    fun getPermissionValue(): PermissionValueEnum {
        return PermissionValueEnum.fromInt(permissionValueEnumValue)
    }

    /**
     * A null enum is stored as 0, the same as the constructor default.
     */
    fun setPermissionEnum(pe: PermissionEnum?) {
        this.permissionEnumValue = pe?.getValue() ?: 0
    }

    fun setPermissionValueEnum(pve: PermissionValueEnum?) {
        this.permissionValueEnumValue = pve?.getValue() ?: 0
    }

    /**
     * Shows the converted enums rather than the raw integers.
     */
    override fun toString(): String {
        return "PermissionItem{Enum=${getPermission()}, Value=${getPermissionValue()}}"
    }
}
