package com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepositoryImpl
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl

/**
 * The app's services for the wizard's presenters, and the one commissioning session repository
 * they share.
 */
class CommissioningSessionDependencyProvider : CoreDependencyProvider by CoreDependencyProviderImpl() {

    fun provideCommissioningSessionRepository(): CommissioningSessionRepository = CommissioningSessionRepositoryImpl
}
