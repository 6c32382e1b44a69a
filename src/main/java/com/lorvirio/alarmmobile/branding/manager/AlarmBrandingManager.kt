package com.lorvirio.alarmmobile.branding.manager

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R

/**
 * The app's own branding. No dealer branding is loaded, so every colour is the app's default
 * from resources and there is no dealer logo.
 */
class AlarmBrandingManager : BrandingManager {

    override val loginLogo: ByteArray? = null

    override fun hasHeaderLogo(): Boolean = false

    override fun hasPoweredByFooter(): Boolean = false

    override fun getBrandingColor(context: Context): Int = ContextCompat.getColor(context, R.color.branding_primary)

    override fun getActionColor(context: Context): Int = ContextCompat.getColor(context, R.color.branding_action)

    override fun getAccentColor(context: Context): Int = ContextCompat.getColor(context, R.color.branding_accent)

    override fun getToolbarColor(context: Context): Int = ContextCompat.getColor(context, R.color.branding_toolbar)

    override fun getNotificationBarColor(context: Context): Int = ContextCompat.getColor(context, R.color.branding_status_bar)
}
