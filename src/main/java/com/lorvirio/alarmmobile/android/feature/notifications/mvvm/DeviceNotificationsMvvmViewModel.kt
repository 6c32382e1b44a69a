/*
 * Backs the device notification settings screen: it keeps a DeviceNotificationsMvvmUiState, turns
 * user actions into calls on the push manager and the client, and folds their responses back into
 * state and one-shot UI events. Loading runs through refreshPage, which fetches push settings.
 * getPushNotificationSettingsResponseReceived then hands the response to the push manager,
 * rebuilds the list of active notifications and recomputes the push switch through
 * refreshPushView. Subscribe and pause requests patch the shown list in place by finding each
 * item's position. Three private flags (system settings launched, disabled dialog visible, switch
 * touched) carry state from a user action to the later refresh or response that consumes it.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.mvvm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.analytics.DeviceNotificationSettingsLocation
import com.lorvirio.alarmmobile.android.feature.notifications.analytics.NotificationSettingsLocation
import com.lorvirio.alarmmobile.android.feature.notifications.analytics.OverrideDndAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.notifications.analytics.PushNotificationsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationsMvvmClient
import com.lorvirio.alarmmobile.android.feature.notifications.di.DeviceNotificationsMvvmDependencyProvider
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationErrorState
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiEvent
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiState
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DoNotDisturbStatus
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.AreNotificationsEnabledUseCase
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.NotificationMatcherCondition
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.ShowAllAwareNotificationsUseCase
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override id, setupManageHeader and setupManageFooter. It starts from a
 * default DeviceNotificationsMvvmUiState, and permission-dialog callbacks arrive through
 * NotificationPermissionPresenter.
 */
open class DeviceNotificationsMvvmViewModel(savedStateHandle: SavedStateHandle, dependencyProvider: DeviceNotificationsMvvmDependencyProvider) :
    AlarmViewModel<DeviceNotificationsMvvmUiState,
        DeviceNotificationsMvvmUiEvent,
        DeviceNotificationsMvvmClient>(savedStateHandle, dependencyProvider, DeviceNotificationsMvvmUiState()),
    NotificationPermissionPresenter {

    // region dependencies
    private val pushNotificationManager: PushNotificationManager =
        dependencyProvider.pushNotificationsManager
    /**
     * Invoked as a function (areNotificationsEnabled()) at each use, so every check is evaluated
     * at the call site rather than stored in a field.
     */
    private val areNotificationsEnabled: AreNotificationsEnabledUseCase =
        dependencyProvider.areNotificationsEnabledUseCase
    private val shouldShowAllAwareNotifications: ShowAllAwareNotificationsUseCase =
        dependencyProvider.shouldShowAllAwareNotifications
    /**
     * Lazy, so each device use case runs at most once, on first read, and its result is reused for
     * the ViewModel's lifetime.
     */
    private val isVersionAtLeast13 by lazy { dependencyProvider.isVersionAtLeast13UseCase() }
    private val isSamsungDevice by lazy { dependencyProvider.isSamsungDeviceUseCase() }
    // endregion

    // region local variables
    private var launchedSystemNotificationSettings: Boolean = false
    /**
     * Set while the notifications-disabled flow is under way, so refreshPushView and
     * setupUiWhenSubscribedToNotifications do not force the switch off during it. It is cleared by
     * the allow and deny handlers and by onDialogFinished. launchedSystemNotificationSettings
     * above is the matching one-shot marker for a trip to system settings.
     */
    private var systemNotificationsDisabledDialogVisible: Boolean = false
    /**
     * Marks the next settings response as the result of a switch tap.
     * getPushNotificationSettingsResponseReceived consumes it to report the outcome instead of
     * applying launch arguments. The toggle callback and the disabled-notifications path reset it.
     */
    private var toggleSwitchTouched: Boolean = false
    /**
     * Reads the switch as currently shown in uiState, not a server or system value. Several checks
     * compare it with the system state to decide whether the switch must flip.
     */
    private val hasUserEnabledNotifications
        get() = uiState.value.isPushEnabled
    // endregion

    // region override fun

    protected open val id: Int
        get() = multiSystemAccessManager.selectedCustomerId

    /**
     * Adds the permission check after the base load. The result only sets
     * hasViewEditNotificationPermissions and starts no request.
     */
    override fun loadData() {
        super.loadData()

        setState {
            it.copy(
                hasViewEditNotificationPermissions = hasSufficientPermissions(AddNotificationPermissionsChecker()),
            )
        }
    }
    // endregion

    fun onPlayServicesUpToDate() {
        // Push settings are fetched only on this path; see initPushSettingsUi.
        initPushSettingsUi()
    }

    /**
     * Only sets the error state. No request is made, so the list and switch keep what they held.
     */
    fun onPlayServicesOutOfDate() {
        setState {
            it.copy(
                errorState = DeviceNotificationErrorState.PLAY_OUTDATED,
            )
        }
    }

    /**
     * Decides whether push counts as on. When triple.left is true, the answer is the switch
     * already in uiState. Otherwise it is middle && !right: for example, middle=true with
     * right=false gives true, while middle=true with right=true gives false.
     */
    private fun isPushTurnedOn(): Boolean {
        val triple = pushNotificationManager.pushNotificationSettings
        return if (triple.left) {
            hasUserEnabledNotifications
        } else {
            triple.middle && !triple.right
        }
    }

    /**
     * Routes responses delivered through the base class to the same handlers used by the coroutine
     * requests below. Any other response type is left to super.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        super.onUpdate(response, extraData)

        when (response) {
            is GetPushNotificationSettingsResponse -> getPushNotificationSettingsResponseReceived(response)
            is SubscribeToNotificationsResponse -> handleSubscribeResponse(response)
            is PauseNotificationResponse -> handlePauseNotificationResponse(response)
        }
    }

    /**
     * Any request without a connection shows NO_CONNECTION. The refresh and progress flags are not
     * changed here.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        super.onNoConnection(request)

        setState {
            it.copy(
                errorState = DeviceNotificationErrorState.NO_CONNECTION,
            )
        }
    }

    /**
     * Handles a tap on the push switch by inverting the state shown. Enabling while system
     * notifications are off diverts to the permission flow, clears the touched flag and leaves the
     * switch unchanged. Otherwise the controls are locked until the callback or the next settings
     * response unlocks them.
     */
    fun onPushSettingsChanged() {
        val shouldEnableNotifications = !uiState.value.isPushEnabled
        toggleSwitchTouched = true

        if (shouldEnableNotifications && !areNotificationsEnabled()) {
            systemNotificationsDisabledDialogVisible = true
            toggleSwitchTouched = false
            attemptRequestNotificationPermissions()
            return
        }

        // Locks the switch and sound controls so a second tap cannot start a competing toggle.
        togglePushControls(false)

        // When invoked, this unlocks the controls, forces the switch off, clears the touched flag
        // and shows a generic error message.
        val callback = PushNotificationManagerImpl.PushSubscriptionAction {
            toggleSwitchTouched = false

            togglePushControls(true)

            setState {
                it.copy(
                    isPushEnabled = false,
                )
            }

            sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(UiText.Resource(R.string.generic_unexpected_error)))
        }

        // Requests the inverted switch value as the desired state, supplying only the callback.
        // Any later switch update therefore comes from that callback or from a subsequent settings
        // response.
        pushNotificationManager.togglePushNotifications(
            shouldEnableNotifications,
            true,
            null,
            callback,
            null,
        )
    }

    /**
     * With isVersionAtLeast13 true, the UI is asked to run the runtime permission request.
     * Otherwise only the notifications-disabled prompt is shown.
     */
    fun attemptRequestNotificationPermissions() {
        if (isVersionAtLeast13) {
            sendEvents(DeviceNotificationsMvvmUiEvent.AttemptRequestNotificationPermissions)
        } else {
            sendEvents(DeviceNotificationsMvvmUiEvent.ShowSystemNotificationsDisabled)
        }
    }

    /**
     * Entry point for loading and reloading. A return from system settings is handled first and
     * skips the fetch. Otherwise the controls are locked, a settings request is sent for the
     * selected customer, and the DnD bypass check is requested.
     */
    fun refreshPage(isSwipeRefresh: Boolean) {
        if (isSwipeRefresh) {
            setState {
                it.copy(
                    isRefreshing = true,
                )
            }
        }

        // After the user comes back from system notification settings, the switch follows the
        // system state instead of a server fetch. The flag is one-shot and is cleared before
        // returning.
        if (launchedSystemNotificationSettings) {
            if (areNotificationsEnabled()) {
                // The manager is told to enable push, and the switch is set on without waiting for
                // a response.
                pushNotificationManager.togglePushNotifications(true, true, null, null, null)
                setState {
                    it.copy(
                        isPushEnabled = true,
                    )
                }
            } else {
                setState {
                    it.copy(
                        isPushEnabled = false,
                    )
                }
            }
            launchedSystemNotificationSettings = false
            return
        }

        // Stays locked until the settings response calls togglePushControls(true).
        togglePushControls(false)

        // -1 is treated as no selected customer: the error is logged and no request is sent.
        if (multiSystemAccessManager.selectedCustomerId != -1) {
            // Full-screen progress is shown only on a non-swipe load of an empty list while push
            // counts as on. A swipe refresh relies on isRefreshing instead.
            if (!isSwipeRefresh && uiState.value.notificationItems.isEmpty() && isPushTurnedOn()) {
                setState {
                    it.copy(
                        showProgress = true,
                    )
                }
            }
            sendGetPushNotificationsSettingsRequest(isSwipeRefresh)
        } else {
            BaseLogger.e("invalid customer id: (-1)")
        }

        // Asks the UI to check DnD bypass. The answer comes back through onAlarmCanBypassDnd or
        // onAlarmCantBypassDnd.
        sendEvents(DeviceNotificationsMvvmUiEvent.CheckCanAlarmChannelBypassDnd)
    }

    /**
     * Applies a one-shot launch argument. When EXTRA_DESIRED_STATE is true, push is turned on and
     * the key is removed, so a later response does not apply it twice. A false or absent value
     * does nothing.
     */
    private fun onHandleArguments() {
        val extras = savedStateHandle.get<Boolean>("EXTRA_DESIRED_STATE")
        if (extras == true) {
            setState {
                it.copy(
                    isPushEnabled = true,
                )
            }
            pushNotificationManager.togglePushNotifications(true, true, null, null, null)
            savedStateHandle.remove<Boolean>("EXTRA_DESIRED_STATE")

            sendEvents(DeviceNotificationsMvvmUiEvent.ClearArguments)
        }
    }

    /**
     * Logs the tap before asking the UI to open the manage screen.
     */
    fun onManageAllNotificationsSelected() {
        ADCAnalyticsUtils.logFeatureEvent(PushNotificationsAnalyticsFeature,
            DeviceNotificationSettingsLocation,
            "Manage_All_Notifications_Clicked")

        sendEvents(DeviceNotificationsMvvmUiEvent.LaunchManageNotifications)
    }

    /**
     * Result 1 is treated as confirm. For the pause dialog, a null notification makes confirm a
     * no-op. For the disabled dialog, any other result is handled as a deny.
     */
    fun onDialogFinished(requestCode: Int, result: Int, notification: NotificationSubscription?) {
        // Request code 1: pause notification dialog, request code 2: notifications disabled dialog
        if (requestCode == 1 && result == 1) {
            if (notification != null) {
                sendPauseNotificationRequest(notification.notificationId, notification.notificationType)
            }
        } else if (requestCode == 2) {
            if (result == 1) {
                // Set before the UI leaves, so the next refreshPage on return syncs the switch
                // with the system setting instead of fetching.
                launchedSystemNotificationSettings = true
                sendEvents(DeviceNotificationsMvvmUiEvent.LaunchSystemNotificationSettings)
                systemNotificationsDisabledDialogVisible = false
            } else {
                notificationPermissionDialogDenyClicked()
            }
        }
    }

    /**
     * Ignores taps that would not change the subscription. For example, subscribe=true on an item
     * that is already subscribed sends nothing.
     */
    fun subscribeToNotification(subscribe: Boolean, notification: NotificationSubscription) {
        if (subscribe == notification.isSubscribed) {
            return
        }

        sendSubscribeRequest(notification, subscribe)
    }

    private fun showPauseNotificationDialog(notification: NotificationSubscription) {
        sendEvents(DeviceNotificationsMvvmUiEvent.ShowPauseNotificationDialog(notification))
    }

    /**
     * Offering to pause applies only when the response holds exactly one notification that can be
     * paused and has a single recipient. Empty or multi-item lists never qualify.
     */
    private fun shouldAttemptToPauseNotification(notifications: List<NotificationSubscription>): Boolean {
        return if (notifications.size == 1) {
            notifications[0].canBePaused && notifications[0].numRecipients == 1
        } else {
            false
        }
    }

    /**
     * Sound settings are enabled only when device settings can be both viewed and changed. The
     * switch is then recomputed from the manager's state.
     */
    private fun initPushSettingsUi() {
        val canViewDeviceNotificationSettings =
            pushNotificationManager.canViewDeviceNotificationSettings()

        setState {
            it.copy(
                canViewDeviceNotificationSettings = canViewDeviceNotificationSettings,
                soundSettingsEnabled = canViewDeviceNotificationSettings && pushNotificationManager.canChangeDeviceNotificationSettings(),
            )
        }

        refreshPushView()
    }

    /**
     * Recomputes the push switch from the system state and the manager's settings triple. If
     * system notifications are off, the switch is forced off unless the disabled dialog is up. If
     * triple.left is false, middle chooses between setupUiWhenSubscribedToNotifications and
     * forcing the switch off, and the refresh, progress and error state are then cleared. If
     * triple.left is true, both the switch and the device-settings entry are turned off.
     */
    @SuppressLint("NewApi")
    private fun refreshPushView() {
        val triple = pushNotificationManager.pushNotificationSettings

        if (!areNotificationsEnabled()) {
            // Both branches return early, so isRefreshing and showProgress are not cleared here. On the
            // response path, refreshNotificationsList has already cleared them.
            if (hasUserEnabledNotifications && !systemNotificationsDisabledDialogVisible) {
                setState {
                    it.copy(
                        isPushEnabled = false,
                    )
                }
                return
            }
            return
        }

        if (!triple.left) {
            if (triple.middle) {
                // right is unwrapped with !! only when middle is true, so the manager must supply
                // a non-null right in that case.
                setupUiWhenSubscribedToNotifications(triple.right!!)
            } else if (hasUserEnabledNotifications) {
                setState {
                    it.copy(
                        isPushEnabled = false,
                    )
                }
            }

            // Runs whether or not the switch changed, so this branch always ends the refresh
            // indicators and clears any error.
            setState {
                it.copy(
                    isRefreshing = false,
                    errorState = null,
                    canViewDeviceNotificationSettings = pushNotificationManager.canViewDeviceNotificationSettings(),
                    showProgress = false,
                )
            }

            return
        }

        setState {
            it.copy(
                isPushEnabled = false,
                canViewDeviceNotificationSettings = false,
            )
        }
    }

    /**
     * Rebuilds the list from scratch only when the response both carries notifications and marks
     * them updated. Only ACTIVE items are kept, each checked according to its subscription flag.
     * The refresh and progress indicators are cleared in every case, including a null list.
     */
    private fun refreshNotificationsList(notifications: List<NotificationSubscription>?, notificationsUpdated: Boolean) {
        if (notifications != null && notificationsUpdated) {
            val notificationItems = mutableListOf<NotificationSubscriptionAdapterItem>()
            for (notification in notifications) {
                if (notification.notificationState != NotificationStateEnum.ACTIVE) {
                    continue
                }

                val item = NotificationSubscriptionAdapterItem(notification)
                item.isChecked = notification.isSubscribed
                notificationItems.add(item)
            }

            setState {
                it.copy(
                    notificationItems = notificationItems.toImmutableList(),
                )
            }
        }

        setState {
            it.copy(
                isRefreshing = false,
                showProgress = false,
            )
        }
    }

    /**
     * Order matters: the manager must take in the response before refreshPushView reads its
     * settings triple.
     */
    private fun getPushNotificationSettingsResponseReceived(response: GetPushNotificationSettingsResponse) {
        pushNotificationManager.handleGetPushSettingsResponse(response)
        refreshNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)
        refreshPushView()

        // Every response re-enables the controls. A toggle-triggered response also reports the
        // result and consumes the touched flag; any other applies one-shot launch arguments.
        togglePushControls(true)
        if (toggleSwitchTouched) {
            toggleSwitchTouched = false
            handleGetPushNotificationSettingsResponse(response)
        } else {
            onHandleArguments()
        }
    }

    /**
     * Reports the outcome of a switch tap. With system notifications on, push is shown on only
     * when subscribed and notificationsPausedBits is 0; for example, subscribed with bits 4 still
     * shows off with the turned-off message. Sound settings are then re-evaluated. The manage list
     * is re-enabled in every case, including when system notifications are off.
     */
    private fun handleGetPushNotificationSettingsResponse(response: GetPushNotificationSettingsResponse) {
        if (areNotificationsEnabled()) {
            if (response.subscribedToPushNotifications && response.notificationsPausedBits == 0) {
                setState {
                    it.copy(
                        isPushEnabled = true,
                    )
                }
                sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(
                        UiText.Resource(com.lorvirio.alarmmobile.android.R.string.push_turned_on_message)),
                )
            } else {
                setState {
                    it.copy(
                        isPushEnabled = false,
                    )
                }
                sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(
                        UiText.Resource(com.lorvirio.alarmmobile.android.R.string.push_turned_off_message)),
                )
            }
            setState {
                it.copy(
                    soundSettingsEnabled = pushNotificationManager.canViewDeviceNotificationSettings() &&
                        pushNotificationManager.canChangeDeviceNotificationSettings(),
                )
            }
        }

        setState {
            it.copy(
                manageNotificationsInteractable = true,
            )
        }
    }

    /**
     * Linear scan over the shown items that returns the index of the first match, or -1 when
     * nothing matches or the list is empty. Indices refer to uiState at call time, so callers must
     * apply them to a copy taken from the same state.
     */
    private fun findFirstMatchingNotificationPosition(condition: NotificationMatcherCondition): Int {
        var position = 0
        val iterator = uiState.value.notificationItems.listIterator()
        while (iterator.hasNext()) {
            val matcherNotification = iterator.next().notification
            if (condition.matchesCondition(matcherNotification)) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * Finds where an updated notification belongs: first by id among regular items, then by type
     * among insight or suggested items, skipping any of UNKNOWN type. For example, an update whose
     * id is not listed but whose type equals an insight item's type replaces that insight item.
     * Returns -1 when neither search matches.
     */
    private fun findUpdatedNotificationPosition(updatedNotification: NotificationSubscription): Int {
        val position = findNotificationPositionById(updatedNotification.notificationId)
        if (position != -1) {
            // position found
            return position
        } else {
            // index counts every item, including the regular ones skipped, so it stays aligned
            // with positions in the full list.
            var index = 0
            val iterator = uiState.value.notificationItems.listIterator()
            while (iterator.hasNext()) {
                val matcherNotification = iterator.next().notification
                if (!matcherNotification.isInsightsOrSuggested()) {
                    /*
                     * Continue searching. We don't care about normal notifications
                     * since those are handled by the above findNotificationPositionById(updatedNotification.getNotificationId())
                     * call.
                     */
                    index++
                    continue
                }

                if (matcherNotification.notificationType != CustomerNotificationTypeEnum.UNKNOWN.toInt() &&
                    matcherNotification.notificationType == updatedNotification.notificationType
                ) {
                    return index
                }

                index++
            }
        }
        return -1
    }

    /**
     * Acts only when device settings can be viewed; otherwise the controls keep their previous
     * state. Enabling also needs the change permission, so togglePushControls(true) can still
     * leave the controls disabled.
     */
    private fun togglePushControls(enabled: Boolean) {
        if (pushNotificationManager.canViewDeviceNotificationSettings()) {
            val enableAllControls = pushNotificationManager.canChangeDeviceNotificationSettings() && enabled

            setState {
                it.copy(
                    soundSettingsEnabled = enableAllControls,
                    isPushInteractable = enableAllControls,
                )
            }
        }
    }

    /**
     * Locks the manage list until handleSubscribeResponse re-enables it. The notification goes in
     * the first list to subscribe or the second to unsubscribe, and the other list is empty.
     */
    private fun sendSubscribeRequest(notificationToBeSubscribed: NotificationSubscription, subscribe: Boolean) {
        setState {
            it.copy(
                manageNotificationsInteractable = false,
            )
        }

        viewModelScope.launch {
            if (subscribe) {
                val response = client.getSubscribeToNotificationsResponse(
                    id,
                    listOf(notificationToBeSubscribed),
                    listOf(),
                )
                handleSubscribeResponse(response)
            } else {
                val response = client.getSubscribeToNotificationsResponse(
                    id,
                    listOf(),
                    listOf(notificationToBeSubscribed),
                )
                handleSubscribeResponse(response)
            }
        }
    }

    /**
     * Also reached through onUpdate. The list is patched first. On failure, a single pausable
     * single-recipient item leads to the pause dialog; otherwise a non-empty server message is
     * shown. Success shows no message, and the list is re-enabled in every case.
     */
    internal fun handleSubscribeResponse(response: SubscribeToNotificationsResponse) {
        updateNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)

        val errorMessage: String? = response.errorMessage
        if (!response.isSubscriptionSucceeded) {
            if (shouldAttemptToPauseNotification(response.updatedNotifications)) {
                showPauseNotificationDialog(response.updatedNotifications[0])
            } else if (!errorMessage.isNullOrEmpty()) {
                sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(UiText.Text(errorMessage)))
            }
        }

        setState {
            it.copy(
                manageNotificationsInteractable = true,
            )
        }
    }

    /**
     * Patches the shown list only when the response marks it updated. Updates with no matching
     * position are dropped, so this never adds or reorders entries.
     */
    private fun updateNotificationsList(notifications: List<NotificationSubscription>, notificationsUpdated: Boolean) {
        if (notificationsUpdated) {
            val listToBeModified = uiState.value.notificationItems.toMutableList()
            for (notification in notifications) {
                updateNotificationsList(listToBeModified, notification)
            }

            setState {
                it.copy(
                    notificationItems = listToBeModified.toImmutableList(),
                )
            }
        }
    }

    /**
     * Replaces, never inserts. The position comes from the current uiState, which matches
     * listToBeModified because the list was copied from that state and only ever has items
     * replaced, so its size does not change.
     */
    private fun updateNotificationsList(
        listToBeModified: MutableList<NotificationSubscriptionAdapterItem>,
        updatedNotification: NotificationSubscription,
    ) {
        val position = findUpdatedNotificationPosition(updatedNotification)
        if (position != -1) {
            val item = NotificationSubscriptionAdapterItem(updatedNotification)
            item.isChecked = updatedNotification.isSubscribed

            listToBeModified[position] = item
        }
    }

    /**
     * A swipe refresh leaves the manage list interactive. Other loads set
     * manageNotificationsInteractable to false before the request.
     */
    private fun sendGetPushNotificationsSettingsRequest(isSwipeRefresh: Boolean) {
        if (!isSwipeRefresh) {
            setState {
                it.copy(
                    manageNotificationsInteractable = false,
                )
            }
        }

        // The response takes the same path as one delivered through onUpdate.
        viewModelScope.launch {
            val response =
                client.getPushNotificationsSettingsResponse(id, true)

            getPushNotificationSettingsResponseReceived(response)
        }
    }

    /**
     * Locks the manage list; handlePauseNotificationResponse unlocks it whatever the outcome.
     */
    private fun sendPauseNotificationRequest(notificationId: Long, notificationType: Int) {
        setState {
            it.copy(
                manageNotificationsInteractable = false,
            )
        }

        viewModelScope.launch {
            val response = client.getPauseNotificationResponse(
                id,
                notificationId,
                notificationType
            )
            handlePauseNotificationResponse(response)
        }
    }

    /**
     * A non-empty error message is treated as failure and leaves the list untouched. Otherwise the
     * paused item is removed and a confirmation is shown.
     */
    private fun handlePauseNotificationResponse(response: PauseNotificationResponse) {
        val errorMessage: String? = response.errorMessage
        if (!errorMessage.isNullOrEmpty()) {
            sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(UiText.Text(errorMessage)))
        } else {
            removeNotification(response.pausedNotificationId)

            sendEvents(DeviceNotificationsMvvmUiEvent.ShowMessage(
                UiText.Resource(com.lorvirio.alarmmobile.android.R.string.notification_paused_toast)),
            )
        }

        setState {
            it.copy(
                manageNotificationsInteractable = true,
            )
        }
    }

    /**
     * A non-positive id is handled by removing the first insight or suggested item. A positive id
     * removes the regular item with that id. Nothing changes when no position is found.
     */
    private fun removeNotification(notificationId: Long) {
        val position: Int = if (notificationId <= 0) {
            findFirstInsightOrSuggestedNotification()
        } else {
            findNotificationPositionById(notificationId)
        }

        if (position != -1) {
            val listToBeModified = uiState.value.notificationItems.toMutableList()

            listToBeModified.removeAt(position)

            setState {
                it.copy(
                    notificationItems = listToBeModified.toImmutableList(),
                )
            }
        }
    }

    private fun findFirstInsightOrSuggestedNotification(): Int {
        return findFirstMatchingNotificationPosition(
            object : NotificationMatcherCondition {
                override fun matchesCondition(notification: NotificationSubscription): Boolean {
                    return notification.isInsightsOrSuggested()
                }
            }
        )
    }

    /**
     * Excludes insight and suggested items, so a matching id on one of those is never returned.
     */
    private fun findNotificationPositionById(notificationId: Long): Int {
        return findFirstMatchingNotificationPosition(
            object : NotificationMatcherCondition {
                override fun matchesCondition(notification: NotificationSubscription): Boolean {
                    return !notification.isInsightsOrSuggested() && notification.notificationId == notificationId
                }
            }
        )
    }

    /**
     * Called only when triple.middle is true. With idleValid true, the switch is forced off unless
     * the disabled dialog is showing. With false, it is forced on if currently off. Every other
     * combination leaves the switch as it is.
     */
    private fun setupUiWhenSubscribedToNotifications(idleValid: Boolean) {
        if (idleValid) {
            if (hasUserEnabledNotifications && !systemNotificationsDisabledDialogVisible) {
                setState {
                    it.copy(
                        isPushEnabled = false,
                    )
                }
                return
            }
        } else {
            if (!hasUserEnabledNotifications) {
                setState {
                    it.copy(
                        isPushEnabled = true,
                    )
                }
                return
            }
        }
    }

    /**
     * Marks system settings as launched before refreshing, so refreshPage takes its
     * return-from-settings branch. That branch syncs the switch with the current system state
     * without fetching.
     */
    override fun notificationPermissionDialogAllowClicked() {
        systemNotificationsDisabledDialogVisible = false
        launchedSystemNotificationSettings = true
        refreshPage(false)
    }

    /**
     * Turns the switch off when system notifications are disabled or isPushTurnedOn is false;
     * otherwise the switch keeps its value. The dialog flag is cleared in both cases.
     */
    override fun notificationPermissionDialogDenyClicked() {
        if (!areNotificationsEnabled() || !isPushTurnedOn()) {
            setState {
                it.copy(
                    isPushEnabled = false,
                )
            }
        }
        systemNotificationsDisabledDialogVisible = false
    }

    /**
     * Result of the CheckCanAlarmChannelBypassDnd event sent by refreshPage.
     */
    fun onAlarmCanBypassDnd() {
        setState {
            it.copy(
                doNotDisturbStatus = DoNotDisturbStatus.ENABLED,
            )
        }
    }

    fun onAlarmCantBypassDnd() {
        setState {
            it.copy(
                doNotDisturbStatus = DoNotDisturbStatus.DISABLED,
            )
        }
    }

    /**
     * Empty hook for subclasses.
     */
    open fun setupManageHeader() {
    }

    /**
     * The all-aware section is only ever unhidden here, never hidden again. The manage section is
     * shown regardless.
     */
    open fun setupManageFooter() {
        if (shouldShowAllAwareNotifications()) {
            setState {
                it.copy(
                    allAwareNotificationsHidden = false,
                )
            }
        }

        setState {
            it.copy(
                manageNotificationsVisible = true,
            )
        }
    }

    /**
     * When both lazy device flags are true, a dialog is shown instead of opening the channel
     * settings directly. The analytics event is logged either way.
     */
    fun launchOverrideDndSettings() {
        ADCAnalyticsUtils.logFeatureEvent(OverrideDndAnalyticsFeature, NotificationSettingsLocation, "Tap_Settings")

        if (isSamsungDevice && isVersionAtLeast13) {
            sendEvents(DeviceNotificationsMvvmUiEvent.ShowDndNotificationDialog)
        } else {
            sendEvents(DeviceNotificationsMvvmUiEvent.LaunchDndNotificationChannelSettings)
        }
    }

    companion object {
        /**
         * Builds the ViewModel with a saved state handle taken from the creation extras and a
         * dependency provider given only the notifications-enabled use case, which is backed by
         * NotificationManagerCompat. Every other provider dependency comes from its constructor
         * defaults.
         */
        fun factory(context: Context): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val savedStateHandle = createSavedStateHandle()
                val notificationManager = NotificationManagerCompat.from(context)

                val useCase = AreNotificationsEnabledUseCase(notificationManager)
                val dependencyProvider = DeviceNotificationsMvvmDependencyProvider(
                    areNotificationsEnabledUseCase = useCase,
                )

                DeviceNotificationsMvvmViewModel(
                    savedStateHandle,
                    dependencyProvider,
                )
            }
        }
    }
}
