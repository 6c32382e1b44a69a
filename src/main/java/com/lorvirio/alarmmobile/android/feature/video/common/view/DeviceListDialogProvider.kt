/*
 * Builds two kinds of dialog: a device-selection dialog and a partition-arming dialog. In both
 * cases the options are packed into a Bundle and handed to DialogFactory. getDeviceListDialog maps
 * a device type to a boolean bundle flag plus a numeric dialog id and adds the associated device
 * ids. getArmedPartitionsDialog takes its inputs as an ArmedPartitionsParameters plus the armed
 * partition ids, and it always uses dialog id 202. The AlarmApplication is used only to read a
 * cached security system list response.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.MultiplePartitionsArmingDialogParams
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DeviceListDialogProvider(private val alarmApplication: AlarmApplication) {

    /**
     * Groups the inputs of getArmedPartitionsDialog. selectedItems goes into the bundle as the ids
     * to control, and deviceType goes in as their item type.
     */
    data class ArmedPartitionsParameters(
        val deviceType: Int,
        val devices: ArrayList<out Parcelable>,
        val buzzOpen: Boolean,
        val negResId: Int,
        val selectedItems: List<Int>,
        val dialogListener: DialogListener
    )

    fun getDeviceListDialog(deviceType: Int, devices: List<out Parcelable>, associatedDeviceIds: List<Int>, dialogListener: DialogListener): DialogFragment? {
        val bundle = Bundle()

        /**
         * Stays null for every type except 18, whose branch reads the cached response.
         * DialogFactory receives the value in both cases.
         */
        var getSecuritySystemListResponse : GetSecuritySystemListResponse? = null

        /**
         * Each known type yields a dialog id, and all types except 36 also set one boolean flag.
         * Unknown types log an error and return null before the id list is added, so callers must
         * handle a null dialog.
         */
        val dialogId = when(deviceType) {
            21 -> {
                bundle.putBoolean("DIALOG_FOR_LOCKS", true)
                1
            }
            18 -> {
                bundle.putBoolean("DIALOG_FOR_PARTITIONS", true)
                getSecuritySystemListResponse = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
                201
            }
            73 -> {
                bundle.putBoolean("DIALOG_FOR_READERS", true)
                3
            }
            28 -> {
                bundle.putBoolean("DIALOG_FOR_LIGHTS", true)
                2
            }
            108 -> {
                bundle.putBoolean("DIALOG_FOR_INTERCOM_READERS", true)
                5
            }
            36 -> {
                4
            }
            else -> {
                BaseLogger.e("Unknown device type: $deviceType for dialog creation")
                return null
            }
        }
        /**
         * Copied into an ArrayList because putIntegerArrayList accepts only an ArrayList.
         */
        bundle.putIntegerArrayList("ASSOCIATED_DEVICE_IDS", ArrayList(associatedDeviceIds))
        return DialogFactory.buildCameraAssociatedDeviceDialog(deviceType, dialogListener, devices, dialogId, bundle, getSecuritySystemListResponse)
    }

    fun getArmedPartitionsDialog(
        parameters: ArmedPartitionsParameters,
        armedPartitionIds: List<Int>,
    ): DialogFragment? {
        val bundle = Bundle()
        // Copied into an ArrayList for the same reason as in getDeviceListDialog:
        // putIntegerArrayList requires it.
        val deviceIds = ArrayList<Int>().apply { addAll(parameters.selectedItems) }
        bundle.putIntegerArrayList("SELECTED_ITEMS_TO_CONTROL", deviceIds)
        bundle.putInt("SELECTED_ITEM_TYPE", parameters.deviceType)
        bundle.putBoolean("DIALOG_FOR_ARMED_SYSTEM", true)
        bundle.putBoolean("BUZZ_OPEN_PARTITION", parameters.buzzOpen)
        // Dialog id 202 is fixed here for every deviceType, unlike getDeviceListDialog, where the
        // id depends on the type.
        val dialogInfo = GenericDialogInfo(parameters.dialogListener, 202)
        val params = MultiplePartitionsArmingDialogParams(
            dialogInfo,
            parameters.devices,
            ArrayList(armedPartitionIds),
            bundle,
            parameters.negResId,
            false
        )
        return DialogFactory.buildMultiplePartitionsArmingDialog(params)
    }

    companion object
}
