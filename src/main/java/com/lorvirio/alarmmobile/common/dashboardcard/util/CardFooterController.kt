package com.lorvirio.alarmmobile.common.dashboardcard.util

/**
 * Remembers, per card class, which footer tab is open, so it stays open while cards are redrawn.
 * -1 means none is open.
 */
object CardFooterController {
    private val selectedTabs = mutableMapOf<String, Int>()

    fun getSelectedTabbedFooterTab(cardClass: Class<*>): Int = selectedTabs[cardClass.name] ?: -1

    fun setSelectedTabbedFooterTab(cardClass: Class<*>, tab: Int) {
        selectedTabs[cardClass.name] = tab
    }

    fun removeSelectedTabbedFooterTab(cardClass: Class<*>) {
        selectedTabs.remove(cardClass.name)
    }
}
