package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo

/**
 * What the armed-partitions warning needs: who hears it, the [partitions] at stake and which of
 * them are armed, the [extras] handed back with the result and the negative button's text.
 */
class MultiplePartitionsArmingDialogParams(
    val dialogInfo: GenericDialogInfo,
    val partitions: ArrayList<out Parcelable>,
    val armedPartitionIds: ArrayList<Int>,
    val extras: Bundle,
    @StringRes val negativeButtonResId: Int,
    val isCancelable: Boolean,
)
