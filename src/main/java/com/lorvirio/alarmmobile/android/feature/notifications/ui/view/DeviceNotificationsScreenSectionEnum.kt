/*
 * Four constants that name the sections of the device notifications screen.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

internal enum class DeviceNotificationsScreenSectionEnum {
  TITLE_SECTION,
  ENABLE_PUSH_NOTIFICATIONS_SECTION,
  PUSH_NOTIFICATIONS_ENABLED_SECTION,
  MANAGE_NOTIFICATIONS_SECTION
}
