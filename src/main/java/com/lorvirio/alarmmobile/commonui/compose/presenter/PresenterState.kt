package com.lorvirio.alarmmobile.commonui.compose.presenter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A presenter whose screen state is a flow that compose screens collect.
 */
interface PresenterState<S> {
    val state: StateFlow<S>

    /**
     * Replaces the state with what [transform] makes of the current one.
     */
    fun updateState(transform: (S) -> S)
}

/**
 * Holds the state for a presenter that delegates [PresenterState] to it.
 */
class PresenterStateDelegate<S>(initialState: S) : PresenterState<S> {
    private val mutableState = MutableStateFlow(initialState)

    override val state: StateFlow<S> = mutableState.asStateFlow()

    override fun updateState(transform: (S) -> S) {
        mutableState.update(transform)
    }
}
