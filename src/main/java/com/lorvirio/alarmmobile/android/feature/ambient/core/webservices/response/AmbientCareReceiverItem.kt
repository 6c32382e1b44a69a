package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

/**
 * A person in the family circle who receives care; [isClient] marks the signed-in user, [nickname]
 * is the name the family circle shows.
 */
data class AmbientCareReceiverItem(
    val careReceiverId: Int,
    val isClient: Boolean = false,
    val nickname: String = ""
)
