package com.lorvirio.alarmmobile.android.feature.enterprise.view

/** The icon a menu entry of the enterprise (system group) menu shows. */
enum class MenuIcon {
    COMMERCIAL_GROUP_ICON,
    COMMERCIAL_UNIT_ICON,
    RESIDENTIAL_GROUP_ICON
}
