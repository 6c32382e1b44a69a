package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

/** Shares the injector's stored state with the location screen's strategies. */
internal class LocationMarkerUiModelProvider(private val strategyInjectorUtils: StrategyInjectorUtils)
