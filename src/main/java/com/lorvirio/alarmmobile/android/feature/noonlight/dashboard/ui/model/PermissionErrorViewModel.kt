package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model

/**
 * The permission a safety button card state lacks, and which of the card's states shows it: the
 * phone's location (active account or session, location services), the activity recognition the
 * location services state needs, or notifications (active account or session).
 */
sealed class PermissionErrorViewModel {
    object LocationErrorActiveState : PermissionErrorViewModel()
    object LocationErrorActiveSession : PermissionErrorViewModel()
    object LocationServicesLocationAccessErrorState : PermissionErrorViewModel()
    object LocationServicesActivityAccessErrorState : PermissionErrorViewModel()
    object NotificationsErrorActiveState : PermissionErrorViewModel()
    object NotificationsErrorActiveSession : PermissionErrorViewModel()
}
