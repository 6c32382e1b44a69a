/*
 * Hosts the Matter commissioning wizard as the MVP view: the presenter picks steps, and the
 * activity shows each step as a fragment from the step factory and reports it back with
 * updateCurrentStep. Toolbar cancel, system back and dialog results are all passed to the
 * presenter. The presenter then answers through view calls such as seekToStep, exitWizard and the
 * timer methods. Step and overall timeouts run as coroutine jobs in lifecycleScope, and the
 * activity keeps their handles so they can be cancelled. A fresh launch calls onNewSession once
 * from onStart, recreation restores presenter state from the bundle, and a real finish calls
 * onFinish.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmMvpFragmentActivity
import com.lorvirio.alarmmobile.android.databinding.MatterCommissioningWizardActivityBinding
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStepFactory
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.util.EnumSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity passes itself to the presenter as the view, and createPresenter builds the
 * presenter with its collaborators.
 */
class MatterCommissioningWizardActivity : AlarmMvpFragmentActivity<MatterCommissioningWizardClient, MatterCommissioningWizardView, MatterCommissioningWizardPresenter>(), MatterCommissioningWizardView {

    private val stepFactory = MatterCommissioningWizardStepFactory()
    /**
     * True only when onCreate received no saved state, and cleared in onStart, so onNewSession
     * runs once per fresh launch and never after recreation.
     */
    private var isNewSession: Boolean = false
    private lateinit var binding: MatterCommissioningWizardActivityBinding

    /**
     * We need to store the job so we can cancel it if needed
     */
    private var stepTimeoutJob: Job? = null

    /**
     * Commissioning timeout job. This is an overall timeout for the entire commissioning process
     */
    private var commissioningTimeoutJob: Job? = null

    /**
     * Back callback used while the panel wifi web view is shown
     */
    private var panelWifiBackCallback: OnBackPressedCallback? = null

    override val fragmentContainerId: Int = R.id.fragment_container

    /**
     * Lazy because binding is assigned only in onCreate, so insetConfigCollection must not be read
     * before the layout is inflated.
     */
    private val insetConfigCollectionDelegate = lazy {
        // The root takes the bottom margin and side padding, and the toolbar takes the top padding
        // and height, so content clears the system bars.
        val marginMasks = EnumSet.of(InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING)
        val mainInsetConfig = InsetConfig(marginMasks, binding.root)

        val toolbarMask = EnumSet.of(InsetMask.TOP_PADDING, InsetMask.TOP_HEIGHT)
        val toolbarInsetConfig = InsetConfig(
            toolbarMask,
            binding.toolbarLayout.root,
        )

        InsetConfigCollection(listOf(mainInsetConfig, toolbarInsetConfig))
    }
    override val insetConfigCollection by insetConfigCollectionDelegate

    override val toolBarCancelButton: ActionBarItem
        get() = binding.toolbarLayout.cancelButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MatterCommissioningWizardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbarBranding()

        // Cancel and system back share one handler, so the presenter alone decides whether to
        // confirm, exit or ignore.
        binding.toolbarLayout.cancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onCancelButtonClicked()
            }
        })

        isNewSession = savedInstanceState == null

        // Presenter state is restored only on recreation; a fresh launch starts clean and is
        // handled in onStart.
        savedInstanceState?.also {
            presenter.restoreInstanceState(it)
        }

        // The toolbar is set again after the branding setup, and the title is cleared; titles are
        // shown through setToolbarTitleText instead.
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.title = null
    }

    private fun setUpToolbarBranding() {
        // Set support action bar
        setSupportActionBar(binding.toolbarLayout.toolbar)

        // Hide back arrow
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        // Hide title
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Match branding
        val brandingManager = alarmApplication.brandingManager
        val toolbarColor = brandingManager.getToolbarColor(this)

        // Status and toolbar should be of same color
        BrandingUtils.brandWindow(
            this,
            window,
            supportActionBar,
            resources,
            brandingManager.getNotificationBarColor(this),
            toolbarColor,
            toolbarColor,
        )
    }

    /**
     * delay suspends on the main dispatcher, so with timeoutMillis 30000 the callback runs on the
     * UI thread 30 s later unless the job is cancelled first.
     */
    override fun startStepTimeoutTimer(timeoutMillis: Long, timeoutCallback: () -> Unit) {
        stepTimeoutJob = lifecycleScope.launch {
            delay(timeoutMillis)
            timeoutCallback()
        }
    }

    override fun seekToStep(step: MatterCommissioningWizardStep) {
        // Cancel any current timer for step completion
        stepTimeoutJob?.cancel()
        // Hiding the spinner also makes the fragment container visible again, because the two
        // views toggle together.
        showHideLoadingSpinner(false)

        // Push fragment
        pushFragment(stepFactory.getFragment(step), true, true)

        // Update current step
        presenter.updateCurrentStep(step)
    }

    override fun seekToFirstStep(step: MatterCommissioningWizardStep) {
        // Cancel any current timer for step completion
        stepTimeoutJob?.cancel()
        // Unlike seekToStep, this passes false as the second pushFragment argument and leaves the
        // spinner as it is.
        pushFragment(stepFactory.getFragment(step), false, true)
        // Update current step
        presenter.updateCurrentStep(step)
    }

    override fun seekToPanelWifiWebView() {
        // Set proper back navigation behavior
        panelWifiBackCallback?.remove()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back from the panel wifi page resets the wizard and lands on
                // SystemConnectionFailed instead of opening the exit flow.
                restartWizard()
                seekToStep(MatterCommissioningWizardStep.SystemConnectionFailed)
            }
        }
        panelWifiBackCallback = callback
        onBackPressedDispatcher.addCallback(this, callback)

        // Push fragment
        seekToStep(MatterCommissioningWizardStep.PanelWifiWebView)
    }

    /**
     * This delayed post is not one of the stored jobs, so seeking to another step does not stop
     * onStepCompleted from firing.
     */
    override fun notifyStepCompleted(step: MatterCommissioningWizardStep, delayMillis: Long) {
        // Let the presenter move on once the delay has passed
        UiThreadHandler().postDelayed({ presenter.onStepCompleted(step) }, delayMillis)
    }

    /**
     * Show or hide loading view
     */
    override fun showHideLoadingSpinner(show: Boolean) {
        // Spinner and fragment container are always opposite, so only one of them is on screen.
        binding.fragmentLoadingSpinner.visibility = if (show) View.VISIBLE else View.GONE
        binding.fragmentContainer.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun exitWizard() {
        finish()
    }

    override fun setToolbarTitleText(stringRes: Int) {
        binding.toolbarLayout.brandingTextView.root.visibility = View.VISIBLE
        binding.toolbarLayout.brandingTextView.brandingTextView.text = viewContext.getText(stringRes)
    }

    override fun showExitConfirmationDialog() {
        // Request code 0 here must match the branch in onDialogFinished that handles the answer.
        val alarmFragment = DialogFactory.buildGenericDialogWithTitle(
            GenericDialogInfo(this, 0),
            R.string.matter_exit_installation,
            R.string.matter_exit_confirmation_message,
            com.lorvirio.alarmmobile.commonui.R.string.exit,
            com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
        )

        showFragmentDialog(alarmFragment)
    }

    override fun restartWizard() {
        // Dropping the panel wifi callback returns back presses to the general cancel handler; the
        // cancel button is shown and its listener bound again.
        panelWifiBackCallback?.remove()
        panelWifiBackCallback = null
        presenter.restartWizard()
        showHideCancelButton(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbarLayout.cancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }
    }

    override fun showHideCancelButton(show: Boolean) {
        binding.toolbarLayout.cancelButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStackImmediate()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 0 with result 1, the positive button, acts; cancel and any other result are
        // ignored.
        when (requestCode) {
            // Exit confirmation dialog
            0 -> {
                when (resultCode) {
                    // Positive button
                    1 -> {
                        presenter.onExitConfirmed()
                    }
                }
            }
        }
    }

    /**
     * Both methods only forward to the presenter; the jobs are launched by startStepTimeoutTimer
     * and startCommissioningTimeoutTimer.
     */
    override fun startTimeoutTimerForStep(step: MatterCommissioningWizardStep) {
        presenter.onStartTimeoutTimerForStep(step)
    }

    override fun startTimeoutTimerForCommissioning() {
        presenter.onStartTimeoutTimerForCommissioning()
    }

    override fun cancelTimeoutTimerForCommissioning() {
        commissioningTimeoutJob?.cancel()
    }

    override fun startCommissioningTimeoutTimer(timeoutMillis: Long, timeoutCallback: () -> Unit) {
        commissioningTimeoutJob = lifecycleScope.launch {
            delay(timeoutMillis)
            timeoutCallback()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result: Boolean
        val fragment = getActiveContentFragment()

        // While the web view fragment is active, any toolbar item behaves like the panel wifi back
        // callback; otherwise default handling applies.
        if (fragment is EmberWebViewFragment) {
            restartWizard()
            seekToStep(MatterCommissioningWizardStep.SystemConnectionFailed)
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Presenter state goes into the same bundle that onCreate later passes to
        // restoreInstanceState.
        presenter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {
        // After the base handling, every failed request is treated by the presenter as an
        // unexpected error.
        super.onRequestFailed(request, exception)
        presenter.handleUnexpectedError()
    }

    /**
     * These hooks do nothing here; isUpdateRelevant returns false for every key, including null.
     */
    override fun onBackStackChanged() {}

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {}

    override fun setFooterVisibility(visibility: Int) {}

    override fun isUpdateRelevant(key: String?): Boolean {
        return false
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {}

    override fun createPresenter(): MatterCommissioningWizardPresenterImpl {
        // Each presenter gets its own new access manager, request processor and session dependency
        // provider.
        return MatterCommissioningWizardPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            CommissioningSessionDependencyProvider(),
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs only on the first start after a fresh onCreate; later starts, such as returning
        // from the background, skip it.
        if (isNewSession) {
            presenter.onNewSession()
            isNewSession = false
        }

        if (BaseVersionUtils.isVersionAtLeast15()) {
            // The status bar appearance follows the toolbar color, read through a new branding
            // manager instance.
            InsetUtils.setStatusBarAppearance(this, AlarmBrandingManager().getToolbarColor(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // isFinishing separates a real exit from a configuration change, so onFinish does not run
        // on rotation.
        if (isFinishing) {
            presenter.onFinish()
        }
    }

    companion object
}
