package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

/** Decides when the location screen shows its refresh icon. */
internal class RefreshIconVisibilityController
