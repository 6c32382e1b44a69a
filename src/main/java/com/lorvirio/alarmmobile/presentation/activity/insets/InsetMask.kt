package com.lorvirio.alarmmobile.presentation.activity.insets

/**
 * Which side of a view takes up the system bars' room, and how: as padding, as margin, or (for
 * the top) as the view's own height.
 */
enum class InsetMask {
    TOP_PADDING,
    TOP_HEIGHT,
    BOTTOM_PADDING,
    BOTTOM_MARGIN,
    START_END_PADDING
}
