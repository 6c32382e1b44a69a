package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

/**
 * The launcher-shortcut details of a device screen whose shortcut only opens the screen and
 * carries no open/close command.
 */
class NoOpenCloseDeviceShortcutDetails
