/*
 * Immutable thermostats screen state: a private selected index starting at 0 and three default tab
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ThermostatsPresenterState(
    private val selectedIndex: Int = 0,
    val tabNames: ImmutableList<String> = persistentListOf(
        "Main Level",
        "Bedroom",
        "Guesthouse"
    ),
)
