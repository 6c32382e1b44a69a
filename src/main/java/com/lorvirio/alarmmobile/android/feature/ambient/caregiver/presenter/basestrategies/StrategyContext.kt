package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

/** The context the care giver location screen's strategies run in. */
class StrategyContext
