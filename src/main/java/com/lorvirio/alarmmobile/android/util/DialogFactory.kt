package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SubmitDonationClipsDialogFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateTimePickerDialogFragment
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The app's common dialogs. Each reports the button that closed it to the screen that asked, under
 * the request code given: 1 positive, 0 negative, 3 dismissed.
 */
object DialogFactory {

    /**
     * The web view cannot run: offers the system settings ([showSettingsButton]) and, with
     * [showCancelButton], a way back.
     */
    @JvmStatic
    fun buildEnableWebViewDialog(activity: Activity, requestCode: Int, showSettingsButton: Boolean, showCancelButton: Boolean): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(activity, requestCode)
            .title(R.string.dialog_enable_web_view_title)
            .message(R.string.dialog_enable_web_view_message)
            .apply { if (showSettingsButton) positiveButton(R.string.dialog_open_settings) }
            .apply { if (showCancelButton) negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel) }
            .cancelable(showCancelButton)
            .build()

    @JvmStatic
    fun buildNoCameraDialogFragment(activity: Activity, requestCode: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(activity, requestCode)
            .message(R.string.dialog_no_camera_message)
            .positiveButton(R.string.dialog_ok)
            .build()

    /**
     * Asks to agree to the terms at [url] before saving; [extras] come back with the result.
     */
    @JvmStatic
    fun buildTermsAndConditionsDialog(fragment: Fragment, requestCode: Int, url: String, extras: Bundle?): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(R.string.dialog_terms_and_conditions_title)
            .message(fragment.getString(R.string.dialog_terms_and_conditions_message, url))
            .positiveButton(R.string.dialog_agree)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .extraArgs(extras)
            .build()

    @JvmStatic
    fun buildReplacePaymentMethodDialog(fragment: Fragment, requestCode: Int, extras: Bundle?): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(R.string.dialog_replace_payment_method_title)
            .message(R.string.dialog_replace_payment_method_message)
            .positiveButton(R.string.dialog_replace)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .extraArgs(extras)
            .build()

    @JvmStatic
    fun buildOnePaymentMethodOnlyDialog(fragment: Fragment): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, -1)
            .message(R.string.dialog_one_payment_method_only_message)
            .positiveButton(R.string.dialog_ok)
            .build()

    /**
     * Tells the user that the app does not support this device; the OK reports a positive result.
     */
    @JvmStatic
    fun buildDeviceNotSupportedDialog(fragment: Fragment, requestCode: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .message(R.string.dialog_device_not_supported_message)
            .positiveButton(R.string.dialog_ok)
            .build()

    /**
     * Shows a server's error [message] with an OK button, reporting to the fragment shown with
     * [listenerTag].
     */
    @JvmStatic
    fun buildSimpleErrorDialog(listenerTag: String?, requestCode: Int, message: String): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(listenerTag, requestCode)
            .message(message)
            .positiveButton(Resources.getSystem().getString(android.R.string.ok))
            .build()

    /**
     * Asks whether to leave a screen without saving; positive discards the changes.
     */
    @JvmStatic
    fun buildUnsavedChangesDialog(fragment: Fragment, requestCode: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(R.string.dialog_unsaved_changes_title)
            .message(R.string.dialog_unsaved_changes_message)
            .positiveButton(R.string.dialog_discard)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()

    /** The activity filters' date picker; the chosen date goes back to the model's listener. */
    @JvmStatic
    fun buildFilterDateDialog(model: FilterDateDialogModel): DialogFragment = FilterDateTimePickerDialogFragment.newInstance(model)

    /** The activity filters' time picker; the chosen time goes back to the model's listener. */
    @JvmStatic
    fun buildFilterTimeDialog(model: FilterTimeDialogModel): DialogFragment = FilterDateTimePickerDialogFragment.newInstance(model)

    /**
     * A wait notice the user cannot close; the screen dismisses it when the work is done.
     */
    @JvmStatic
    fun buildEmptyProgressDialog(fragment: Fragment): AlarmDialogFragmentNew = buildProgressDialog(fragment, R.string.dialog_please_wait)

    @JvmStatic
    fun buildPdfDownloadProgressDialog(fragment: Fragment): AlarmDialogFragmentNew = buildProgressDialog(fragment, R.string.dialog_downloading_pdf)

    private fun buildProgressDialog(fragment: Fragment, @StringRes message: Int) =
        AlarmDialogFragmentNew.Builder(fragment, -1)
            .message(message)
            .cancelable(false)
            .build()

    /**
     * Explains why a permission is needed; positive opens the app's settings.
     */
    @JvmStatic
    fun buildGoToPermissionSettingsDialogFragment(fragment: Fragment, requestCode: Int, @StringRes message: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(R.string.dialog_permission_settings_title)
            .message(message)
            .positiveButton(R.string.dialog_open_settings)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()

    /**
     * Asks to submit the selected clips as feedback, with the rating and comments given so far;
     * its terms button reports 4.
     */
    @JvmStatic
    fun buildSubmitDonationClipsDialog(
        listenerTag: String?,
        requestCode: Int,
        clipCount: Int,
        clipQuality: ClipQualityFeedbackEnum,
        clipComment: String,
    ): DialogFragment = SubmitDonationClipsDialogFragment.newInstance(listenerTag, requestCode, clipQuality, clipComment)

    /** Thanks the user for the clips they submitted. */
    @JvmStatic
    fun buildThankYouDialogFragment(): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(null as String?, 0)
            .message(appString(R.string.donate_toast_message))
            .positiveButton(appString(R.string.dialog_ok))
            .build()

    /** Introduces clip feedback the first time the gallery offers it. */
    @JvmStatic
    fun buildDonationClipsWelcomeDialog(listenerTag: String?, requestCode: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(listenerTag, requestCode)
            .title(appString(R.string.saved_video_context_menu_donate))
            .message(appString(R.string.dialog_donation_welcome_message))
            .positiveButton(appString(R.string.dialog_ok))
            .build()

    /** Dialogs built for a listener tag have no context of their own to read their texts with. */
    private fun appString(@StringRes text: Int): String = AppInstanceHolder().appInstance.context.getString(text)

    /**
     * A dialog with a title, a message and two buttons, reported to [info]'s listener (1 positive,
     * 0 negative).
     */
    @JvmStatic
    fun buildGenericDialogWithTitle(
        info: GenericDialogInfo,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        @StringRes negativeButton: Int,
    ): AlarmDialogFragmentNew =
        genericBuilder(info).title(title).message(message).positiveButton(positiveButton).negativeButton(negativeButton).build()

    /**
     * Confirms a deletion; positive deletes.
     */
    @JvmStatic
    fun buildDeleteDialog(fragment: Fragment, @StringRes title: Int, message: CharSequence, requestCode: Int): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(title)
            .message(message)
            .positiveButton(R.string.dialog_delete)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()

    /**
     * Confirms turning geo-services on ([turnOn], naming the [notificationTypes] that use the
     * location) or off; [turnOn] comes back in the result's "extra_args" under [turnOnKey].
     */
    @JvmStatic
    fun buildGeoServicesLocationRequestDialogFragment(
        info: GeoServicesDialogInfo,
        turnOn: Boolean,
        turnOnKey: String,
        notificationTypes: List<GeoServicesFeature>?,
    ): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(info.fragment, info.requestCode)
            .title(if (turnOn) R.string.location_turn_on_geo_services_title else R.string.location_turn_off_geo_services_title)
            .message(
                if (turnOn) {
                    info.activity.getString(R.string.location_turn_on_geo_services_message, notificationTypes.orEmpty().joinToString { it.name })
                } else {
                    info.activity.getString(R.string.location_turn_off_geo_services_message)
                },
            )
            .positiveButton(R.string.dialog_ok)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .extraArgs(Bundle().apply { putBundle("extra_args", Bundle().apply { putBoolean(turnOnKey, turnOn) }) })
            .build()

    /**
     * Picks one of the [devices] a camera is associated with ([deviceType]: locks, lights,
     * partitions…); the result carries [bundle] and the picked index as
     * "selected_single_choice_item". A reader is listed by its description, other devices as their text form.
     */
    @JvmStatic
    fun buildCameraAssociatedDeviceDialog(
        deviceType: Int,
        dialogListener: DialogListener,
        devices: List<Parcelable>,
        requestCode: Int,
        bundle: Bundle,
        getSecuritySystemListResponse: GetSecuritySystemListResponse?,
    ): AlarmDialogFragmentNew =
        genericBuilder(GenericDialogInfo(dialogListener, requestCode))
            .title(R.string.camera_associated_devices_title)
            .singleChoiceItems(devices.map { (it as? ReaderItem)?.description ?: it.toString() }.toTypedArray())
            .positiveButton(R.string.dialog_ok)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .extraArgs(bundle)
            .build()

    /**
     * Warns that [MultiplePartitionsArmingDialogParams.armedPartitionIds] of the partitions are
     * armed before the chosen devices are controlled; positive goes on, negative says
     * [MultiplePartitionsArmingDialogParams.negativeButtonResId].
     */
    @JvmStatic
    fun buildMultiplePartitionsArmingDialog(params: MultiplePartitionsArmingDialogParams): AlarmDialogFragmentNew =
        genericBuilder(params.dialogInfo)
            .title(R.string.camera_armed_partitions_title)
            .message(appString(R.string.camera_armed_partitions_message).format(params.armedPartitionIds.size, params.partitions.size))
            .positiveButton(R.string.dialog_ok)
            .negativeButton(params.negativeButtonResId)
            .extraArgs(params.extras)
            .cancelable(params.isCancelable)
            .build()

    private fun genericBuilder(info: GenericDialogInfo): AlarmDialogFragmentNew.Builder {
        val listener = info.dialogListener
        return if (listener is Fragment) {
            AlarmDialogFragmentNew.Builder(listener, info.requestCode)
        } else {
            AlarmDialogFragmentNew.Builder(listener as Activity, info.requestCode)
        }
    }
}
