/*
 * Supplies the task list card's dependencies: a task list client factory, plus every core
 * dependency, which is forwarded to a wrapped core provider.
 */
package com.lorvirio.alarmmobile.feature.tasklist.di

import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClient
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClientFactory
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * Called with no arguments, it builds fresh default instances; as a data class, equality compares
 * both constructor values.
 */
data class CardTaskListDependencyProvider (
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: AlarmClientFactory<TaskListClient> = TaskListClientFactory()
) : MvvmDependencyProvider<TaskListClient>, CoreDependencyProvider by coreDependencyProvider
