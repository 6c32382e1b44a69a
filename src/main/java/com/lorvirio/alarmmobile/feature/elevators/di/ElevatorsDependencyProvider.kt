/*
 * Bundles what the elevators feature needs: a factory for the card elevators client, exposed
 * through MvvmDependencyProvider, and a mapper that turns elevator items into presentables. All
 * core dependencies are delegated to the given core provider.
 */
package com.lorvirio.alarmmobile.feature.elevators.di

import com.lorvirio.alarmmobile.feature.elevators.model.mapper.ElevatorItemToPresentableMapper
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * Every parameter has a default, so it can be built with no arguments or with replacements for
 * tests.
 */
data class ElevatorsDependencyProvider(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: CardElevatorsClientFactory = CardElevatorsClientFactory(),
    val elevatorMapper: ElevatorItemToPresentableMapper = ElevatorItemToPresentableMapper()
) : MvvmDependencyProvider<CardElevatorsClient>, CoreDependencyProvider by coreDependencyProvider
