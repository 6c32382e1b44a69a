package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a launcher shortcut asked for, handed to the screen that carries it out: the shortcut, the
 * system it belongs to and the device it works on, as the shortcut's intent gave them.
 */
@Parcelize
data class ShortcutTarget(val shortcutId: String?, val customerId: Int, val deviceId: Int) : Parcelable {
    constructor(intent: Intent) : this(
        intent.getStringExtra("SHORTCUT_ID"),
        intent.getIntExtra("CUSTOMER_ID", -1),
        intent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
}

/**
 * The details of a launcher shortcut of one kind of device.
 */
abstract class ShortcutDetails : Parcelable {
    abstract val target: ShortcutTarget
}

@Parcelize class SecurityShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class VideoShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class GarageDoorShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class DoorbellShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class LockShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class GateShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
@Parcelize class ThermostatShortcutDetails(override val target: ShortcutTarget) : ShortcutDetails() { constructor(intent: Intent) : this(ShortcutTarget(intent)) }
