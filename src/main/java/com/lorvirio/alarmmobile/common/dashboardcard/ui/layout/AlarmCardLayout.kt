package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.BaseCardHeaderBinding
import com.lorvirio.alarmmobile.common.dashboardcard.util.CardFooterController
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.setButtonFade
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.util.getCachedResponseOrRequestNew
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer

/**
 * The view of a dashboard card: a header with the card's title, the content the subclass inflates
 * from [contentLayoutResource], optional pages in [viewPager2] with dots in [pageIconLayout], and a
 * retry button that replaces the content when the card's own load failed. While on screen it gets
 * the responses it finds relevant ([isUpdateRelevant]) as a model delegate, and it follows the
 * activity's lifecycle.
 */
@SuppressLint("ViewConstructor")
abstract class AlarmCardLayout<D : DashboardCard>(
    val activity: BaseAlarmFragmentActivity,
    protected val dashboardFragmentHost: DashboardFragmentHost,
    val alarmApplication: AlarmApplication,
    val dashboardCard: D
) : FrameLayout(activity), ModelDelegate, DefaultLifecycleObserver {

    @get:LayoutRes
    abstract val contentLayoutResource: Int

    /**
     * The card's name in analytics events.
     */
    abstract val metricId: String

    val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
    val requestProcessor: IRequestProcessor = RequestProcessor()
    val footerController = CardFooterController

    val uberPollingManager
        get() = alarmApplication.uberPollingManager

    val selectedCustomerId: Int
        get() = alarmApplication.selectedCustomerId

    val listenerTag: String
        get() = dashboardFragmentHost.getListenerTag()

    @get:StringRes
    val cardTitleResource: Int
        get() = dashboardCard.getCardTitleResource()

    /**
     * The card's column: header, content and footers.
     */
    protected var cardContainer: LinearLayout? = null
        private set
    protected var baseCardHeaderBinding: BaseCardHeaderBinding? = null
        private set
    protected var content: View? = null
        private set
    private var retryButton: AlarmButton? = null

    var viewPager2: ViewPager2? = null
    var pageIconLayout: TabMediatorLayout? = null

    /**
     * Shown over the card's content by [showOverlay], for a card whose [usesCardOverlay] is true.
     */
    val cardOverlay: FrameLayout = FrameLayout(activity).apply {
        visibility = View.GONE
        isClickable = true
        setBackgroundColor(activity.getColor(com.lorvirio.alarmmobile.commonui.R.color.white))
    }

    /**
     * Builds the card's views; call once the layout is made.
     */
    fun inflateCard(): AlarmCardLayout<D> {
        if (cardContainer != null) return this
        val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (shouldShowCardHeader()) {
            baseCardHeaderBinding = BaseCardHeaderBinding.inflate(LayoutInflater.from(context), container, true).also { header ->
                header.cardTitle.setText(cardTitleResource)
                val fragmentToLaunch = dashboardCard.getFragmentToLaunch()
                header.cardArrow.visibility = if (fragmentToLaunch == null) View.GONE else View.VISIBLE
                header.root.setOnClickListener { dashboardCard.getFragmentToLaunch()?.let { startNewFragment(it, true) } }
                setHeaderTalkBackActionDescription(header.root)
            }
        }
        val cardContent = LayoutInflater.from(context).inflate(contentLayoutResource, container, false)
        container.addView(cardContent)
        content = cardContent
        retryButton = AlarmButton(context).apply {
            setText(com.lorvirio.alarmmobile.commonui.R.string.card_retry)
            visibility = View.GONE
            setOnClickListener {
                ensureContentIsVisible()
                makeIncrementalCardRequest()
            }
        }
        container.addView(retryButton)
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (usesCardOverlay()) addView(cardOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cardContainer = container
        init(cardContent)
        activity.lifecycle.addObserver(this)
        return this
    }

    /**
     * Sets up the content view inflated from [contentLayoutResource].
     */
    open fun init(content: View) = Unit

    open fun shouldShowCardHeader(): Boolean = true

    open fun usesCardOverlay(): Boolean = false

    open fun setHeaderTalkBackActionDescription(cardContent: View?) = Unit

    open fun shouldRefreshCard(): Boolean = true

    /**
     * Redraws the card when it wants to be refreshed.
     */
    fun refreshCard() {
        if (shouldRefreshCard()) doRefreshCard()
    }

    open fun doRefreshCard() {
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    /**
     * Requests the card's own data, for a card that loads incrementally.
     */
    open fun makeIncrementalCardRequest() = Unit

    /**
     * The card's data load (the request's [extraData]) has finished; logged under the card's metric id.
     */
    fun reportMetricEventEnded(extraData: Bundle?) {
        BaseLogger.d("Card $metricId loaded")
    }

    open fun supportsPolling(): Boolean = false

    open fun getPollingIds(): Set<Int> = emptySet()

    open fun doHandlePollingStarted(requestBundle: Bundle?) = Unit

    open fun onContainerSizeValid(width: Int, height: Int) {
        dashboardCard.onContainerSizeValid(width, height)
    }

    /**
     * Shows the content instead of the retry button; true when the content was hidden.
     */
    protected fun ensureContentIsVisible(): Boolean {
        val wasHidden = content?.visibility != View.VISIBLE
        content?.visibility = View.VISIBLE
        retryButton?.visibility = View.GONE
        return wasHidden
    }

    /**
     * Shows the retry button instead of the content; true when it was not shown yet.
     */
    protected fun showRetryButton(): Boolean {
        val wasHidden = retryButton?.visibility != View.VISIBLE
        content?.visibility = View.GONE
        retryButton?.visibility = View.VISIBLE
        return wasHidden
    }

    open fun ensureCardContentIsVisible() {
        ensureContentIsVisible()
    }

    open fun showIncrementalRetryButton() {
        showRetryButton()
    }

    /**
     * The card has nothing to show any more; the dashboard leaves it out.
     */
    fun notifyCardRemoved() {
        dashboardFragmentHost.onCardHidden(dashboardCard)
    }

    /**
     * Shows [adapter]'s pages in [viewPager2], with a dot per page.
     */
    fun initViewPager2(adapter: RecyclerView.Adapter<*>) {
        val pager = viewPager2 ?: return
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onViewPagerPageChanged(position)
                (pager.getChildAt(0) as? RecyclerView)?.layoutManager?.findViewByPosition(position)?.let { onViewPagerSelected(it) }
            }
        })
        pageIconLayout?.setUpWithViewPager(pager)
    }

    open fun onViewPagerPageChanged(position: Int) = Unit

    open fun onViewPagerSelected(viewPagerPage: View) = Unit

    private var containerLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Tells the card once the container has a real size, e.g. to size its pages.
     */
    fun setContainerOnGlobalLayoutListener() {
        val container = cardContainer ?: return
        removeContainerOnGlobalLayoutListener()
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (container.width > 0 && container.height > 0) {
                    removeContainerOnGlobalLayoutListener()
                    onContainerSizeValid(container.width, container.height)
                }
            }
        }
        containerLayoutListener = listener
        container.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun removeContainerOnGlobalLayoutListener() {
        containerLayoutListener?.let { cardContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        containerLayoutListener = null
    }

    /**
     * True while the card is on screen.
     */
    val isActiveFragment: Boolean
        get() = isAttachedToWindow

    /**
     * Extras that mark a request as this card's own (incremental) load, so its response and
     * failure come back to this card.
     */
    fun incrementalBundleTag(): Bundle = Bundle().apply { putString(INCREMENTAL_CARD_TAG, dashboardCard.getTag()) }

    fun queueRequest(request: BaseRequest<*>) {
        requestProcessor.queueRequest(request)
    }

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)

    fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean =
        multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)

    /**
     * The dialog's result comes back to this card through the dashboard, when the dashboard hosts it.
     */
    fun showFragmentDialog(dialogFragment: DialogFragment) {
        (dashboardFragmentHost as? DashboardCardDelegateHelper)?.showFragmentDialog(dialogFragment, dashboardCard.getTag())
            ?: activity.showFragmentDialog(dialogFragment)
    }

    fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean, animate: Boolean = true) {
        activity.attachFragment(fragment, addToBackStack, animate)
    }

    fun showOverlay() {
        cardOverlay.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        cardOverlay.visibility = View.GONE
    }

    fun showProgressIndicator(show: Boolean) {
        activity.showLoadingBar(show)
    }

    val isAccessibilityEnabled: Boolean
        get() = alarmApplication.isTalkbackEnabled()

    /**
     * Reads [text] out to TalkBack.
     */
    fun speak(text: String) {
        announceForAccessibility(text)
    }

    fun setButtonFade(view: View) {
        view.setButtonFade(null)
    }

    fun setGlyphTintColor(imageView: ImageView, @ColorInt color: Int) {
        imageView.imageTintList = ColorStateList.valueOf(color)
    }

    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? = alarmApplication.getCachedResponse(type)

    /**
     * The cached [type] response, or null after queueing [request] for it.
     */
    fun <T : BaseMwsResponse, U : BaseMwsResponse, V : BaseTokenRequest<U>> getCachedResponse(type: Class<T>, request: V): T? =
        getCachedResponseOrRequestNew(type, request)

    /**
     * Opens the screen [fragmentInitializer] makes, on the back stack.
     */
    fun startNewFragment(fragmentInitializer: LazyFragmentInitializer) {
        (fragmentInitializer.exec(Bundle()) as? AlarmFragment)?.let { startNewFragment(it, true) }
    }

    /**
     * A dialog opened from this card closed.
     */
    open fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) = Unit

    /**
     * Once on screen, the card draws what the cache holds for it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        alarmApplication.addModelDelegate(this)
        refreshCard()
    }

    override fun onDetachedFromWindow() {
        alarmApplication.removeModelDelegate(this)
        super.onDetachedFromWindow()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    // ModelDelegate: the card reacts to responses of the requests it finds relevant.

    override fun isUpdateRelevant(modelId: String): Boolean = false

    /**
     * Only responses the card found relevant arrive here.
     */
    override fun <T : BaseResponse> handleUpdate(responseObject: T, extraData: Bundle) {
        doHandleUpdate(responseObject, extraData)
    }

    /**
     * Shows a relevant response; by default the card shows its content and refreshes.
     */
    open fun <T : BaseResponse> doHandleUpdate(response: T, requestBundle: Bundle?) {
        ensureContentIsVisible()
        refreshCard()
    }

    override fun <T : BaseRequest<*>> handleNoConnection(requestClass: T) = Unit

    override fun onRetryDialogConfirmed(message: String) = Unit

    override fun handlePollingStarted(extraData: Bundle) {
        if (supportsPolling()) doHandlePollingStarted(extraData)
    }

    override fun <T : BaseMwsResponse> uberPollingTimedOut(response: T, extraData: Bundle) {
        if (supportsPolling()) refreshCard()
    }

    override fun <T : BaseMwsResponse> uberPollingSucceeded(response: T, extraData: Bundle) {
        if (supportsPolling()) refreshCard()
    }

    override fun doRequestFinished(extraData: Bundle) = Unit


    companion object {
        /**
         * The extra naming the card whose own load a request is.
         */
        const val INCREMENTAL_CARD_TAG = "INCREMENTAL_CARD_TAG"
    }
}
