/*
 * Holds a command response that Moshi's generated adapter fills from the JSON keys ArmingState and
 * DeviceId. The arming state is kept as a raw Int. Kotlin defaults apply when a key is missing,
 * and an explicit JSON null stores null. Equality, hashing and copy use only these two fields and
 * ignore anything inherited.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetCarArmingOverrideResponse(
    @Json(name = "ArmingState")
    val carArmingStateEnum: Int? = CarArmingStateEnum.DISARMED.value,
    @Json(name = "DeviceId")
    val deviceId: Int? = 0
) : BaseCommandResponse() {
    /**
     * Works like a data class copy: for example, copy(deviceId = 5) keeps the current arming state
     * and replaces only the device id.
     */
    fun copy(
        @Json(name = "ArmingState") carArmingStateEnum: Int? = this.carArmingStateEnum,
        @Json(name = "DeviceId") deviceId: Int? = this.deviceId
    ): SetCarArmingOverrideResponse {
        return SetCarArmingOverrideResponse(carArmingStateEnum, deviceId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetCarArmingOverrideResponse) return false

        if (carArmingStateEnum != other.carArmingStateEnum) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable Int resolves to Kotlin's Any?.hashCode(), which returns 0 for
        // null instead of throwing.
        var result = carArmingStateEnum.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetCarArmingOverrideResponse(carArmingStateEnum=$carArmingStateEnum, deviceId=$deviceId)"
    }
}
