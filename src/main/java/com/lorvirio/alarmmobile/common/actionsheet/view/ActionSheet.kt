/*
 * Shows a paged bottom-sheet dialog whose content and behavior come from an ActionSheetPresenter,
 * and sends a result code to its target when it closes. The presenter comes from the constructor
 * or, if none is given, from PresenterCache under the key in the arguments. getCustomView attaches
 * it and renders a view model built from its getters. sendResultAndDismiss may delay the close
 * through dismissDelayed, and the resultSent flag tells onDismiss whether to send the fallback
 * code 3. The isDestroyedBySystem flag keeps the cached presenter alive across a system
 * recreation.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionSheet<C : AlarmClient>(presenter: ActionSheetPresenter<C>? = null) :
    AlarmBottomSheetDialogFragment(), BaseActionSheetView<C> {

    /**
     * Holds the view only between getCustomView and onDestroyView, so every use goes through a
     * null check or a safe call.
     */
    private var actionSheetView: ActionSheetView? = null
    private var isDestroyedBySystem = false
    /**
     * Tells onDismiss whether a result already went out; while false, dismissal sends code 3.
     */
    private var resultSent = false
    private val presenterCache = PresenterCache
    /**
     * Resolved on first access. A presenter given to the constructor is stored in the cache under
     * getPresenterKey and used; otherwise the cached one for that key is used, or null. Because
     * the key reads arguments, the first access must come after the arguments are set.
     */
    private val actionSheetPresenter by lazy {
        presenter?.let {
            presenterCache.cache(getPresenterKey(), it)
            it
        } ?: presenterCache.get(getPresenterKey()) as ActionSheetPresenter<C>?
    }

    override fun onStart() {
        super.onStart()
        // With no presenter from either source nothing can be rendered, so the sheet closes at
        // once.
        if (actionSheetPresenter == null) {
            this.dismiss()
        } else {
            actionSheetView?.post {
                actionSheetView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }
    }

    override fun getTheme() = R.style.NoShapeBottomSheetDialog
    override fun getCustomView(): View {
        // The presenter is created and attached first, and actionSheetView is assigned before
        // renderView, which returns early while the view is null.
        actionSheetPresenter?.onCreate()
        actionSheetPresenter?.attachView(this, null)
        currentPresenter()?.onViewCreated()
        return ActionSheetView(requireContext()).also {
            actionSheetView = it
            renderView()
        }
    }

    override fun getViewContext(): Context? = context

    override fun getViewMetricLocation(): String? = arguments?.getString("VIEW_LOCATION")

    override fun getTargetFragmentTag(): String? = arguments?.getString("TARGET_FRAGMENT")

    /**
     * Bundle.getInt gives 0 for a missing key, and the elvis operator gives 0 when there are no
     * arguments.
     */
    override fun getRequestCode(): Int = arguments?.getInt("REQUEST_CODE") ?: 0

    override fun onResume() {
        super.onResume()
        isDestroyedBySystem = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks a possible system teardown; onResume clears it again if the sheet comes back to
        // the foreground.
        isDestroyedBySystem = true
    }

    override fun prepareIntent(intent: Intent) {
        super.prepareIntent(intent)
        // The factory's bundle (the device the sheet is for) goes back with the result.
        arguments?.let { intent.putExtra("extra_args", it) }
        actionSheetPresenter?.prepareIntent(intent, actionSheetView?.currentPageIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a final destroy tears down the presenter and drops it from the cache. After
        // onSaveInstanceState the entry stays, so a recreated sheet built without a presenter
        // finds it by the same key.
        if (!isDestroyedBySystem) {
            currentPresenter()?.onDestroy()
            presenterCache.remove(getPresenterKey())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter outlives the view, so it is detached here and the view reference is
        // cleared.
        actionSheetPresenter?.detachView()
        actionSheetView = null
    }

    override fun setBottomSheet(
        layout: FrameLayout,
        dialog: BottomSheetDialog,
        behavior: BottomSheetBehavior<View>?
    ) {
        super.setBottomSheet(layout, dialog, behavior)
        behavior?.skipCollapsed = true
    }

    /**
     * Does nothing once the fragment is detached, or when the host is not a
     * BaseAlarmFragmentActivity.
     */
    override fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean) {
        if (isAdded) (activity as? BaseAlarmFragmentActivity)?.attachFragment(
            fragment,
            addToBackStack,
            true
        )
    }

    /**
     * With accessibility enabled the sheet closes and sends at once. Otherwise both are posted on
     * the main looper after 3000 ms for a multi-page view or 1000 ms for one page; pageCount 2
     * waits 3 s. The runnable acts only if the view is still shown. The handler, runnable and view
     * are handed to a DismissDelayedTouchListener set as the view's intercept listener.
     */
    fun dismissDelayed(
        resultCode: Int,
    ) {
        // Without a context no handler can be made, so nothing happens and no result is sent.
        val context = this.context ?: return
        val actionSheetView = this.actionSheetView
        if (actionSheetView != null) {
            val am =
                activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (am.isEnabled) {
                this.dismiss()
                sendResult(resultCode)
            } else {
                // Cleared so that a dismissal from elsewhere during the wait makes onDismiss send
                // code 3. The runnable sets it back just before it closes the sheet.
                resultSent = false
                val handler = Handler(context.mainLooper)
                val runnable = Runnable {
                    if (actionSheetView.isShown) {
                        resultSent = true
                        this.dismiss()
                        sendResult(resultCode)
                    }
                }
                val delay =
                    if (actionSheetView.pageCount > 1) 3000L else 1000L
                handler.postDelayed(runnable, delay)
                val onTouchListener = DismissDelayedTouchListener(handler, runnable, actionSheetView)
                actionSheetView.setOnInterceptTouchEventListener(onTouchListener)
            }
        } else {
            // No view to wait on, so it closes and sends at once.
            this.dismiss()
            sendResult(resultCode)
        }
    }

    override fun sendResultAndDismiss(
        resultCode: Int,
        delayed: Boolean,
    ) {
        // Set before dismissing so that the onDismiss call that follows does not also send code 3.
        resultSent = true
        if (delayed) {
            dismissDelayed(resultCode)
        } else {
            this.dismiss()
            sendResult(resultCode)
        }
    }

    /**
     * Positive maps to code 1 and negative to code 0; code 3 is left for onDismiss.
     */
    override fun sendPositiveResultAndDismiss(delayed: Boolean) =
        sendResultAndDismiss(1, delayed)

    override fun sendNegativeResultAndDismiss(delayed: Boolean) =
        sendResultAndDismiss(0, delayed)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!resultSent) sendResult(3)

        currentPresenter()?.onActionSheetDismissed()
    }

    override fun refresh(actionSheetModels: List<ActionSheetModel>) {
        actionSheetView?.refresh(actionSheetModels)
    }

    override fun forceRedraw() {
        renderView()
    }

    /**
     * Rebuilds the whole view model from the presenter's getters. Only the first element of the
     * accessibility title pair is used, and the sheet's own dismiss serves as the callback when
     * the presenter supplies none.
     */
    private fun renderView() {
        val actionSheetPresenter = actionSheetPresenter ?: return
        val actionSheetView = actionSheetView ?: return
        actionSheetView.render(
            ActionSheetViewModel(
                accessibilityTitle = actionSheetPresenter.getAccessibilityTitlePair().first,
                actionSheetModels = actionSheetPresenter.getActionSheetModels(),
                adapterDelegates = actionSheetPresenter.getAdapterDelegates(),
                initialPageIndex = actionSheetPresenter.getInitialPageIndex(),
                hidePoweredByIcon = actionSheetPresenter.shouldHidePoweredByIcon(),
                title = actionSheetPresenter.getActionSheetTitle(),
                titleTextStyle = actionSheetPresenter.getActionSheetTitleTextStyle(),
                closeButtonStyle = actionSheetPresenter.getActionSheetCloseButtonStyle(),
                hideCancelButton = actionSheetPresenter.shouldHideCancelButton(),
                customButtonAdapterDelegates = actionSheetPresenter.getCustomButtonsAdapterDelegates(),
                enableDelayedDismissal = actionSheetPresenter.shouldEnableDelay(),
                dismissActionSheetCallback = actionSheetPresenter.getDismissActionSheetCallback()
                    ?: { this.dismiss() },
            )
        )
    }

    override fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        actionSheetView?.updateButtons(actionSheetButtons)
    }

    /**
     * Falls back to the class's simple name when the arguments hold no key, so every such sheet
     * shares one cache entry.
     */
    fun getPresenterKey(): String =
        arguments?.getString("PRESENTER_KEY") ?: ActionSheet::class.java.simpleName

    fun currentPresenter(): ActionSheetPresenter<C>? = actionSheetPresenter
    /**
     * Both return the same lazily resolved presenter.
     */
    override fun createPresenter(): ActionSheetPresenter<C>? = actionSheetPresenter

    /**
     * Gets the current page index from the ActionSheetView
     * 
     */
    override fun getCurrentPageIndex(): Int = actionSheetView?.currentPageIndex ?: 0

    /**
     * Displays a dialog fragment attached to the current fragment's activity
     * 
     */
    override fun displayDialog(dialogFragment: AlarmDialogFragmentNew) {
        (activity as? BaseAlarmFragmentActivity)?.showFragmentDialog(dialogFragment)
    }

    /**
     * Displays a confirmation snackbar with the specified message, only while accessibility is enabled
     * 
     */
    override fun displayConfirmationSnackbar(
        @StringRes stringRes: Int,
        deviceName: String
    ) {
        (activity as? BaseAlarmFragmentActivity)?.takeIf {
            (it.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
        }?.run {
            showSnackbar(this.getString(stringRes, deviceName))
        }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {}

    companion object {
        fun newInstance(actionSheetPresenter: ActionSheetPresenter<*>, args: Bundle): ActionSheet<*> {
            // The presenter's client type is cast to AlarmClient so the generic constructor
            // accepts it. The arguments are set before anything reads the lazy presenter.
            val sheet = ActionSheet((actionSheetPresenter as ActionSheetPresenter<AlarmClient>))
            sheet.arguments = args
            return sheet
        }
    }
}
