/*
 * Routes system back presses through six OnBackPressedCallback objects, each tied to one UI state
 * that MainActivityNavigationActions reports and acts on. initializeCallbacks must run first. It
 * registers the callbacks in a fixed order, and since the dispatcher runs the newest enabled
 * callback, priority goes overlay, drawer, fragment, chatbot, bottom-nav exit, bottom-nav home.
 * The activity keeps the enabled flags current through the notify methods and
 * onChatbotStateChanged, which either apply a passed flag or re-query the actions. cleanup drops
 * the held references and resets the guard.
 */
package com.lorvirio.alarmmobile.android.util.activityhelper

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotStateListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.util.propagateBackPress

/**
 * Keeps each callback it creates so later state notifications can toggle it; the dispatcher is
 * also needed later for propagation, the lifecycle owner only at registration.
 */
class MainActivityNavigationDelegate(
    private val backPressedDispatcher: OnBackPressedDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    private val actions: MainActivityNavigationActions
) : MainActivityNavigationManager, ChatbotStateListener {

    /**
     * Blocks a second registration of the whole set; only cleanup resets it.
     */
    private var isInitialized = false

    private var overlayCardBackCallback: OnBackPressedCallback? = null
    private var chatbotBackCallback: OnBackPressedCallback? = null
    private var bottomNavBackCallback: OnBackPressedCallback? = null
    private var bottomNavExitBackCallback: OnBackPressedCallback? = null
    private var drawerBackCallback: OnBackPressedCallback? = null
    private var fragmentBackCallback: OnBackPressedCallback? = null

    override fun initializeCallbacks() {
        if (isInitialized) {
            BaseLogger.w("MainActivityNavigationDelegate: Already initialized")
            return
        }

        BaseLogger.d("MainActivityNavigationDelegate: Initializing ordered back navigation callbacks")

        // The dispatcher gives priority to the most recently added callback, so the lowest priority is added first
        val bottomNavBackHandler = createBottomNavBackHandler()
        // Registering against lifecycleOwner means the dispatcher runs the callback only while
        // that owner is started and drops it once the owner is destroyed.
        backPressedDispatcher.addCallback(lifecycleOwner, bottomNavBackHandler)
        bottomNavBackCallback = bottomNavBackHandler

        val bottomNavExitBackHandler = createBottomNavExitBackHandler()
        backPressedDispatcher.addCallback(lifecycleOwner, bottomNavExitBackHandler)
        bottomNavExitBackCallback = bottomNavExitBackHandler

        val chatbotBackHandler = createChatbotBackHandler()
        backPressedDispatcher.addCallback(lifecycleOwner, chatbotBackHandler)
        chatbotBackCallback = chatbotBackHandler

        // This callback starts enabled and nothing here disables it, so the chatbot and both
        // bottom-nav callbacks below it can run only through the propagateBackPress call at the
        // end of its handler.
        val fragmentBackHandler = createFragmentBackHandler()
        backPressedDispatcher.addCallback(lifecycleOwner, fragmentBackHandler)
        fragmentBackCallback = fragmentBackHandler

        val drawerBackHandler = createDrawerBackHandler()
        backPressedDispatcher.addCallback(lifecycleOwner, drawerBackHandler)
        drawerBackCallback = drawerBackHandler

        // Added last so an open overlay wins, e.g. with an overlay shown and a drawer open, the
        // first press hides the overlay and the drawer handler takes the next one once the overlay
        // is reported hidden.
        val overlayBackHandler = createOverlayCardBackHandler()
        backPressedDispatcher.addCallback(lifecycleOwner, overlayBackHandler)
        overlayCardBackCallback = overlayBackHandler

        isInitialized = true

        BaseLogger.d("MainActivityNavigationDelegate: Initialized all back navigation callbacks")
        logBackCallbackStates("After initialization")
    }

    private fun createOverlayCardBackHandler(): OnBackPressedCallback {
        // The enabled state is read from the actions once here; after that only
        // notifyOverlayVisibilityChanged changes it, because this handler never disables itself.
        return object : OnBackPressedCallback(actions.isActiveOverlayCardVisible()) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before overlay handler execution")
                BaseLogger.d("MainActivityNavigationDelegate: Overlay back handler TRIGGERED")
                actions.hideActiveOverlayCard()
            }
        }
    }

    private fun createChatbotBackHandler(): OnBackPressedCallback {
        return object : OnBackPressedCallback(actions.isChatbotExpanded()) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before chatbot handler execution")
                BaseLogger.d("MainActivityNavigationDelegate: Chatbot back handler triggered")
                // Disabled before closing so the next press falls through even if
                // onChatbotStateChanged(false) never arrives; onChatbotStateChanged(true) turns it
                // back on.
                isEnabled = false
                actions.closeChatbot()
            }
        }
    }

    private fun createBottomNavBackHandler(): OnBackPressedCallback {
        // Re-read from the actions on every notifyBottomNavStateChanged, together with the exit
        // callback registered right after it.
        return object : OnBackPressedCallback(actions.shouldBottomNavNavigationBeEnabled()) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before bottom nav navigation handler execution")
                BaseLogger.d("MainActivityNavigationDelegate: Not on home back stack, navigating to home")
                actions.navigateToBottomNavHome()
            }
        }
    }

    private fun createBottomNavExitBackHandler(): OnBackPressedCallback {
        return object : OnBackPressedCallback(actions.shouldBottomNavExitBeEnabled()) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before bottom nav exit handler execution")
                BaseLogger.d("MainActivityNavigationDelegate: On home back stack, finishing app")
                actions.finishApp()
            }
        }
    }

    private fun createDrawerBackHandler(): OnBackPressedCallback {
        return object : OnBackPressedCallback(actions.isAnyDrawerOpen()) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before drawer handler execution")
                // The callback can still be enabled after a drawer was closed some other way; a
                // false result then only logs, and the press is consumed with no other effect.
                if (!actions.closeDrawerIfOpen()) {
                    BaseLogger.w("MainActivityNavigationDelegate: Drawer handler called but no drawer was open")
                }
            }
        }
    }

    private fun createFragmentBackHandler(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logBackCallbackStates("Before main navigation handler execution")

                // True means the fragment side used the press, so nothing is propagated.
                if (actions.handleFragmentBackNavigation()) {
                    return
                }

                BaseLogger.d("MainActivity: Delegating to next callback using BackNavigationHandler")
                propagateBackPress(backPressedDispatcher)
            }
        }
    }

    override fun notifyOverlayVisibilityChanged(visible: Boolean) {
        // Before initializeCallbacks or after cleanup the reference is null, so the ?. skips the
        // update and only the log runs.
        overlayCardBackCallback?.isEnabled = visible
        BaseLogger.d("MainActivityNavigationDelegate: Overlay visibility changed to $visible")
    }

    override fun onChatbotStateChanged(expanded: Boolean) {
        chatbotBackCallback?.isEnabled = expanded
        BaseLogger.d("MainActivityNavigationDelegate: Chatbot state changed to $expanded")
    }

    override fun notifyBottomNavStateChanged() {
        bottomNavBackCallback?.isEnabled = actions.shouldBottomNavNavigationBeEnabled()
        bottomNavExitBackCallback?.isEnabled = actions.shouldBottomNavExitBeEnabled()
        BaseLogger.d("MainActivityNavigationDelegate: Bottom nav state updated")
    }

    override fun notifyDrawerStateChanged(enabled: Boolean, open: Boolean) {
        // The enabled and open arguments are only logged; the flag comes from asking
        // actions.isAnyDrawerOpen() again.
        drawerBackCallback?.isEnabled = actions.isAnyDrawerOpen()
        BaseLogger.d("MainActivityNavigationDelegate: Drawer state changed - enabled: $enabled, open: $open")
    }

    /**
     * Each line prints null for a callback before initializeCallbacks or after cleanup.
     */
    private fun logBackCallbackStates(stage: String) {
        BaseLogger.d("MainActivityNavigationDelegate: Back callback states ($stage):")
        BaseLogger.d("  - Overlay callback enabled: ${overlayCardBackCallback?.isEnabled}")
        BaseLogger.d("  - Chatbot callback enabled: ${chatbotBackCallback?.isEnabled}")
        BaseLogger.d("  - Bottom nav callback enabled: ${bottomNavBackCallback?.isEnabled}")
        BaseLogger.d("  - Bottom nav exit callback enabled: ${bottomNavExitBackCallback?.isEnabled}")
        BaseLogger.d("  - Drawer callback enabled: ${drawerBackCallback?.isEnabled}")
        BaseLogger.d("  - Main navigation callback enabled: ${fragmentBackCallback?.isEnabled}")
    }

    /**
     * Clears references and the guard, so the notify methods stop changing the registered
     * callbacks and initializeCallbacks can run again.
     */
    override fun cleanup() {
        overlayCardBackCallback = null
        chatbotBackCallback = null
        bottomNavBackCallback = null
        bottomNavExitBackCallback = null
        drawerBackCallback = null
        fragmentBackCallback = null
        isInitialized = false
        BaseLogger.d("MainActivityNavigationDelegate: Cleaned up")
    }
}
