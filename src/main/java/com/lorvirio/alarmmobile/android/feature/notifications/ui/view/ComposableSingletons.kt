package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.notifications.ui.state.DeviceNotificationsMvvmUiState
import com.lorvirio.alarmmobile.commonui.compose.icon.ChevronEnd
import com.lorvirio.alarmmobile.commonui.compose.modifier.autoMirror

import kotlinx.collections.immutable.toImmutableList

/**
 * Each lambda is created once and kept in a field, so every getter returns the same instance on
 * every call.
 */
internal object `ComposableSingletons$DeviceNotificationsMvvmScreenKt` {
  /**
   * A null content description marks the icon as decorative, so accessibility services skip it.
   */
  private val infoIcon: @Composable () -> Unit = {
    val painter = painterResource(GlyphConstants.INFO)
    val color = colorResource(R.color.action_icon_blue)
    Icon(painter, null, Modifier.size(24.dp).autoMirror(), color)
  }

  /**
   * The three chevron lambdas are identical but are kept as separate instances, one for each
   * getter below.
   */
  private val chevronEndFirst: @Composable () -> Unit = {
    ChevronEnd()
  }

  private val chevronEndSecond: @Composable () -> Unit = {
    ChevronEnd()
  }

  private val chevronEndThird: @Composable () -> Unit = {
    ChevronEnd()
  }

  // Preview content: the screen with two sample subscriptions and no-op callbacks
  private val screenPreview: @Composable () -> Unit = {
    val uiState = DeviceNotificationsMvvmUiState(
      isPushNotificationsEnabled = true,
      subscriptionItems = listOf(
        createNotificationSubscriptionAdapterItem(1L, "Notification 1", "Description 1", true),
        createNotificationSubscriptionAdapterItem(2L, "Notification 2", "Description 2", false)
      ).toImmutableList(),
      errorResult = null,
      showManageNotificationsSection = true,
      isNotificationsPermissionGranted = true
    )
    DeviceNotificationsMvvmScreen(
      uiState,
      {},
      { _, _ -> },
      {},
      {},
      {},
      {}
    ) {}
  }

  /**
   * This returns the stored instance rather than a new lambda, so repeated calls yield the same
   * object.
   */
  fun `getLambda$_120327736$alarmMobile_Building36Release`(): @Composable () -> Unit {
    return infoIcon
  }

  fun `getLambda$_356945561$alarmMobile_Building36Release`(): @Composable () -> Unit {
    return chevronEndFirst
  }

  fun `getLambda$1400419863$alarmMobile_Building36Release`(): @Composable () -> Unit {
    return chevronEndSecond
  }

  fun `getLambda$_1366718740$alarmMobile_Building36Release`(): @Composable () -> Unit {
    return chevronEndThird
  }
}
