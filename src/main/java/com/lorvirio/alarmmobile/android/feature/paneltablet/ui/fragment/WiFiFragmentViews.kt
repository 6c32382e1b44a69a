package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.widget.LinearLayout
import android.widget.TextView

/** The panel's Wi-Fi manager. */
internal val Context.wifiManager: WifiManager
    get() = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

/** A padded vertical column for a Wi-Fi screen's rows. */
internal fun Context.wifiColumn(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    val padding = (16 * resources.displayMetrics.density).toInt()
    setPadding(padding, padding, padding, padding)
}

/** Adds a line of [text] to this column. */
internal fun LinearLayout.addLine(text: String): TextView = TextView(context).also {
    it.text = text
    addView(it)
}
