/*
 * Picks one intercom variant for a card from the multi-system access permissions.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.data.IntercomData
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class CardIntercomDependencyProvider {

    fun provideIntercomData(msaManager: IMultiSystemAccessManager): IntercomData {
        // A new checker is built on each call; passing it selects VIMD, and anything short of it
        // falls back to ButterflyMX.
        return if (msaManager.hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())) {
            IntercomData.VimdIntercomData()
        } else {
            IntercomData.ButterflyMXIntercomData()
        }
    }
}
