package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel

/**
 * Each card state has a pair of methods. The "location" variant takes no arguments. The "no
 * location" variant takes the permission errors to show and a shouldUpdate flag that defaults to
 * true.
 */
interface NoonlightCardLocationStateUpdateActions {

    /**
     * Update the [NoonlightCardView] for active state - location
     */
    fun updateActiveStateViewForLocation()

    /**
     * Update the [NoonlightCardView] for active state - no location
     *
     * @param permissionErrors [PermissionErrorViewModel] with all Noonlight permission issues
     * @param shouldUpdate true states that the view should be updated
     */
    fun updateActiveStateViewForNoLocation(
        permissionErrors: PermissionErrorViewModel,
        shouldUpdate: Boolean = true
    )

    /**
     * Update the [NoonlightCardView] for active session - location
     */
    fun updateActiveSessionViewForLocation()

    /**
     * Update the [NoonlightCardView] for active session - no location
     *
     * @param permissionErrors [PermissionErrorViewModel] with all Noonlight permission issues
     * @param shouldUpdate true states that the view should be updated
     */
    fun updateActiveSessionViewForNoLocation(
        permissionErrors: PermissionErrorViewModel,
        shouldUpdate: Boolean = true
    )

    /**
     * Update the [NoonlightCardView] for check in state - location
     */
    fun updateActiveCheckInViewForLocation()

    /**
     * Update the [NoonlightCardView] for check in state - no location
     *
     * @param permissionErrors [PermissionErrorViewModel] with all Noonlight permission issues
     * @param shouldUpdate true states that the view should be updated
     */
    fun updateActiveCheckInViewForNoLocation(
        permissionErrors: PermissionErrorViewModel,
        shouldUpdate: Boolean = true
    )

    /**
     * Update the [NoonlightCardView] for not in the US state - location
     */
    fun updateNotUSStateViewForLocation()

    /**
     * Update the [NoonlightCardView] for not in the US state - no location
     *
     * @param permissionErrors [PermissionErrorViewModel] with all Noonlight permission issues
     * @param shouldUpdate true states that the view should be updated
     */
    fun updateNotUSStateViewForNoLocation(
        permissionErrors: PermissionErrorViewModel,
        shouldUpdate: Boolean = true
    )

    /**
     * Update the [NoonlightCardView] for location services state - location
     */
    fun updateLocationServicesStateView()

    /**
     * Update the [NoonlightCardView] for location services state - no location
     *
     * @param permissionErrors [PermissionErrorViewModel] with all Noonlight permission issues
     * @param shouldUpdate true states that the view should be updated
     */
    fun updateLocationServicesStateErrorView(
        permissionErrors: PermissionErrorViewModel,
        shouldUpdate: Boolean = true
    )
}
