package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

/** One thing the care giver's location screen does when the user acts, run by [execute]. */
interface SimpleStrategy {
    fun execute()
}
