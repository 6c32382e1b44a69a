package com.lorvirio.alarmmobile.branding.util

import com.lorvirio.alarmmobile.branding.manager.BrandingManager

/**
 * The "powered by" footer is shown only for a dealer brand that asks for it.
 */
fun BrandingManager.shouldShowPoweredByFooter(): Boolean = hasPoweredByFooter()
