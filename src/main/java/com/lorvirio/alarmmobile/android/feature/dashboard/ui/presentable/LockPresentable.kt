package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLockPresentable

/**
 * A lock on the locks card and its action sheet: the same tile as the device controls' lock (its
 * name and its state from the lock resources).
 */
typealias LockPresentable = DeviceControlsLockPresentable
