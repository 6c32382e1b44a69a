/*
 * Lets the back-press delegate read activity state to enable its callbacks and run the matching
 * action; closeDrawerIfOpen and handleFragmentBackNavigation report whether they acted.
 */
package com.lorvirio.alarmmobile.android.util.activityhelper

interface MainActivityNavigationActions {
    fun isActiveOverlayCardVisible(): Boolean
    fun hideActiveOverlayCard()
    fun isChatbotExpanded(): Boolean
    fun closeChatbot()
    fun shouldBottomNavNavigationBeEnabled(): Boolean
    fun navigateToBottomNavHome()
    fun shouldBottomNavExitBeEnabled(): Boolean
    fun finishApp()
    fun isAnyDrawerOpen(): Boolean
    fun closeDrawerIfOpen(): Boolean
    fun handleFragmentBackNavigation(): Boolean
}
