package com.lorvirio.alarmmobile.commonui.collection

import androidx.annotation.StringRes

/**
 * Resources of a device kind whose states are plain [ResTuple]s. [numberOfStates] is how many
 * states the kind has; [accessibilityDescriptionRes] is read to TalkBack users about its tiles.
 */
open class ItemResourcesCollection(
    val numberOfStates: Int,
    @StringRes val accessibilityDescriptionRes: Int
) : BaseResourcesCollection<ResTuple>()
