/*
 * Holds the expandable state of a task-list card, which starts collapsed with SAMPLE_TASK_LIST as
 * its tasks, and each footer click flips isExpanded through setState. The companion factory builds
 * the view model with a SavedStateHandle taken from the creation extras and a new
 * CardTaskListDependencyProvider, so every instance made through it gets its own provider.
 */
package com.lorvirio.alarmmobile.feature.tasklist.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorvirio.alarmmobile.feature.tasklist.di.CardTaskListDependencyProvider
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiEvent
import com.lorvirio.alarmmobile.feature.tasklist.ui.state.CardTaskListUiState
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.SAMPLE_TASK_LIST
import com.lorvirio.alarmmobile.model.tasklist.client.TaskListClient
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

class CardTaskListViewModel(
    savedStateHandle: SavedStateHandle,
    dependencyProvider: CardTaskListDependencyProvider,
) : AlarmViewModel<CardTaskListUiState, CardTaskListUiEvent, TaskListClient>(
    savedStateHandle = savedStateHandle,
    dependencyProvider = dependencyProvider,
    initialState = CardTaskListUiState(isExpanded = false, tasks = SAMPLE_TASK_LIST)
) {
    fun handleFooterClicked() {
        setState {
            // The flip is computed from the state handed to the lambda, so two clicks in a row
            // return the card to collapsed.
            it.copy(isExpanded = !it.isExpanded)
        }
    }

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CardTaskListViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    dependencyProvider = CardTaskListDependencyProvider()
                )
            }
        }
    }
}
