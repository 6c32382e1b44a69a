package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Screen-side questions about the systems the user can reach.
 */
class MultiSystemManagerWrapper(private val multiSystemAccessManager: MultiSystemAccessManager) {

    /** A system group is shown with a header the user can tap to pick another system. */
    fun hasActionBarSpinner(): Boolean = multiSystemAccessManager.isSystemGroupSelected()
}
