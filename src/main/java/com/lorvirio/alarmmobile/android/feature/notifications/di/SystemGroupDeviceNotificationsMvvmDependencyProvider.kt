/*
 * Groups the dependencies for the group-device notifications MVVM client. It supplies a
 * group-specific client factory and the general device notifications provider, and delegates core
 * services to a CoreDependencyProvider.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.di

import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationsMvvmClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.SystemGroupDeviceNotificationsMvvmClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * Core members are forwarded to coreDependencyProvider by delegation, so passing another core
 * replaces them all. The nested provider has no default and must be supplied.
 */
data class SystemGroupDeviceNotificationsMvvmDependencyProvider(
        private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
        override val clientFactory: SystemGroupDeviceNotificationsMvvmClientFactory =
                SystemGroupDeviceNotificationsMvvmClientFactory(),
        val deviceNotificationsMvvmDependencyProvider: DeviceNotificationsMvvmDependencyProvider
) : MvvmDependencyProvider<DeviceNotificationsMvvmClient>, CoreDependencyProvider by coreDependencyProvider
