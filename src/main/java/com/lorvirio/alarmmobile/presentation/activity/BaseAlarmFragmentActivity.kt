package com.lorvirio.alarmmobile.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.feature.reviewprompt.ReviewPrompter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * An activity that shows AlarmFragments one at a time in [fragmentContainerId], with a back
 * stack, and dresses its toolbar for the fragment in front. While started it is a model delegate
 * for the request classes it declares relevant.
 */
abstract class BaseAlarmFragmentActivity : BaseActivity(), ModelDelegate, FragmentManager.OnBackStackChangedListener,
    ReviewPrompter, FragmentOnAttachListener {

    /**
     * The view the fragments are shown in.
     */
    abstract val fragmentContainerId: Int

    /**
     * The close button of the toolbar, where the activity has one.
     */
    open val toolBarCancelButton: ActionBarItem?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(this)
        supportFragmentManager.addFragmentOnAttachListener(this)
    }

    /** Told each time a fragment is attached to this activity. */
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) = Unit

    override fun onStart() {
        super.onStart()
        alarmApplication.addModelDelegate(this)
    }

    override fun onStop() {
        alarmApplication.removeModelDelegate(this)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    /**
     * Whether a fragment transaction may run now: not once the state is saved or the activity is
     * finishing.
     */
    fun shouldAttemptFragmentTransaction(): Boolean =
        !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved

    /**
     * Shows the fragment in the container, replacing the one in front. With addToBackStack, back
     * returns to the one it replaced.
     */
    open fun attachFragment(fragment: Fragment, addToBackStack: Boolean, animate: Boolean) {
        if (!shouldAttemptFragmentTransaction()) {
            return
        }
        val tag = fragment.javaClass.canonicalName
        val transaction = supportFragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
        transaction.replace(fragmentContainerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // The fragment dresses the toolbar for itself when it resumes in front.
        transaction.commit()
    }

    /**
     * Like [attachFragment], for a step of a flow.
     */
    fun pushFragment(fragment: Fragment, addToBackStack: Boolean, animate: Boolean) {
        attachFragment(fragment, addToBackStack, animate)
    }

    /**
     * The fragment in front, or null when none is an AlarmFragment.
     */
    fun getActiveContentFragment(): AlarmFragment? =
        supportFragmentManager.findFragmentById(fragmentContainerId) as? AlarmFragment

    fun getFragmentByTag(tag: String?): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    fun getFragmentById(id: Int): Fragment? = supportFragmentManager.findFragmentById(id)

    /**
     * Goes back to the first screen. With immediate, it happens before this returns.
     */
    fun clearBackStack(immediate: Boolean) {
        if (!shouldAttemptFragmentTransaction() || supportFragmentManager.backStackEntryCount == 0) {
            return
        }
        val first = supportFragmentManager.getBackStackEntryAt(0)
        if (immediate) {
            supportFragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            supportFragmentManager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackStackChanged() {
        getActiveContentFragment()?.let { updateForFragmentProperties(it) }
    }

    /**
     * Dresses the toolbar (title, arrows, footer) for the fragment now in front.
     */
    abstract fun updateForFragmentProperties(fragment: AlarmFragment)

    open fun setFooterVisibility(visibility: Int) {
    }

    open fun showToolBarCancelButton(show: Boolean, showBackArrow: Boolean) {
    }

    open fun setActionBarText(text: String) {
        supportActionBar?.title = text
    }

    /**
     * Sets the toolbar's start and end content insets, in pixels.
     */
    open fun updateToolbarContentInsets(insetPx: Int) {
    }

    /**
     * Hides the logo the toolbar shows beside the title, where it has one.
     */
    open fun hideToolBarLogoIcon() {
    }

    /**
     * Closes the chatbot, where the activity shows one.
     */
    open fun hideChatbot() {
    }

    open fun toolBarCancelButtonClicked() {
        getActiveContentFragment()?.finishFragment()
    }

    /**
     * The toolbar shows the dealer's logo instead of the app name when there is one.
     */
    fun shouldUseToolbarBrandingImage(hasHeaderLogo: Boolean): Boolean = hasHeaderLogo

    fun showLoadingBar(show: Boolean) {
        findViewById<ProgressBar>(R.id.loading_bar)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hides the system bars until the user swipes them back.
     */
    protected open fun hideSystemUI() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    // ----- ReviewPrompter -----

    /**
     * The app has no store review service to ask for a review in the app.
     */
    override val supportsInAppReviewPrompt: Boolean
        get() = false

    override fun launchActivityForReviewPromptResult(reviewFlowIntent: Intent) {
        startActivity(reviewFlowIntent)
    }

    // ----- ModelDelegate -----

    /**
     * Tells the user the request could not be sent for want of a connection.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        showSnackbar(R.string.no_connection_message)
    }

    override fun <T : BaseResponse> handleUpdate(responseObject: T, extraData: Bundle) {
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T?, exception: HttpException?) {
    }

    override fun onRetryDialogConfirmed(message: String) {
    }

    override fun handlePollingStarted(extraData: Bundle) {
    }

    override fun <T : BaseMwsResponse> uberPollingTimedOut(response: T, extraData: Bundle) {
    }

    override fun <T : BaseMwsResponse> uberPollingSucceeded(response: T, extraData: Bundle) {
    }

    override fun doRequestFinished(extraData: Bundle) {
    }
}
