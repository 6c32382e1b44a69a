package com.lorvirio.alarmmobile.presentation.activity.insets

/**
 * The views of one screen that make room for the system bars. An empty collection leaves every
 * view as laid out.
 */
class InsetConfigCollection(val configs: Collection<InsetConfig> = emptyList())
