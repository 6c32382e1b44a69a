package com.lorvirio.alarmmobile.android.feature.paneltablet

import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.activity.MainActivity

/**
 * The main screen of the app running on a panel tablet: the dashboard, as on a phone.
 */
class PanelTabletMainActivity : MainActivity() {

    companion object {
        @JvmStatic
        fun getPanelTabletLaunchIntent(
            context: Context,
            showWhatsNew: Boolean,
            showTurnOnPushDialog: Boolean,
            dashboardRequestWasMade: Boolean
        ): Intent = MainActivity.getLaunchIntent(context, showWhatsNew, showTurnOnPushDialog, dashboardRequestWasMade)
            .setClass(context, PanelTabletMainActivity::class.java)
    }
}
