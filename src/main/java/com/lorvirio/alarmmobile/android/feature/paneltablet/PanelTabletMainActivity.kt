package com.lorvirio.alarmmobile.android.feature.paneltablet

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.WiFiConfigurationActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity

/**
 * The main screen of the app running on a panel tablet: the dashboard, as on a phone, with the
 * panel's Wi-Fi configuration in its menu.
 */
class PanelTabletMainActivity : MainActivity() {

    /** The panel's menu adds its Wi-Fi configuration. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.add(Menu.NONE, R.id.menu_wifi_configuration, Menu.NONE, R.string.wifi_configuration_title)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_wifi_configuration) {
            startActivity(Intent(this, WiFiConfigurationActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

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
