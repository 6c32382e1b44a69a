/*
 * Supplies an AlarmNoClientFactory as the MVVM client factory and forwards every
 * CoreDependencyProvider member to the wrapped coreDependencyProvider through Kotlin delegation.
 * Both default to new instances, so callers may pass their own.
 */
package com.lorvirio.alarmmobile.android.feature.cars.di

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

data class CarHistoryTripAlertsDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: AlarmNoClientFactory = AlarmNoClientFactory(),
) : MvvmDependencyProvider<AlarmNoClient>,
    CoreDependencyProvider by coreDependencyProvider
