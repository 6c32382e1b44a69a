/*
 * Hosts the panel tablet's Wi-Fi configuration flow. It starts with a WiFiConfigurationFragment,
 * and the launch methods of WiFiConfigurationBaseView push network-details and connect fragments
 * onto the back stack. Whenever a fragment reports itself through updateForFragmentProperties, the
 * toolbar is rebuilt (back arrow and title, or a scaled logo) and the back-press callback is
 * switched on or off. System back reaches the fragment's handleBackButton only while the
 * configuration fragment is active. viewBinding is assigned in onCreate, so the toolbar and title
 * methods must not run before it.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityWifiConfigurationBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationBaseView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsFragment
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.images.createResizedLogoBitmap
import kotlin.math.roundToInt

class WiFiConfigurationActivity : BaseAlarmFragmentActivity(), WiFiConfigurationBaseView {

    /**
     * Returns null, so this activity supplies no inset configuration of its own.
     */
    override val insetConfigCollection: InsetConfigCollection? by lazy {
        null
    }
    private lateinit var viewBinding: ActivityWifiConfigurationBinding
    /**
     * Stays null until initializeBackNavigationHandler runs, which is why the later accesses use
     * safe calls.
     */
    private var backNavigationCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityWifiConfigurationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // On recreation the fragment manager restores the existing fragment, so attaching only on
        // a fresh start avoids stacking a duplicate.
        if (savedInstanceState == null) {
            attachFragment(WiFiConfigurationFragment.newInstance(), addToBackStack = true, animate = true)
        }

        initializeBackNavigationHandler()
    }

    /**
     * Initializes the OnBackPressedCallback for modern back navigation.
     */
    private fun initializeBackNavigationHandler() {
        // Register the callback with the dispatcher.
        // It's initially disabled (false) and will be enabled/disabled based on fragment state.
        backNavigationCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                BaseLogger.d("===>WiFiConfigurationActivity: Back pressed, delegating to fragment")
                // Does nothing when no content fragment is active, but the press is still consumed
                // because this callback is enabled.
                val fragment = getActiveContentFragment()
                fragment?.handleBackButton()
            }
        }
        // Passing the activity as lifecycle owner lets the dispatcher remove the callback when the
        // activity is destroyed; the property was assigned just above, so the assertion holds.
        onBackPressedDispatcher.addCallback(this, backNavigationCallback!!)
    }

    override fun onStart() {
        super.onStart()
        // Status bar colouring is applied here only on the newer API level checked by the helper.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            InsetUtils.setStatusBarAppearance(this, AlarmBrandingManager().getToolbarColor(this))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val fragment = getActiveContentFragment()
            // Short-circuits: no fragment, or a fragment that hides its back arrow, makes this
            // report the home press as unhandled without calling super.
            return fragment != null && fragment.showBackArrow() && fragment.handleBackArrow()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The flag passed on is the fragment's showBackArrow value, even though the parameter is named
     * for a hamburger.
     */
    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        setupWiFiConfigurationToolbar(alarmFragment.showBackArrow())
        BaseLogger.d("===>Fragment is :" + alarmFragment.javaClass.simpleName)

        // Update the state of the back navigation callback based on the fragment's type.
        onBackCallbackStateChanged(alarmFragment)
    }

    @Suppress("DEPRECATION")
    private fun setupWiFiConfigurationToolbar(shouldShowHamburger: Boolean) {
        val wifiConfigurationToolbar = viewBinding.toolbarLayout.toolbar
        setSupportActionBar(wifiConfigurationToolbar)

        supportActionBar?.let {
            it.setHomeButtonEnabled(shouldShowHamburger)
            it.setDisplayHomeAsUpEnabled(shouldShowHamburger)
            it.setDisplayShowTitleEnabled(shouldShowHamburger)
        }

        val iconView = viewBinding.toolbarLayout.brandingImageView.root
        if (!shouldShowHamburger) {
            wifiConfigurationToolbar.navigationIcon = null
            // Sizes the logo to 60 percent of the toolbar height; for example, a 140 px toolbar
            // gives an 84 px image.
            iconView.layoutParams.height = (wifiConfigurationToolbar.layoutParams.height * 0.6f).roundToInt()
            val logoBitmap =
                BitmapFactory.decodeResource(resources, com.lorvirio.alarmmobile.android.R.drawable.toolbar_header_logo)
                    .createResizedLogoBitmap(iconView.layoutParams.height)
            if (logoBitmap != null) {
                iconView.setImageBitmap(logoBitmap)
            }
        }
        // The logo is shown only when no back arrow is shown, so the two never appear together.
        iconView.visibility = if (!shouldShowHamburger) View.VISIBLE else View.GONE
    }

    /**
     * Only the configuration fragment enables the callback. For any other fragment it is disabled,
     * and back presses go to the dispatcher's remaining callbacks or the default handling.
     */
    fun onBackCallbackStateChanged(alarmFragment: AlarmFragment) {
        if (alarmFragment is WiFiConfigurationFragment) {
            backNavigationCallback?.isEnabled = true

        } else {
            backNavigationCallback?.isEnabled = false

        }
        BaseLogger.d("===>WiFiConfigurationActivity: onBackCallbackStateChanged from fragment ${alarmFragment::class.simpleName} to ${backNavigationCallback?.isEnabled}")
    }

    // region Implemented WiFiConfigurationBaseView functions
    override val fragmentContainerId: Int = R.id.fragment_container

    override fun updateToolbarTitle(title: String) {
        viewBinding.toolbarLayout.toolbar.title = title
    }

    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        attachFragment(WiFiNetworkDetailsFragment.newInstance(wiFiNetworkProperties), addToBackStack = true, animate = true)
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        attachFragment(WiFiConnectFragment.newInstance(wiFiNetworkProperties), addToBackStack = true, animate = true)
    }
    // endregion

    // region Overriding BaseAlarmFragmentActivity functions

    override fun onBackStackChanged() {
        // This can be left blank or used to react to the overall fragment stack changing.
    }

    /**
     * Left empty, so requests that fail for lack of a connection get no handling in this activity.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // Override needed
    }

    /**
     * Always returns false, so no update is treated as relevant to this screen.
     */
    override fun isUpdateRelevant(alarmObject: String): Boolean {
        // Override needed
        return false
    }

    override fun setFooterVisibility(visibility: Int) {
        // Override needed
    }
    // endregion
}
