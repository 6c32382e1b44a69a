package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory

/**
 * What an AlarmViewModel needs: the app-wide services and the factory of its client C.
 */
interface MvvmDependencyProvider<C : AlarmClient> : CoreDependencyProvider {
    val clientFactory: AlarmClientFactory<C>
}
