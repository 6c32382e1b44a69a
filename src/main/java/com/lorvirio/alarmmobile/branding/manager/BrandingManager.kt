package com.lorvirio.alarmmobile.branding.manager

import android.content.Context
import androidx.annotation.ColorInt

/**
 * The colours and images that brand the app for the customer's dealer.
 */
interface BrandingManager {

    /**
     * The dealer's logo for the login screen, or null when the dealer has none.
     */
    val loginLogo: ByteArray?

    fun hasHeaderLogo(): Boolean

    fun hasPoweredByFooter(): Boolean

    @ColorInt
    fun getBrandingColor(context: Context): Int

    @ColorInt
    fun getActionColor(context: Context): Int

    @ColorInt
    fun getAccentColor(context: Context): Int

    @ColorInt
    fun getToolbarColor(context: Context): Int

    @ColorInt
    fun getNotificationBarColor(context: Context): Int
}
