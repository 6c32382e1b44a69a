/*
 * Bundles the dependencies an MVVM screen needs: an AlarmNoClientFactory for its client, plus
 * every CoreDependencyProvider member, which is forwarded to the wrapped provider.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.di

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * Both parameters have defaults, so a no-argument call builds fresh instances, and equality
 * compares both.
 */
data class CarTroubleDetailsDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: AlarmNoClientFactory = AlarmNoClientFactory(),
) : MvvmDependencyProvider<AlarmNoClient>, CoreDependencyProvider by coreDependencyProvider
