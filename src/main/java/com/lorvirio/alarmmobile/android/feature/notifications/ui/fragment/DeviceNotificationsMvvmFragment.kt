/*
 * Hosts the Compose notification-settings screen for DeviceNotificationsMvvmViewModel and carries
 * out the Android-side work that the view model asks for. Most screen callbacks go to the view
 * model, which emits one-off UiEvents. collectEvent turns each event into a permission request, a
 * dialog, a system settings screen or a fragment push. Permission and dialog results come back
 * through onRequestPermissionsResult and onDialogFinished and are passed to the view model. When
 * the view is created, the fragment reports Play Services status and then sets up the header and
 * footer, and newInstance picks the system-group subclass when a system group is selected.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.mvvm.DeviceNotificationsMvvmViewModel
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiEvent
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiState
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsMvvmScreen
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.CanAlarmChannelBypassDndUseCase
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.fragment.PushSoundSettingsFragment
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

open class DeviceNotificationsMvvmFragment : AlarmMvvmFragment<DeviceNotificationsMvvmViewModel, DeviceNotificationsMvvmUiState, DeviceNotificationsMvvmUiEvent>() {

    /**
     * The factory gets the application context, so the view model is not built around the
     * fragment's own context; the viewModels delegate scopes the instance to this fragment.
     */
    override val viewModel: DeviceNotificationsMvvmViewModel by viewModels {
        DeviceNotificationsMvvmViewModel.factory(
            requireContext().applicationContext
        )
    }

    /**
     * Each read of this getter builds a new lambda. Sound settings is the only callback that
     * navigates straight from the fragment; manage-notifications, DND, push and subscription
     * callbacks all go through the view model instead.
     */
    override val composableContent: (@Composable (state: DeviceNotificationsMvvmUiState) -> Unit) get() {
        return {
            DeviceNotificationsMvvmScreen(
                uiState = it,
                showPauseNotificationDialog = { showPauseNotificationDialog(it) },
                subscribeToNotification = { subscribe, notification ->
                    viewModel.subscribeToNotification(subscribe, notification)
                },
                onPushEnabledDisabled = { viewModel.onPushSettingsChanged() },
                launchDndSettings = { viewModel.launchOverrideDndSettings() },
                launchSoundSettings = {
                    startNewFragment(PushSoundSettingsFragment(), true)
                },
                launchManageNotifications = {
                    viewModel.onManageAllNotificationsSelected()
                },
                refresh = { isFromRefresh -> refreshPage(isFromRefresh) }
            )
        }
    }

    @StringRes
    override fun getTitleResource(): Int {
        return R.string.menu_push
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check runs on every view creation, including after recreation, and the status is
        // reported before the header and footer are set up.
        if (BaseVersionUtils.playServicesUpToDate(requireContext().applicationContext)) {
            viewModel.onPlayServicesUpToDate()
        } else {
            viewModel.onPlayServicesOutOfDate()
        }
        viewModel.setupManageHeader()
        viewModel.setupManageFooter()
    }

    override fun collectEvent(uiEvent: DeviceNotificationsMvvmUiEvent) {
        when (uiEvent) {
            is DeviceNotificationsMvvmUiEvent.ShowPauseNotificationDialog -> showPauseNotificationDialog(uiEvent.notification)
            is DeviceNotificationsMvvmUiEvent.ShowMessage -> {
                // The message is resolved into a string against the current context only when it
                // is shown, not when the event is emitted.
                showSnackbar(uiEvent.uiText.getString(requireContext()))
            }
            DeviceNotificationsMvvmUiEvent.AttemptRequestNotificationPermissions -> {
                // The system permission prompt is requested unless the helper says a rationale
                // should be shown. Then the disabled-notifications dialog is shown instead of
                // prompting.
                if (!NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(alarmActivity)) {
                    // 1200 is the notification permission request code
                    requestPermissions(NotificationPermissionHelper.getRequiredPermissions(), 1200)
                } else {
                    showSystemNotificationsDisabled()
                }
            }
            DeviceNotificationsMvvmUiEvent.ShowSystemNotificationsDisabled -> showSystemNotificationsDisabled()
            DeviceNotificationsMvvmUiEvent.LaunchSystemNotificationSettings -> {
                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(requireContext()))
            }
            DeviceNotificationsMvvmUiEvent.ClearArguments -> {
                // Empties the existing arguments bundle in place, so later reads find none of the
                // keys newInstance stored; if there are no arguments, the safe call does nothing.
                arguments?.clear()
            }
            DeviceNotificationsMvvmUiEvent.LaunchManageNotifications -> launchManageNotifications()
            DeviceNotificationsMvvmUiEvent.CheckCanAlarmChannelBypassDnd -> {
                checkCanAlarmChannelBypassDnd()
            }
            DeviceNotificationsMvvmUiEvent.LaunchDndNotificationChannelSettings -> {
                launchDndNotificationChannelSettings()
            }
            DeviceNotificationsMvvmUiEvent.ShowDndNotificationDialog -> showDndNotificationDialog()
        }
    }

    private fun showSystemNotificationsDisabled() {
        // The helper builds the dialog with this fragment as its target, so this dialog shares its
        // source with the permission-rationale branch above.
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
    }

    @Suppress("DEPRECATION")
    @Deprecated("expected")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only results carrying the 1200 request code from collectEvent are handled here. The
        // helper reports the grant outcome to the view model, and the page then refreshes with
        // isFromRefresh false. Any other code goes to the superclass.
        if (requestCode == 1200) {
            NotificationPermissionHelper.onRequestNotificationPermissionResult(permissions, grantResults, viewModel)
            refreshPage(false)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun refreshPage(isFromRefresh: Boolean) {
        // Unlike onViewCreated, this checks with the fragment's context rather than the
        // application context. When the check fails, the view model is not told to refresh.
        if (!BaseVersionUtils.playServicesUpToDate(requireContext())) return
        viewModel.refreshPage(isFromRefresh)
    }

    private fun checkCanAlarmChannelBypassDnd() {
        // A new use case is created on each check, and its boolean picks which of the two view
        // model callbacks runs.
        val canAlarmChannelByPassDnd = CanAlarmChannelBypassDndUseCase().invoke(requireContext().applicationContext)
        if (canAlarmChannelByPassDnd) {
            viewModel.onAlarmCanBypassDnd()
        } else {
            viewModel.onAlarmCantBypassDnd()
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val functionName = R.string.manage_notifications
        // Menu.FIRST is used as the item id, and the same string resource is passed for both text
        // arguments. Tapping the cog takes the same view model path as the screen's
        // manage-notifications callback.
        initializeMenuGlyphButton(
            menu,
            Menu.FIRST,
            functionName,
            functionName,
            GlyphConstants.COG,
            { viewModel.onManageAllNotificationsSelected() }
        )
    }

    private fun launchManageNotifications() {
        val fragment = ManageNotificationsFragment()
        // Both this push and the sound-settings push pass true as the second argument.
        startNewFragment(fragment, true)
    }

    private fun launchDndNotificationChannelSettings() {
        // Channel type 1 is the alarm channel
        val channelId =
            NotificationChannelHelper.getNotificationChannelId(1, context)
        // The channel id is looked up for the alarm channel type on each call and then opened in
        // the system channel settings.
        NotificationUtils.launchNotificationChannelSettings(channelId, context)
    }

    private fun showDndNotificationDialog() {
        // No extraArgs are set here, unlike the pause dialog. The dialog is told apart from that
        // one only by its request code, 3 here versus 1.
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this@DeviceNotificationsMvvmFragment, 3)
                .title(R.string.override_dnd_subtitle_text)
                .message(R.string.override_dnd_alert_dialog_body_text)
                .positiveButton(R.string.override_dnd_alert_dialog_go_to_notifications)
                .negativeButton(R.string.override_dnd_alert_dialog_cancel)
                .build()
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // The subscription is read back from the "extra_args" bundle under EXTRA_NOTIFICATION, the
        // key showPauseNotificationDialog writes. If data is null, the bundle is absent or the key
        // is missing, null is passed. BundleCompat performs the typed lookup across API levels.
        viewModel.onDialogFinished(requestCode, resultCode, data?.getBundleExtra("extra_args")?.let {
            BundleCompat.getParcelable(it, "EXTRA_NOTIFICATION", NotificationSubscription::class.java)
        })
    }

    private fun showPauseNotificationDialog(subscription: NotificationSubscription) {
        val extras = Bundle()
        // This key must match the one onDialogFinished reads, or the view model receives null for
        // the dialog result.
        extras.putParcelable("EXTRA_NOTIFICATION", subscription)

        val builder: AlarmDialogFragmentNew.Builder = AlarmDialogFragmentNew.Builder(this@DeviceNotificationsMvvmFragment, 1)
            .message(R.string.push_dialog_one_recipient_required_pause)
            .positiveButton(R.string.push_dialog_pause_notification)
            .negativeButton(R.string.push_dialog_cancel)
            .extraArgs(extras)
        showFragmentDialog(builder.build())
    }

    override fun checkForShowBackArrowInArgs(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Unlike the two overrides above, this one returns false.
     */
    override fun showHistory(): Boolean {
        return false
    }

    companion object {
        /**
         * Both branches store the same two booleans, which default to false, under identical keys.
         * Only the concrete class differs, and it is fixed by the system-group selection at the
         * moment this is called.
         */
        fun newInstance(desiredState: Boolean = false, showBackArrow: Boolean = false): DeviceNotificationsMvvmFragment {
            // Uses the system group variant when a system group is selected
            return if (MultiSystemAccessManager().isSystemGroupSelected()) {
                val notificationSystemGroupFragment = SystemGroupDeviceNotificationsMvvmFragment()
                val arguments = Bundle()

                arguments.putBoolean("EXTRA_DESIRED_STATE", desiredState)
                arguments.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
                notificationSystemGroupFragment.arguments = arguments

                notificationSystemGroupFragment
            } else {
                val notificationFragment = DeviceNotificationsMvvmFragment()
                val arguments = Bundle()

                arguments.putBoolean("EXTRA_DESIRED_STATE", desiredState)
                arguments.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
                notificationFragment.arguments = arguments

                notificationFragment
            }
        }
    }
}
