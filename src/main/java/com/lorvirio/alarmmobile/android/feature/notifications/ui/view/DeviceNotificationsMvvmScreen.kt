/*
 * Renders the device notification settings screen from one DeviceNotificationsMvvmUiState and
 * sends every user action back out through callback lambdas, so the composables hold no state of
 * their own. Refreshes come from two sources: each ON_START calls refresh(false) and a pull
 * gesture calls refresh(true). A non-null error state replaces the whole list with a centered
 * message. Otherwise the list shows the title and the push toggle, then the do-not-disturb and
 * sound rows and one row per notification item, which expand or collapse together as push is
 * switched on or off.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationErrorState
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiState
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DoNotDisturbStatus
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.component.PullRefreshBox
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.util.getString

/**
 * Entry composable for the screen; it never changes uiState itself, so anything shown changes only
 * when the caller supplies a new state after one of the callbacks fires.
 */
@Composable
fun DeviceNotificationsMvvmScreen(
    uiState: DeviceNotificationsMvvmUiState,
    showPauseNotificationDialog: (NotificationSubscription) -> Unit,
    subscribeToNotification: (Boolean, NotificationSubscription) -> Unit,
    onPushEnabledDisabled: () -> Unit,
    launchDndSettings: () -> Unit,
    launchSoundSettings: () -> Unit,
    launchManageNotifications: () -> Unit,
    modifier: Modifier = Modifier,
    refresh: (Boolean) -> Unit
) {
    // Runs on every move to ON_START, including when the screen becomes visible again after the
    // user leaves it, and passes false so the caller can tell this automatic reload from a user
    // pull.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        refresh(false)
    }

    // The gesture state always follows isRefreshing, whatever pullToRefreshEnabled is, and a
    // completed pull reports true to refresh.
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = { refresh(true) })

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The indicator's refreshing flag needs both values: with isRefreshing true but
        // pullToRefreshEnabled false it receives false.
        PullRefreshBox.Default(
            refreshing = uiState.pullToRefreshEnabled && uiState.isRefreshing,
            state = pullRefreshState
        ) {
            // The receiver here is passed on as the BoxScope, so the error text can be centered
            // inside the refresh box.
            if (uiState.errorState != null) {
                ErrorText(this, uiState.errorState)
            } else {
                DeviceNotificationContent(
                    uiState,
                    showPauseNotificationDialog,
                    subscribeToNotification,
                    onPushEnabledDisabled,
                    launchDndSettings,
                    launchSoundSettings,
                    launchManageNotifications
                )
            }
        }
    }
}

/**
 * Builds one lazy list of keyed sections in a fixed order: title, push toggle, the DND and sound
 * block, one row per notification item, and then the optional manage row. A centered spinner can
 * be drawn over the list.
 */
@Composable
private fun DeviceNotificationContent(
    uiState: DeviceNotificationsMvvmUiState,
    showPauseNotificationDialog: (NotificationSubscription) -> Unit,
    subscribeToNotification: (Boolean, NotificationSubscription) -> Unit,
    onPushEnabledDisabled: () -> Unit,
    launchDndSettings: () -> Unit,
    launchSoundSettings: () -> Unit,
    launchManageNotifications: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Sections use enum constants as keys and notification rows use Long ids, so the two
            // key types can never collide.
            item(key = DeviceNotificationsScreenSectionEnum.TITLE_SECTION) {
                Title(uiState.deviceNotificationSettingsDescription.getString())
            }
            item(key = DeviceNotificationsScreenSectionEnum.ENABLE_PUSH_NOTIFICATIONS_SECTION) {
                EnablePushNotificationsRow(
                    uiState, onPushEnabledDisabled
                )
                ListItem.Divider(inset = false)
            }
            // This item stays in the list even when push is off; AnimatedVisibility only shrinks
            // its content toward the top, so the list structure stays the same when the toggle
            // changes.
            item(key = DeviceNotificationsScreenSectionEnum.PUSH_NOTIFICATIONS_ENABLED_SECTION) {
                AnimatedVisibility(
                    visible = uiState.isPushEnabled,
                    enter = expandVertically(
                        animationSpec = tween(),
                        expandFrom = Alignment.Top
                    ),
                    exit = shrinkVertically(
                        animationSpec = tween(),
                        shrinkTowards = Alignment.Top
                    )
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        DoNotDisturb(
                            uiState.doNotDisturbStatus,
                            launchDndSettings
                        )
                        ListItem.Divider(inset = false)
                        Sound(
                            uiState.soundSettingsEnabled,
                            launchSoundSettings
                        )
                    }
                }
            }

            // Keyed by notificationId, so ids must be unique across notificationItems because
            // LazyColumn rejects duplicate keys.
            items(
                uiState.notificationItems,
                key = { item -> item.notification.notificationId }
            ) { item ->
                AnimatedVisibility(
                    visible = uiState.isPushEnabled,
                    enter = expandVertically(
                        animationSpec = tween(),
                        expandFrom = Alignment.Top
                    ),
                    exit = shrinkVertically(
                        animationSpec = tween(),
                        shrinkTowards = Alignment.Top
                    )
                ) {
                    NotificationSubscriptionRow(
                        hasViewEditNotificationPermissions = uiState.hasViewEditNotificationPermissions,
                        item = item,
                        showPauseNotificationDialog = showPauseNotificationDialog,
                        subscribeToNotification = subscribeToNotification
                    )
                }
            }

            // Added or removed with no animation, unlike the push-dependent sections.
            if (uiState.manageNotificationsVisible) {
                item(key = DeviceNotificationsScreenSectionEnum.MANAGE_NOTIFICATIONS_SECTION) {
                    ManagePushNotifications(uiState, launchManageNotifications)
                }
            }
        }
        // This spinner is separate from the pull indicator and only appears when there is no
        // error, because this content is only composed in that case.
        if (uiState.showProgress) {
            ProgressIndicator.Circular(
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * Takes the BoxScope explicitly because align is only available inside a BoxScope and this
 * function is not declared as an extension on it.
 */
@Composable
private fun ErrorText(
    scope: BoxScope,
    state: DeviceNotificationErrorState
) {
    Text(
        text = stringResource(state.resId),
        modifier = with(scope) {
            Modifier
                .align(Alignment.Center)
                .padding(12.dp)
        },
        textAlign = TextAlign.Center,
        style = AlarmTextStyles.body
    )
}

/**
 * Shows whether DND override is on, with a row that always opens the DND settings, followed by an
 * explanatory caption.
 */
@Composable
private fun DoNotDisturb(
    status: DoNotDisturbStatus,
    launchDndSettings: () -> Unit
) {
    // Only ENABLED counts as on; every other DoNotDisturbStatus value shows the disabled subtitle.
    val isOverrideDndEnabled = status == DoNotDisturbStatus.ENABLED
    ListItem.Default(
        title = stringResource(R.string.override_dnd_subtitle_text),
        modifier = Modifier,
        subtitle = stringResource(if (isOverrideDndEnabled) R.string.enabled else R.string.disabled),
        endIcon = {
            Icon(painter = painterResource(id = R.drawable.chevron_right), contentDescription = null)
        },
        showDivider = false,
        onClick = { launchDndSettings() }
    )
    Text(
        text = stringResource(R.string.override_dnd_header),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
        style = AlarmTextStyles.caption1,
    )
}

@Composable
private fun Title(s: String) {
    Text(
        text = s,
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        style = AlarmTextStyles.body
    )
}

/**
 * Bundles the inputs into NotificationSubscriptionRowData and passes the name, checked and enabled
 * values, the toggle handler and the description it exposes to the NotificationSubscriptionRow
 * that takes plain values.
 */
@Composable
internal fun NotificationSubscriptionRow(
    hasViewEditNotificationPermissions: Boolean,
    item: NotificationSubscriptionAdapterItem,
    showPauseNotificationDialog: (NotificationSubscription) -> Unit,
    subscribeToNotification: (Boolean, NotificationSubscription) -> Unit
) {
    val data = NotificationSubscriptionRowData(
        hasViewEditNotificationPermissions = hasViewEditNotificationPermissions,
        item = item,
        showPauseNotificationDialog = showPauseNotificationDialog,
        subscribeToNotification = subscribeToNotification
    )
    NotificationSubscriptionRow(
        name = data.name,
        checked = data.isChecked,
        enabled = data.isEnabled,
        onToggleChanged = data.onToggleChanged,
        subtitle = data.description
    )
}

/**
 * Each of the start icon, chevron and click handler depends on its own uiState flag, so any mix
 * can appear; when manageNotificationsInteractable is false, onClick is null.
 */
@Composable
private fun ManagePushNotifications(
    uiState: DeviceNotificationsMvvmUiState,
    onClick: () -> Unit
) {
    ListItem.Default(
        title = uiState.manageNotificationsActionDescription.getString(),
        startIcon = if (uiState.manageNotificationsStartIconVisible) {
            {
                Icon(painter = painterResource(id = R.drawable.ic_add_circle), contentDescription = null)
            }
        } else {
            null
        },
        endIcon = if (uiState.manageNotificationsChevronVisible) {
            {
                Icon(painter = painterResource(id = R.drawable.chevron_right), contentDescription = null)
            }
        } else {
            null
        },
        showDivider = false,
        onClick = if (uiState.manageNotificationsInteractable) {
            { onClick() }
        } else {
            null
        }
    )
}

/**
 * The row is disabled in two places, through the clickable modifier and through ListItem's
 * enabled, so launchSoundSettings fires only while soundSettingsEnabled is true.
 */
@Composable
private fun Sound(
    soundSettingsEnabled: Boolean,
    launchSoundSettings: () -> Unit
) {
    ListItem.Default(
        title = stringResource(id = R.string.push_notification_sounds),
        modifier = Modifier.clickable(
            enabled = soundSettingsEnabled,
            onClickLabel = stringResource(id = R.string.notification_accessibility_sounds_action_description),
            onClick = {
                launchSoundSettings()
            }
        ),
        endIcon = {
            Icon(painter = painterResource(id = R.drawable.chevron_right), contentDescription = null)
        },
        showDivider = true,
        dividerInset = false,
        enabled = soundSettingsEnabled
    )
}

/**
 * Both the toggle and the row click call onPushEnabledDisabled without passing a new value, so
 * flipping isPushEnabled is left entirely to the caller's next state.
 */
@Composable
private fun EnablePushNotificationsRow(
    uiState: DeviceNotificationsMvvmUiState,
    onPushEnabledDisabled: () -> Unit = {}
) {
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda below.
    val enabledDescription = stringResource(R.string.notification_accessibility_enabled)
    val disabledDescription = stringResource(R.string.notification_accessibility_disabled)

    ListItem.Toggle(
        title = stringResource(id = R.string.push_notifications_subtitle_text),
        checked = uiState.isPushEnabled,
        onCheckedChange = { onPushEnabledDisabled() },
        modifier = Modifier
            .semantics {
                // Gives accessibility services the current state in words, for example the enabled
                // text while isPushEnabled is true.
                stateDescription = if (uiState.isPushEnabled) {
                    enabledDescription
                } else {
                    disabledDescription
                }
            }
            .clickable(
                enabled = uiState.isPushInteractable,
                onClickLabel = if (uiState.isPushEnabled) {
                    stringResource(R.string.notification_accessibility_disable)
                } else {
                    stringResource(id = R.string.notification_accessibility_enable)
                },
                onClick = { onPushEnabledDisabled() }
            ),
        showDivider = false,
        enabled = uiState.canViewDeviceNotificationSettings && uiState.isPushInteractable
    )
}

/**
 * editUrl is always empty here. Only the id, name, description and subscription flag come from
 * the caller.
 */
internal fun createNotificationSubscriptionAdapterItem(
    notificationId: Long,
    name: String,
    description: String,
    isSubscribed: Boolean
): NotificationSubscriptionAdapterItem {
    // Name and description are passed by position as the first two constructor arguments; the id,
    // editUrl and subscription flag are passed by name.
    return NotificationSubscriptionAdapterItem(
        NotificationSubscription(
            name,
            description,
            notificationId = notificationId,
            editUrl = "",
            isSubscribed = isSubscribed
        )
    )
}
