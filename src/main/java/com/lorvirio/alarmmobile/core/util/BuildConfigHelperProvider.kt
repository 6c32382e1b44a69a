/*
 * Hands out a BuildConfigHelper, so callers depend only on this interface.
 */
package com.lorvirio.alarmmobile.core.util

interface BuildConfigHelperProvider {
    fun provideBuildConfigHelper(): BuildConfigHelper
}
