/*
 * Converts an elevator business object and its floors into display-ready models that carry icon,
 * color and text resources for the elevators card. The raw integer elevator status is decoded once
 * into ElevatorAccessControlStatusEnum. The icon, color and text are all derived from that one
 * value, so they always agree. Each floor is mapped separately through FloorStatusEnum, whose own
 * lookups pick the floor icon, color and text.
 */
package com.lorvirio.alarmmobile.feature.elevators.model.mapper

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.model.FloorItemPresentable
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.elevators.businessobject.FloorItem
import com.lorvirio.alarmmobile.model.elevators.businessobject.FloorStatusEnum
import com.lorvirio.alarmmobile.util.ModelMapper
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class ElevatorItemToPresentableMapper :
    ModelMapper<ElevatorItem, ElevatorItemPresentable> {
    override fun invoke(inputModel: ElevatorItem): ElevatorItemPresentable {
        // The decoded value is reused for the status field and for all three resource lookups
        // below, so the raw code is read only once.
        val elevatorStatus = getElevatorStatus(inputModel.status)

        // Floors keep the input order, and an empty floor list yields an empty presentable list.
        return ElevatorItemPresentable(
            status = elevatorStatus,
            customerId = inputModel.customerId,
            deviceId = inputModel.deviceId,
            deviceName = inputModel.deviceName,
            statusIconHd = getStatusIcon(elevatorStatus),
            statusColor = getStatusColor(elevatorStatus),
            statusText = getStatusText(elevatorStatus),
            floors = inputModel.floors
                .map { toPresentable(it) }
        )
    }

    /**
     * The floor status arrives raw and is decoded with FloorStatusEnum.fromValue. The text is
     * wrapped in UiText.Resource here because getFloorStatusText returns a bare string resource
     * id.
     */
    private fun toPresentable(item: FloorItem): FloorItemPresentable {
        val floorStatusEnum = FloorStatusEnum.fromValue(item.status)
        return FloorItemPresentable(
            statusIcon = getFloorStatusIcon(floorStatusEnum),
            statusColor = getFloorStatusColor(floorStatusEnum),
            statusText = UiText.Resource(getFloorStatusText(floorStatusEnum)),
            customerId = item.customerId,
            deviceId = item.deviceId,
            deviceName = item.deviceName,
        )
    }

    /**
     * BUZZING is the only member not listed, and it falls through else to the unknown elevator
     * icon.
     */
    @DrawableRes
    private fun getStatusIcon(eacse: ElevatorAccessControlStatusEnum): Int {
        return when (eacse) {
            ElevatorAccessControlStatusEnum.UNLOCKED -> R.drawable.icn_elevator_unlocked_hd
            ElevatorAccessControlStatusEnum.LOCKED -> R.drawable.icn_elevator_locked_hd
            ElevatorAccessControlStatusEnum.UNKNOWN -> R.drawable.icn_elevator_unknown_hd
            else -> R.drawable.icn_elevator_unknown_hd
        }
    }

    /**
     * This uses the same fallback as the icon, so BUZZING gets the unknown-status text.
     */
    private fun getStatusText(eacse: ElevatorAccessControlStatusEnum): UiText {
        return when (eacse) {
            ElevatorAccessControlStatusEnum.UNLOCKED -> UiText.Resource(R.string.elevator_status_unlocked)
            ElevatorAccessControlStatusEnum.LOCKED -> UiText.Resource(R.string.elevator_status_locked)
            ElevatorAccessControlStatusEnum.UNKNOWN -> UiText.Resource(R.string.elevator_status_unknown)
            else -> UiText.Resource(R.string.elevator_status_unknown)
        }
    }

    /**
     * Unlocked is green and locked is red, both common accents. UNKNOWN and BUZZING take the
     * feature's own unknown text color.
     */
    @ColorRes
    private fun getStatusColor(eacse: ElevatorAccessControlStatusEnum): Int {
        return when (eacse) {
            ElevatorAccessControlStatusEnum.UNLOCKED -> CommonUiR.color.adc_accent_green
            ElevatorAccessControlStatusEnum.LOCKED -> CommonUiR.color.adc_accent_red
            ElevatorAccessControlStatusEnum.UNKNOWN -> R.color.elevator_item_text_color_unknown
            else -> R.color.elevator_item_text_color_unknown
        }
    }

    /**
     * Only codes 3 and 2 carry meaning here. Code 0 and any other code, such as 1 or -5, become
     * UNKNOWN, so this mapper never produces BUZZING.
     */
    private fun getElevatorStatus(statusCode: Int): ElevatorAccessControlStatusEnum {
        return when (statusCode) {
            3 -> ElevatorAccessControlStatusEnum.UNLOCKED
            2 -> ElevatorAccessControlStatusEnum.LOCKED
            0 -> ElevatorAccessControlStatusEnum.UNKNOWN
            else -> ElevatorAccessControlStatusEnum.UNKNOWN
        }
    }

    /**
     * Synced and manual states share an icon, so the difference shows only in the text. The when
     * has no else, so any new FloorStatusEnum member must be added here for the code to compile.
     */
    @DrawableRes
    private fun getFloorStatusIcon(fse: FloorStatusEnum) : Int {
        return when(fse) {
            FloorStatusEnum.UNLOCKED,
            FloorStatusEnum.SYNC_UNLOCKED -> CommonUiR.drawable.icn_lock_unlocked
            FloorStatusEnum.LOCKED,
            FloorStatusEnum.SYNC_LOCKED -> CommonUiR.drawable.icn_lock_locked
            FloorStatusEnum.UNKNOWN -> CommonUiR.drawable.icn_lock_unknown_hd
        }
    }


    /**
     * This pairs states the same way as the icon: both unlocked states are green, both locked
     * states are red, and unknown takes the feature's unknown color.
     */
    @ColorRes
    private fun getFloorStatusColor(fse: FloorStatusEnum) : Int {
        return when(fse) {
            FloorStatusEnum.UNLOCKED,
            FloorStatusEnum.SYNC_UNLOCKED -> CommonUiR.color.adc_accent_green
            FloorStatusEnum.LOCKED,
            FloorStatusEnum.SYNC_LOCKED -> CommonUiR.color.adc_accent_red
            FloorStatusEnum.UNKNOWN -> R.color.elevator_item_text_color_unknown
        }
    }

    /**
     * Here the pairs split. Manual UNLOCKED and LOCKED get the "manually" strings, while the SYNC
     * states reuse the elevator-level strings, so a SYNC_LOCKED floor reads the same as a LOCKED
     * elevator.
     */
    @StringRes
    private fun getFloorStatusText(fse: FloorStatusEnum) : Int {
        return when(fse) {
            FloorStatusEnum.UNLOCKED -> R.string.elevator_status_manually_unlocked
            FloorStatusEnum.LOCKED -> R.string.elevator_status_manually_locked
            FloorStatusEnum.SYNC_UNLOCKED -> R.string.elevator_status_unlocked
            FloorStatusEnum.SYNC_LOCKED -> R.string.elevator_status_locked
            FloorStatusEnum.UNKNOWN -> R.string.elevator_status_unknown
        }
    }

}
