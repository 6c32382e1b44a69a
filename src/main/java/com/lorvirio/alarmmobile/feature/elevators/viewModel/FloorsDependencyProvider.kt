/*
 * Bundles what the floors view model needs: the card elevators client factory that
 * MvvmDependencyProvider requires, a mapper from elevator items to presentables, and every
 * CoreDependencyProvider member, forwarded by delegation to coreDependencyProvider.
 */
package com.lorvirio.alarmmobile.feature.elevators.viewModel

import com.lorvirio.alarmmobile.feature.elevators.model.mapper.ElevatorItemToPresentableMapper
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * The view model factory passes only clientFactory. The core provider and the mapper keep their
 * defaults.
 */
class FloorsDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: CardElevatorsClientFactory = CardElevatorsClientFactory(),
    val elevatorMapper: ElevatorItemToPresentableMapper = ElevatorItemToPresentableMapper()
) : MvvmDependencyProvider<CardElevatorsClient>, CoreDependencyProvider by coreDependencyProvider
