/*
 * Hosts the screens shown after login in one fragment container. onCreate attaches the dashboard
 * first, then stacks above it any screen that the launch intent's extras ask for; the options menu
 * and callers such as showHistory add more screens the same way. Back and the toolbar's up arrow
 * offer the press to the front fragment first, then pop one entry. With nothing stacked, back is
 * left to the navigation delegate. Each fragment that comes to the front resets the toolbar's
 * title, cancel button and up arrow. Dialogs posted for the whole app arrive through
 * DialogLiveDataHolderImpl while this activity is observing it.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationFragment
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui.AlarmModeAccountSettingsFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetLazyDialogInitializer
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetLazyDialogInitializer.Companion.answerVimdIncomingCall
import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.fragment.ChatbotSettingsFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.fragment.CsIntegrationMainFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment.DeviceNotificationsMvvmFragment
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment
import com.lorvirio.alarmmobile.android.util.activityhelper.MainActivityNavigationActions
import com.lorvirio.alarmmobile.android.util.activityhelper.MainActivityNavigationDelegate
import com.lorvirio.alarmmobile.android.util.activityhelper.MainActivityNavigationManager
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInRequestsListFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl
import com.google.android.material.appbar.MaterialToolbar
import java.util.EnumSet

/**
 * The main screen after login. It opens on the dashboard and shows the other screens over it,
 * with back returning through them to the dashboard and then leaving the app.
 */
open class MainActivity : BaseAlarmFragmentActivity(), MainActivityNavigationActions, SafetyButtonFragmentFactory, BackStackController {

    /**
     * These three views are bound in onCreate from the main_activity layout; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: MaterialToolbar
    private lateinit var titleView: ToolbarTextView
    private lateinit var cancelButton: ActionBarItem

    /**
     * Built in each onCreate from the back-press dispatcher and this activity, and cleaned up in
     * onDestroy before the activity itself is destroyed.
     */
    private lateinit var navigationManager: MainActivityNavigationManager

    /**
     * It is built with the activity when the activity is constructed, ahead of onCreate; onResume
     * opens the passcode lock through it.
     */
    private val passcodeActivityLauncher = PasscodeActivityLauncherDelegate(this)

    override val fragmentContainerId: Int
        get() = R.id.fragment_container

    /**
     * The main screen keeps one back stack over the dashboard, which every navigation item shares.
     */
    override fun attachFragmentToBackstack(fragment: AlarmFragment, navigationItemId: Int) {
        // navigationItemId is not used: every navigation item shares the one stack. The fragment
        // is attached with both flags true, where the menu's screens pass true and then false.
        attachFragment(fragment, true, true)
    }

    /** The check-in screens end on the safety button screen, which tells what [operation] did. */
    override fun createSafetyButtonFragment(operation: CheckInOperation): AlarmFragment =
        NoonlightButtonFragment.newInstance(operation)

    /**
     * This is valid only after onCreate has bound cancelButton.
     */
    override val toolBarCancelButton: ActionBarItem
        get() = cancelButton

    /**
     * A new collection is built on each read, and main_root is looked up again each time. It asks
     * for top, bottom and start/end padding on that one view.
     */
    override val insetConfigCollection: InsetConfigCollection
        get() = InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(InsetMask.TOP_PADDING, InsetMask.BOTTOM_PADDING, InsetMask.START_END_PADDING),
                    findViewById(R.id.main_root)
                )
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        toolbar = findViewById(R.id.toolbar)
        titleView = findViewById(R.id.branding_text_view)
        cancelButton = findViewById(R.id.cancel_button)
        setSupportActionBar(toolbar)
        // The title is drawn by branding_text_view, so the action bar's own title is hidden to
        // avoid showing it twice.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        cancelButton.setOnClickListener { toolBarCancelButtonClicked() }

        // This runs on every onCreate, including after recreation, because the dispatcher and the
        // activity are new each time.
        navigationManager = MainActivityNavigationDelegate(onBackPressedDispatcher, this, this)
        navigationManager.initializeCallbacks()

        // This runs only on a first start. After recreation the fragment manager restores the
        // attached screens itself, so adding them again would give duplicates.
        if (savedInstanceState == null) {
            // The dashboard goes in first, with both flags false, unlike every screen stacked
            // above it.
            attachFragment(AdtDashboardFragment.newInstance(), false, false)
            // An ACTIVITY_TO_LAUNCH of 89 opens the check-in requests list for CHECK_IN_ID. When
            // the extra is absent it reads as -1 and matches neither 89 nor 88.
            if (intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) == 89) {
                attachFragment(CheckInRequestsListFragment.newInstance(CheckInOperation.VIEW_FROM_NOTIFICATION, intent.getIntExtra("CHECK_IN_ID", -1)), true, false)
            }
            // The "are you safe?" check-in notification (its extras passed on by the login) asks the user.
            if (intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) == 88) {
                // The ongoing check-in is built from the intent: a missing id becomes -1 and
                // missing times become empty strings.
                attachFragment(CheckInAreYouSafeFragment.newInstance(OngoingCheckInModel(intent.getIntExtra("CHECK_IN_ID", -1),
                    intent.getStringExtra("CHECK_IN_SCHED_TIME").orEmpty(), intent.getStringExtra("CHECK_IN_RESPONSE_DUE_BY").orEmpty())), true, false)
            }
            // A call id of -1, the default when the extra is absent, shows nothing; any other id
            // brings up the incoming-call action sheet for that call.
            intent.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", -1L).takeIf { it != -1L }?.let { VimdCallStatusManagerImpl.getInstance().showVimdIncomingCallActionSheet(it) }
            // A video push notification (passed on by the login) opens the screen that routes to its clip, snapshot or live view.
            if (intent.getIntExtra("LAUNCH_ACTION_TYPE", -1) == LaunchActionTypeEnum.LAUNCH_RVAN_DYNAMIC_ACTION.value) {
                // Missing numeric extras reach the fragment as -1, and a missing story GUID as an
                // empty string.
                attachFragment(DynamicVideoNotificationFragment.newInstance(intent.getLongExtra("EXTRA_CORRELATED_ID", -1L), intent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1),
                    intent.getIntExtra("EXTRA_DEVICE_ID", -1), intent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1), intent.getStringExtra("EXTRA_STORY_GUID").orEmpty()), true, false)
            }
        }
        // A dialog posted for the app (e.g. an incoming intercom call) is shown once, then cleared.
        DialogLiveDataHolderImpl.observe(this, Observer<LazyDialogInitializer?> { initializer ->
            initializer ?: return@Observer
            // The value is cleared before the dialog is shown, so a later observer start (LiveData
            // redelivers its latest value, e.g. after rotation) does not show the same dialog
            // again.
            DialogLiveDataHolderImpl.setValue(null)
            // exec(null) builds the dialog fragment that showFragmentDialog puts on screen.
            showFragmentDialog(initializer.exec(null))
        })
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Only results carrying the intercom action sheet's REQUEST_CODE go to
        // answerVimdIncomingCall, with the result code and data; every result still reaches the
        // base class first.
        if (requestCode == VimdIntercomIncomingCallActionSheetLazyDialogInitializer.REQUEST_CODE) answerVimdIncomingCall(alarmApplication, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, not once at creation, so the lock can come up whenever
        // the screen returns to the front.
        if (shouldLaunchPasscodeActivity()) {
            passcodeActivityLauncher.launch(PasscodeLockActivity.getPasscodeActivityIntent(this, true))
        }
    }

    override fun onDestroy() {
        // The delegate is cleaned up before super.onDestroy, matching the new one that each
        // onCreate builds.
        navigationManager.cleanup()
        super.onDestroy()
    }

    /** The menu's way to the screens that no card opens. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // There are nine items, all with no group and order Menu.NONE, so they keep the order they
        // are added in. onOptionsItemSelected maps each id to its screen.
        menu.add(Menu.NONE, R.id.menu_billing, Menu.NONE, R.string.billing_title)
        menu.add(Menu.NONE, R.id.menu_video_settings, Menu.NONE, R.string.video_settings_title)
        menu.add(Menu.NONE, R.id.menu_chatbot_settings, Menu.NONE, R.string.chatbot_settings_title)
        menu.add(Menu.NONE, R.id.menu_cs_integration, Menu.NONE, R.string.cs_integration_title)
        menu.add(Menu.NONE, R.id.menu_push, Menu.NONE, R.string.menu_push)
        menu.add(Menu.NONE, R.id.menu_activity_history, Menu.NONE, R.string.activity_history_title)
        menu.add(Menu.NONE, R.id.menu_geo_services, Menu.NONE, R.string.menu_geo_services)
        menu.add(Menu.NONE, R.id.menu_places, Menu.NONE, R.string.menu_places)
        menu.add(Menu.NONE, R.id.menu_alarm_mode_settings, Menu.NONE, R.string.menu_alarm_mode_settings)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each menu item stacks its screen over the current one, with flags true and false, and
        // reports the selection as handled.
        if (item.itemId == R.id.menu_billing) {
            attachFragment(BillingSummaryFragment.newInstance(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_video_settings) {
            attachFragment(VideoSettingsFragment.newInstance(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_chatbot_settings) {
            attachFragment(ChatbotSettingsFragment(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_cs_integration) {
            attachFragment(CsIntegrationMainFragment(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_push) {
            attachFragment(DeviceNotificationsMvvmFragment.newInstance(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_activity_history) {
            attachFragment(ActivityHistoryTimelineFragment(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_geo_services) {
            attachFragment(LocationFragment.newInstance(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_places) {
            attachFragment(PlacesFragment(), true, false)
            return true
        }
        if (item.itemId == R.id.menu_alarm_mode_settings) {
            attachFragment(AlarmModeAccountSettingsFragment(), true, false)
            return true
        }
        // The up arrow in the toolbar.
        if (item.itemId == android.R.id.home) {
            val fragment = getActiveContentFragment()
            // A null front fragment counts as not handled, since null != true. An entry is popped
            // only when shouldAttemptFragmentTransaction allows it.
            if (fragment?.handleBackArrow() != true && shouldAttemptFragmentTransaction()) {
                supportFragmentManager.popBackStack()
            }
            // This returns true even when nothing was popped, so the up press never reaches the
            // base class.
            return true
        }
        // Ids not matched above go to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun updateForFragmentProperties(fragment: AlarmFragment) {
        // A fragment without a title shows the app name instead.
        titleView.text = if (fragment.hasTitle()) fragment.titleString else getString(R.string.app_name)
        // The cancel button is hidden on every change of front fragment; showToolBarCancelButton
        // is the way to show it again.
        cancelButton.visibility = View.GONE
        handleActionBarToggleChanged(fragment)
        // The navigation delegate is told on every change of front fragment.
        navigationManager.notifyBottomNavStateChanged()
    }

    /**
     * Shows the up arrow when the fragment in front asks for it or there is a screen to go back
     * to.
     */
    fun handleActionBarToggleChanged(fragment: AlarmFragment) {
        // For example, the dashboard with nothing stacked and no back-arrow request gets no arrow,
        // while any stacked screen gets one.
        supportActionBar?.setDisplayHomeAsUpEnabled(
            fragment.showBackArrow() || supportFragmentManager.backStackEntryCount > 0
        )
    }

    override fun showToolBarCancelButton(show: Boolean, showBackArrow: Boolean) {
        cancelButton.visibility = if (show) View.VISIBLE else View.GONE
        // When show is true this call always hides the up arrow, so the arrow and the cancel
        // button never appear together. Otherwise it follows the rule of
        // handleActionBarToggleChanged, with showBackArrow standing in for the fragment's request.
        supportActionBar?.setDisplayHomeAsUpEnabled(!show && (showBackArrow || supportFragmentManager.backStackEntryCount > 0))
    }

    override fun updateToolbarContentInsets(insetPx: Int) {
        // The same inset is used at the start and at the end.
        toolbar.setContentInsetsRelative(insetPx, insetPx)
    }

    override fun setActionBarText(text: String) {
        titleView.text = text
    }

    override fun isUpdateRelevant(modelId: String): Boolean = false

    // ----- MainActivityNavigationActions -----

    override fun isActiveOverlayCardVisible(): Boolean = false

    /**
     * This screen has no overlay card, chatbot or drawer, so these checks answer false and the
     * matching close calls do nothing.
     */
    override fun hideActiveOverlayCard() {
    }

    override fun isChatbotExpanded(): Boolean = false

    override fun closeChatbot() {
    }

    /**
     * Bottom navigation is turned off here, while exiting through it is allowed.
     */
    override fun shouldBottomNavNavigationBeEnabled(): Boolean = false

    override fun navigateToBottomNavHome() {
        // Home means the dashboard: clearing the back stack leaves only the dashboard in front.
        clearBackStack(false)
    }

    override fun shouldBottomNavExitBeEnabled(): Boolean = true

    override fun finishApp() {
        // Leaving from the dashboard finishes this activity.
        finish()
    }

    override fun isAnyDrawerOpen(): Boolean = false

    override fun closeDrawerIfOpen(): Boolean = false

    /**
     * The screen in front handles back first; otherwise back returns to the screen below it. On
     * the dashboard nothing is handled here and back leaves the app.
     */
    override fun handleFragmentBackNavigation(): Boolean {
        // A null front fragment counts as not handled.
        if (getActiveContentFragment()?.handleBackButton() == true) {
            return true
        }
        // Only screens above the dashboard count as entries, so at zero entries the press falls
        // through.
        if (supportFragmentManager.backStackEntryCount > 0 && shouldAttemptFragmentTransaction()) {
            supportFragmentManager.popBackStack()
            return true
        }
        // Returning false tells the caller that nothing was handled here.
        return false
    }

    /** Opens the activity history, as the menu's "Activity" does. */
    fun showHistory() {
        // It is stacked like the menu's screens, so back returns from it.
        attachFragment(ActivityHistoryTimelineFragment(), true, false)
    }

    companion object {
        /**
         * The three booleans go in as extras under their own names. FLAG_ACTIVITY_CLEAR_TOP
         * finishes any activities above an existing MainActivity in the task, so the user returns
         * to it rather than to a second copy stacked over them.
         */
        @JvmStatic
        fun getLaunchIntent(
            context: Context,
            showWhatsNew: Boolean,
            showTurnOnPushDialog: Boolean,
            dashboardRequestWasMade: Boolean
        ): Intent = Intent(context, MainActivity::class.java)
            .putExtra("SHOW_WHATS_NEW", showWhatsNew)
            .putExtra("SHOW_TURN_ON_PUSH_DIALOG", showTurnOnPushDialog)
            .putExtra("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
