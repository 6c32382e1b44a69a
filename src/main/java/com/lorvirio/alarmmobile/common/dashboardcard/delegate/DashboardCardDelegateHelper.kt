package com.lorvirio.alarmmobile.common.dashboardcard.delegate

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

/**
 * What the dashboard lets a card's delegate do on screen.
 */
interface DashboardCardDelegateHelper {
    /**
     * Shows [dialogFragment]; its result goes back to the card tagged [targetCardTag].
     */
    fun showFragmentDialog(dialogFragment: DialogFragment, targetCardTag: String?)

    fun showToastFromBackground(@StringRes message: Int)
}
