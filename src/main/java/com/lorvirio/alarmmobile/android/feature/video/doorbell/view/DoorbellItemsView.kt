/*
 * Declares the operations that DoorbellItemsPresenter, the presenter type bound through AlarmView,
 * can call on the doorbell screen. They cover hiding or showing buttons, opening settings screens
 * and the app settings, showing dialogs, snackbars, action sheets and toasts, and driving the
 * intercom buzz state.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.view

import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter.DoorbellItemsPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.ArrayList

interface DoorbellItemsView : AlarmView<DoorbellItemsPresenter> {
    fun hideButtonForType(type: Int)

    fun shouldShowSystemButton(shouldShow: Boolean)

    fun launchDoorbellSettings(config: DoorbellSettingsConfig)

    fun launchVideoSettings(deviceId: Int)

    fun launchBatteryStatusWebview(deviceId: Int)

    /**
     * The list may hold any Parcelable subtype, and triggeringPartitionId may be null.
     */
    fun showDoorbellDialog(itemList: ArrayList<out Parcelable>, type: Int, triggeringPartitionId: String?)

    /**
     * All three list arguments are java.util.ArrayList rather than Kotlin List.
     */
    fun showArmedPartitionsDialog(
        armingMode: Int,
        armingStates: ArrayList<ArmingStateItem>,
        idList: ArrayList<Int>,
        callExternalStatus: Boolean
    )

    fun showVideoRecordingErrorSnackbar()

    fun showVideoRecordingPositiveSnackbar()

    fun showSocButton(socData: VideoDeviceTroubleConditionResource)

    /**
     * Paired with stopVimdIntercomButtonBuzzing, which ends the state this starts.
     */
    fun setVimdIntercomButtonBuzzing()

    fun stopVimdIntercomButtonBuzzing()

    /**
     * Paired with hideVimdIntercomBuzzOpenPopup.
     */
    fun showVimdIntercomBuzzOpenPopup()

    fun hideVimdIntercomBuzzOpenPopup()

    fun closeToggleableFabIfNeeded()

    fun openAppSettings()

    fun showMustSelectItemsDialog(itemType: Int)

    fun showTroubleItemActionSheet(item: TroubleItemActionSheetItem)

    fun showItemChangedToast(deviceId: Int, deviceName: String, colorId: Int)

    /**
     * Takes the image and status for a button together in one model.
     */
    fun updateItemButtonImageAndStatus(imageAndStatusModel: ItemButtonImageAndStatusModel)
}
