package com.lorvirio.alarmmobile.android.feature.notifications.di

import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationsMvvmClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationsMvvmClientFactory
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.AreNotificationsEnabledUseCase
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.ShowAllAwareNotificationsUseCase
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.util.usecase.IsSamsungDeviceUseCase
import com.lorvirio.alarmmobile.android.util.usecase.IsVersionAtLeast13UseCase
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * Dependency Provider for all DeviceNotifications Mvvm components.
 */
data class DeviceNotificationsMvvmDependencyProvider(
        private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
        override val clientFactory: DeviceNotificationsMvvmClientFactory =
                DeviceNotificationsMvvmClientFactory(),
        val pushNotificationsManager: PushNotificationManager = PushNotificationManagerImpl,
        val shouldShowAllAwareNotifications: ShowAllAwareNotificationsUseCase =
                ShowAllAwareNotificationsUseCase(),
        val isVersionAtLeast13UseCase: IsVersionAtLeast13UseCase = IsVersionAtLeast13UseCase(),
        val isSamsungDeviceUseCase: IsSamsungDeviceUseCase = IsSamsungDeviceUseCase(),
        val areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase
) : MvvmDependencyProvider<DeviceNotificationsMvvmClient>, CoreDependencyProvider by coreDependencyProvider
