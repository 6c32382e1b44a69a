/*
 * Shows the security system as a dashboard card: one pager page per partition, a sensors footer,
 * and a local-panic footer when the user may read panics. makeIncrementalCardRequest queues a
 * SecuritySystemListRequest, and doHandleUpdate stores each response in securityResponseDelegate.
 * updateUi then rebuilds the card from the last security-list and sensor-list responses held
 * there, showing either the default pager card or an add-device prompt. Pages react to clicks by
 * opening an arming action sheet, or an overlay whose buttons queue arming commands or open the
 * bypass-sensors screen. When one list response shows active alarm items and the next shows none,
 * the card requests an alarm recap and shows it. init must run before any update, because binding
 * is set there.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSecurityContentBinding
import com.lorvirio.alarmmobile.android.databinding.CardSecurityLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SetupInstructionsViewBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.nami.permission.AddDeviceInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.nami.ui.fragment.NamiLetsGetStartedFragment
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.AlarmRecapActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.security.adapter.BypassOptionsButtonViewClickLogic
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.analytics.SecurityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.debug.SplitArmingEnabled
import com.lorvirio.alarmmobile.android.feature.security.permission.CanArmOrDisarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingNoDisarmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownFragment
import com.lorvirio.alarmmobile.android.permission.LocalPanicReadPermissionChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.view.LocalPanicCardFooter
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.card.CardFooter
import com.lorvirio.alarmmobile.commonui.view.layout.CardFooterLayout
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.optional.api.NamiOptionalApiImpl
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * Built only in code, through this four-argument constructor, so the lint check for the standard
 * View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardSecurityLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SecurityDashboardCard,
) : AlarmCardLayout<SecurityDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    SensorsSecurityCardFooter.BypassOptionsButtonFooterClickListener,
    IncrementalDashboardCardErrorHandler {

    /**
     * Assigned only in init. Every path that touches binding.root relies on init having run first.
     */
    private lateinit var binding: CardSecurityLayoutBinding
    /**
     * The footer layout currently attached to cardContainer. updateUi removes it through this
     * reference before building a new one. It is null until the default card is first shown.
     */
    private var cardFooterLayout: CardFooterLayout? = null
    /**
     * Created only when LocalPanicReadPermissionChecker passes. While it is null, the safe calls
     * that update panic items do nothing.
     */
    private var localPanicCardFooter: LocalPanicCardFooter? = null
    private var sensorsFooter: SensorsSecurityCardFooter? = null
    private lateinit var smartArmingButton: ImageView
    /**
     * Stays 0 until the container reports a valid size. Panic footer updates in doRefreshCard wait
     * for a nonzero width.
     */
    private var viewWidth: Int = 0

    /**
     * Inflated once and reused on every rebuild. attachToParent is false because updateUi adds the
     * root itself, after removeAllViews has detached the previous copy.
     */
    private val setupDefaultSecurityCardViewBinding: CardSecurityContentBinding by lazy {
        CardSecurityContentBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    /**
     * Inflated lazily and reused the same way as the default content, for the add-device prompt.
     */
    private val setupNamiSecurityAddDeviceViewBinding: SetupInstructionsViewBinding by lazy {
        SetupInstructionsViewBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    /**
     * Sensor and partition lists from the previous rebuild. setupSecurityAndSensorStatus compares
     * their sizes to decide between a new pager adapter and an in-place refresh.
     */
    private var sensorStatusItems: ArrayList<SensorStatusItem> = ArrayList()
    /**
     * Kept in pager order. The panic callback and the selective-bypass path index this list with
     * viewPager2.currentItem.
     */
    private var armingStateItems: ArrayList<PartitionPresentable> = ArrayList()

    /**
     * Holds the last security-list and sensor-list responses and the panic data. It is shared by
     * doHandleUpdate, updateUi, the pager pages and the footers.
     */
    private var securityResponseDelegate: SecurityResponseDelegateImpl =
        SecurityResponseDelegateImpl(alarmApplication, dashboardCard.dashboardToggles)

    override val contentLayoutResource: Int = R.layout.card_security_layout
    override val metricId: String = SecurityAnalyticsFeature.featureName

    /**
     * Binds the inflated content view, then initialises the response delegate.
     */
    override fun init(content: View) {
        binding = CardSecurityLayoutBinding.bind(content)
        securityResponseDelegate.init()
    }

    /**
     * The global-layout listener is removed before the base detaches, and the card's show override
     * is reset afterwards.
     */
    override fun onDetachedFromWindow() {
        removeContainerOnGlobalLayoutListener()
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // Builds the card's own list request. The literal arguments 1, true and true are passed as
        // they stand, and forceServerFailure is passed through from the card. Its listener carries
        // the incrementalBundleTag() bundle, while the recap request uses an empty Bundle.
        val request = SecuritySystemListRequest(
            alarmApplication.selectedCustomerId,
            ApplicationAlarmStatus.isInAlarm(),
            1,
            true,
            true,
            dashboardCard.forceServerFailure,
        )
        request.listener = BaseModelRequestListener(request, alarmApplication, incrementalBundleTag())
        queueRequest(request)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        super.onDialogFinished(requestCode, resultCode, data)
        // 10001 is the request code that cardClicked gives SecurityActionSheetFactory. A result
        // from that sheet that carries the page extra moves the pager to the page the sheet ended
        // on. The 0 default is never used, since hasExtra is checked first.
        if (requestCode == 10001 && data.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
            viewPager2?.setCurrentItem(data.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0))
        }
    }

    override fun setHeaderTalkBackActionDescription(cardContent: View?) {
        // Tells TalkBack that activating the header opens the system options.
        cardContent?.setTalkBackActionDescription(
            getString(cardTitleResource),
            getString(R.string.accessibility_open_system_options),
        )
    }

    override fun onViewPagerSelected(viewPagerPage: View) {
        // Moves accessibility focus onto each page as it becomes selected, so TalkBack reads the
        // new partition.
        viewPagerPage.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    override fun onContainerSizeValid(width: Int, height: Int) {
        super.onContainerSizeValid(width, height)

        // For example, the first call with width 1080 finds viewWidth 0, so the panic footer is
        // laid out. A later call with 720 only stores the width. A call with width 0 leaves the
        // next positive width counted as the first.
        val isFirstValidSize = viewWidth == 0 && width > 0
        viewWidth = width
        if (isFirstValidSize) {
            updateLocalPanicFooter()
        }
    }

    override fun shouldRefreshCard(): Boolean =
        securityResponseDelegate.shouldRefreshCard()

    override fun doRefreshCard() {
        // All view work is posted to the UI thread with runOnUiThread.
        activity.runOnUiThread {
            updateUi()
            // The panic footer needs a real width, so it is skipped until onContainerSizeValid has
            // stored one.
            if (viewWidth > 0) {
                updateLocalPanicFooter()
            }

            // Cards without incremental load report readiness here. Incremental cards report it
            // from doHandleUpdate instead.
            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Pushes the delegate's panic items, the current width, the selected unit's description and
     * the standalone-panic flag into the panic footer.
     */
    private fun updateLocalPanicFooter() {
        localPanicCardFooter?.updateUi(
            securityResponseDelegate.panicItemList,
            viewWidth,
            multiSystemAccessManager.selectedCustomerUnitDescription,
            securityResponseDelegate.isStandalonePanic(),
        )
    }

    /**
     * True only for these four request classes, matched by their canonical class name strings.
     */
    override fun isUpdateRelevant(requestBaseClass: String): Boolean =
        SecuritySystemListRequest::class.java.canonicalName == requestBaseClass ||
                SendArmingCommandForPartitionsRequest::class.java.canonicalName == requestBaseClass ||
                GetSensorStatusItemListRequest::class.java.canonicalName == requestBaseClass ||
                GetAlarmRecapInfoRequest::class.java.canonicalName == requestBaseClass

    override fun doHandlePollingStarted(requestBundle: Bundle?) {
        // Polling start redraws from the cached responses, and sends no new request.
        updateUi()
    }

    override fun <T : BaseResponse> doHandleUpdate(response: T, requestBundle: Bundle?) {
        when (response) {
            is GetSecuritySystemListResponse -> {
                // A list with no partitions removes the card. No response is stored in that case,
                // so the delegate keeps the previous ones.
                if (response.armingStateItems.isEmpty()) {
                    notifyCardRemoved()
                } else {
                    // For example, if the stored response had a partition with alarm items and the
                    // new one has none, this is true. With no stored response the safe call yields
                    // null, so the comparison with true fails and the first load never triggers a
                    // recap.
                    val alarmEnded = securityResponseDelegate.lastSecuritySystemListResponse?.armingStateItems
                        ?.any { it.alarmItems.isNotEmpty() } == true && response.armingStateItems.none { it.alarmItems.isNotEmpty() }
                    securityResponseDelegate.lastSecuritySystemListResponse = response
                    // The sensor response is rebuilt from the sensors embedded in the list
                    // response, with null treated as empty. That lets updateUi's second guard pass
                    // after a single list response.
                    securityResponseDelegate.lastSensorListResponse =
                        GetSensorStatusItemListResponse(response.sensorStatusItems ?: emptyList())
                    updateUi()
                    // Runs the same update as updateLocalPanicFooter, but without the width check
                    // used in doRefreshCard.
                    localPanicCardFooter?.updateUi(
                        securityResponseDelegate.panicItemList,
                        viewWidth,
                        multiSystemAccessManager.selectedCustomerUnitDescription,
                        securityResponseDelegate.isStandalonePanic(),
                    )
                    reportMetricEventEnded(requestBundle)
                    // The recap is requested only after the new state has been stored and drawn.
                    if (alarmEnded) requestAlarmRecap()
                }

                // Readiness is reported here only for incremental cards that are still attached.
                // This holds even when the card was just removed for having no partitions.
                if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
            is GetSensorStatusItemListResponse -> {
                // A standalone sensor list replaces only the sensor half of the cached data before
                // the redraw.
                securityResponseDelegate.lastSensorListResponse = response
                updateUi()
            }
            is GetAlarmRecapInfoResponse -> if (response.alarmRecapInfo.summaryItems.isNotEmpty()) showAlarmRecap(response)
        }
    }

    /** An alarm that has just ended gets its recap: the card asks for it and shows it once it has come. */
    private fun requestAlarmRecap() {
        // Uses an empty Bundle as the listener bundle. The response comes back through
        // doHandleUpdate, which shows it only when it has summary items.
        val request = GetAlarmRecapInfoRequest(alarmApplication.selectedCustomerId)
        request.listener = BaseModelRequestListener(request, alarmApplication, Bundle())
        queueRequest(request)
    }

    private fun showAlarmRecap(response: GetAlarmRecapInfoResponse) {
        // Anonymous factory whose dialog bundle is empty. The presenter gets fresh
        // MultiSystemAccessManager and RequestProcessor instances, plus the recap response and the
        // literal true.
        val factory = object : ActionSheetFactory<AlarmRecapClient>(alarmApplication) {
            override fun createBundle(): Bundle = Bundle()
        }
        showFragmentDialog(factory.getActionSheetDialog(AlarmRecapActionSheetPresenter(
            alarmApplication, MultiSystemAccessManager(), RequestProcessor(), response, true)))
    }

    fun updateUi() {

        // Nothing is drawn until both cached responses exist.
        val securitySystemListResponse = securityResponseDelegate.lastSecuritySystemListResponse ?: return
        val sensorListResponse = securityResponseDelegate.lastSensorListResponse ?: return
        // Rebuilding is also skipped while isActiveFragment is false. The cached data stays in
        // place for the next call.
        if (!isActiveFragment) {
            return
        }

        // Each rebuild starts from empty content and detaches the old footer layout, so views are
        // never added twice.
        binding.root.removeAllViews()

        cardContainer?.removeView(cardFooterLayout)
        // Any permutation other than these two leaves the content empty after the removals above.
        if (securityCardUIToShow == SecurityCardUiPermutationEnum.DEFAULT) {
            showDefaultSecurityCard(securitySystemListResponse, sensorListResponse)
        } else if (securityCardUIToShow == SecurityCardUiPermutationEnum.NAMI_SECURITY_ADD_DEVICE_PROMPT) {
            showNamiAddDevicePrompt()
        }
    }

    private fun showNamiAddDevicePrompt() {
        setupNamiSecurityAddDeviceViewBinding.setupInstructions.text =
            getString(R.string.card_security_new_account_add_device_prompt)
        setupNamiSecurityAddDeviceViewBinding.setupButton.text =
            getString(R.string.new_user_setup_get_started)
        setupNamiSecurityAddDeviceViewBinding.setupButton.setOnClickListener { onGetStartNamiDeviceButtonClicked() }
        // The button is enabled only when the optional feature reports enabled and the add-device
        // write permission check passes.
        setupNamiSecurityAddDeviceViewBinding.setupButton.isEnabled = NamiOptionalApiImpl.isFeatureEnabled() &&
                hasSufficientPermissions(AddDeviceInAppWritePermissionsChecker())
        binding.root.addView(setupNamiSecurityAddDeviceViewBinding.root)

        // While the prompt is shown, the header is made non-clickable and its arrow is disabled
        // and hidden.
        baseCardHeaderBinding?.let {
            it.root.isClickable = false
            it.cardArrow.isEnabled = false
            it.cardArrow.visibility = View.GONE
        }
    }

    private fun showDefaultSecurityCard(
        securitySystemListResponse: GetSecuritySystemListResponse,
        sensorListResponse: GetSensorStatusItemListResponse,
    ) {
        // A new footer layout is built on every rebuild. The false argument is passed as it
        // stands.
        val cardFooterLayout = CardFooterLayout(context, false)
        binding.root.addView(setupDefaultSecurityCardViewBinding.root)

        // These come from the reused content binding, so each rebuild reassigns the same pager,
        // indicator and icon views.
        viewPager2 = setupDefaultSecurityCardViewBinding.cardSecurityPager
        pageIconLayout = setupDefaultSecurityCardViewBinding.cardSecurityPageIndicatorLayout
        smartArmingButton = setupDefaultSecurityCardViewBinding.smartArmingIcon

        val footers = ArrayList<CardFooter>()
        // The sensors footer is always created, and always first. This layout is its
        // bypass-options listener, so its button leads to onBypassOptionsClick.
        sensorsFooter = SensorsSecurityCardFooter(context, cardFooterLayout.footerHeaderLayout).apply {
            setTheOnBypassOptionsClickListener(this@CardSecurityLayout)
            footers.add(this)
        }

        // The panic footer is added as the second footer only with panic read permission.
        if (hasSufficientPermissions(LocalPanicReadPermissionChecker())) {
            localPanicCardFooter = LocalPanicCardFooter(context, cardFooterLayout.footerHeaderLayout).apply {
                setPanicProgressBarAnimEndListener(object : LocalPanicHelper.PanicProgressBarAnimEndListener {

                    override fun onPanicProgressBarAnimFinished(lastTouchedItem: PanicItem) {
                        // Open a countdown for the partition currently selected in the pager
                        viewPager2?.let {
                            // Uses the pager's current page to pick the partition, and tells the
                            // countdown whether more than one partition exists.
                            val selectedPanelItemPresenter = armingStateItems[it.currentItem]
                            val panicAlarmCountDownFragment =
                                PanicAlarmCountDownFragment.newInstance(
                                    lastTouchedItem,
                                    selectedPanelItemPresenter.id,
                                    selectedPanelItemPresenter.deviceDescription,
                                    armingStateItems.size > 1,
                                    false,
                                )
                            startNewFragment(
                                panicAlarmCountDownFragment,
                                true,
                            )
                        }
                    }
                })
                footers.add(this)
            }

            // TalkBack reads the sensors footer content before the panic tab header.
            sensorsFooter?.content?.setAccessibilityTraversalBefore(R.id.panic_tab_header)
        }

        // Restores the tab selected before the rebuild, which footerController stores under this
        // class.
        cardFooterLayout.setUpWithFooters(footers, footerController.getSelectedTabbedFooterTab(CardSecurityLayout::class.java))
        cardFooterLayout.footerTabClickListener = object : CardFooterLayout.FooterTabClickListener {
            override fun onTabClick(tabNumber: Int) {
                // Tapping the open tab clears the stored selection, and tapping any other tab
                // stores it. For example, with tab 1 open, tapping 1 removes the entry and tapping
                // 0 stores 0.
                if (getSelectedTab() == tabNumber) {
                    footerController.removeSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass)
                } else {
                    footerController.setSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass, tabNumber)
                }
            }

            override fun getSelectedTab(): Int =
                footerController.getSelectedTabbedFooterTab(this@CardSecurityLayout.javaClass)
        }

        // Kept so the next updateUi call can detach this footer layout.
        this.cardFooterLayout = cardFooterLayout
        cardContainer?.addView(cardFooterLayout)
        // Registered on each rebuild. onDetachedFromWindow removes it.
        setContainerOnGlobalLayoutListener()

        setupSecurityAndSensorStatus(securitySystemListResponse, sensorListResponse)
    }

    private fun setupSecurityAndSensorStatus(
        securitySystemListResponse: GetSecuritySystemListResponse,
        sensorListResponse: GetSensorStatusItemListResponse,
    ) {
        // Checked once and used both for the presentable params and for choosing the list creator.
        val hasPermissionToControlSecurity = hasSufficientPermissions(CanArmOrDisarmPermissionChecker())

        val partitionPresentableParams = PresentableParams(
            hasPermissionToControlSecurity,
            null,
            null,
            null,
            ItemResourceUtils.getArmingResources(
                context,
                SecurityUtils.isPanelEbsCommunicator(securitySystemListResponse),
            ),
            false,
            null,
            false,
        )

        // Builds one presentable per partition in the response. The partition count is also passed
        // to the creator lookup.
        val newArmingStateItems = PresentableFactoryUtils.getPartitionPresentableListCreator(
            alarmApplication,
            hasPermissionToControlSecurity,
            securitySystemListResponse.armingStateItems.size,
        ).createPresentableList(
            securitySystemListResponse.armingStateItems,
            partitionPresentableParams,
        )

        val newSensorStatusItems = sensorListResponse.sensors

        sensorsFooter?.let {
            // The footer gets only the open/closed and SAM-enabled sensors. The true argument is
            // passed as it stands.
            val openClosedSensorItems = ArrayList(
                sensorListResponse.getOpenClosedAndSAMEnabledSensors(true),
            )
            it.setupFooter(openClosedSensorItems, securitySystemListResponse.armingStateItems)
        }

        // Computed before the lists are overwritten. For example, going from 2 partitions and 5
        // sensors to 2 and 5 gives false, so pages refresh in place. Going to 3 partitions gives
        // true, so a new adapter is built. Only sizes are compared, so changed contents of the
        // same size go through refreshPages.
        val needToRefreshPager = !(newArmingStateItems.size == armingStateItems.size &&
                newSensorStatusItems.size == sensorStatusItems.size)
        armingStateItems.clear()
        armingStateItems.addAll(newArmingStateItems)
        sensorStatusItems.clear()
        sensorStatusItems.addAll(newSensorStatusItems)

        // With no partitions, the pager and smart-arming button are left as they were.
        if (armingStateItems.isNotEmpty()) {
            if (needToRefreshPager) {
                // A rebuilt adapter is handed to the base through initViewPager2.
                initViewPager2(SecurityPagerAdapter(armingStateItems))
            } else {
                (viewPager2?.adapter as? SecurityPagerAdapter)?.refreshPages(armingStateItems)
            }
            viewPager2?.let {
                // The smart-arming icon reflects the partition on the current page.
                setupSmartArming(armingStateItems[it.currentItem])
            }
        }

        ensureCardContentIsVisible()
    }

    private fun onGetStartNamiDeviceButtonClicked() {
        startNewFragment(
            NamiLetsGetStartedFragment(),
            true,
            true,
        )
    }

    override fun ensureCardContentIsVisible() {
        // The footer is shown only when the base reports that the content was made visible.
        if (super.ensureContentIsVisible()) {
            cardFooterLayout?.showFooter()
        }
    }

    override fun showIncrementalRetryButton() {
        // The footer is hidden only when the base actually shows the retry button.
        if (super.showRetryButton()) {
            cardFooterLayout?.hideFooter()
        }
    }

    /**
     * Every failed request switches the card to its retry state.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException) {
        showIncrementalRetryButton()
    }

    override fun usesCardOverlay(): Boolean = true

    override fun supportsPolling(): Boolean = true

    /**
     * The polled partition ids come from uberPollingManager.
     */
    override fun getPollingIds(): MutableSet<Int> =
        uberPollingManager.pollingPartitionIds

    /**
     * Falls back to DEFAULT when no list response is stored or its permutation is null.
     */
    private val securityCardUIToShow: SecurityCardUiPermutationEnum
        get() = securityResponseDelegate.lastSecuritySystemListResponse?.let {
            it.securityCardUiPermutation
        } ?: SecurityCardUiPermutationEnum.DEFAULT

    /**
     * Creates one SecurityPagerPage for each partition presentable.
     */
    private inner class SecurityPagerAdapter(items: List<PartitionPresentable>) :
        BaseCardAdapter<PartitionPresentable>(items) {
        override fun createPageForItem(context: Context, item: PartitionPresentable) =
            SecurityPagerPage(item)
    }

    /**
     * One pager page for a partition. It draws the partition through
     * PartitionPresentableStateAdapter and handles the page click and overlay callbacks.
     */
    private inner class SecurityPagerPage(private val partitionPresentable: PartitionPresentable) :
        CardPagerPage<PartitionPresentable>,
        CardClickListener<Int>,
        CardSecurityOverlayAdapter.SecurityOverlayClickListener {

        private val securityStateAdapter: PartitionPresentableStateAdapter
        private val simpleDeviceView = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        /**
         * Read once from the partition given at construction. refresh(item) does not read them
         * again.
         */
        private val hideForceBypass: Boolean =
            partitionPresentable.item.isHideForceBypass
        private val alternateForceBypassText: String? =
            partitionPresentable.item.alternateForceBypassText

        init {
            securityStateAdapter = PartitionPresentableStateAdapter(simpleDeviceView, partitionPresentable).apply {
                // The click listener is attached only if the adapter reports enabled at
                // construction, so disabled pages never reach cardClicked.
                if (isEnabled) {
                    setCardClickListener(this@SecurityPagerPage)
                }
                updateView()
            }
        }

        override fun getPage(): View = simpleDeviceView

        override fun refresh() = securityStateAdapter.updateView()

        override fun refresh(armingStateItem: PartitionPresentable) {
            securityStateAdapter.setItemAndUpdate(armingStateItem)
        }

        override fun cardClicked(itemId: Int?) {
            // With action-sheet permission, the sheet opens on the current page using both cached
            // responses, and request code 10001 ties its result to onDialogFinished. Without that
            // permission, an overlay is opened for the state matching itemId, and a null itemId
            // becomes fromInt(0).
            if (hasSufficientPermissions(ActionSheetPermissionChecker())) {
                val armingStateItems =
                    securityResponseDelegate.lastSecuritySystemListResponse?.armingStateItems ?: return
                val sensors = securityResponseDelegate.lastSensorListResponse?.sensors ?: return
                viewPager2?.let {
                    val actionSheetFactory: ActionSheetFactory<ArmingClient> =
                        SecurityActionSheetFactory(alarmApplication, listenerTag, 10001)
                    showFragmentDialog(
                        actionSheetFactory.getActionSheetDialog(
                            SecurityActionSheetPresenter(
                                alarmApplication,
                                MultiSystemAccessManager(),
                                RequestProcessor(),
                                armingStateItems,
                                sensors,
                                it.currentItem,
                            ),
                        ),
                    )
                }
            } else {
                val securityOverlayView = CardSecurityOverlayAdapter(
                    cardOverlay,
                    context,
                    securityStateAdapter,
                    ArmingStateEnum.fromInt(itemId ?: 0),
                    hideForceBypass,
                    alternateForceBypassText,
                ).apply {
                    setSecurityOverlayClickListener(this@SecurityPagerPage)
                    update()
                }
                showOverlay()
            }
        }

        /**
         * Tapping the overlay title just closes it.
         */
        override fun onOverlayTitleClick() {
            hideOverlay()
        }

        override fun onOverlayArmingStateButtonClick(
            partitionId: Int,
            desiredArmingState: ArmingStateEnum,
            selectedOptions: Set<ArmingOptionEnum>,
        ) {

            // Commands from the overlay target only this page's partition.
            val partitionIds =
                arrayListOf(partitionId)
            // Selective bypass opens the bypass screen and returns without sending a command. If
            // no sensor response is cached, nothing happens and the overlay stays open.
            if (selectedOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {

                val selectedOptionsArray =
                    selectedOptions.map { option -> option.value }.toIntArray()

                // GoTo bypass sensor screen
                viewPager2?.also {
                    val armingStates = arrayListOf(
                        armingStateItems[it.currentItem].item,
                    )
                    getCachedResponse(GetSensorStatusItemListResponse::class.java)?.let { resp ->
                        startNewFragment(
                            BypassSensorsFragment.newInstance(
                                false,
                                desiredArmingState,
                                SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(resp.sensors, false),
                                armingStates,
                                selectedOptionsArray,
                            ),
                            true,
                        )
                    }
                }
                return
            }

            // The combined state drives the split-arming choice, the listener, analytics and
            // speech. Both requests still receive the original desiredArmingState together with
            // the options.
            val finalDesiredArmingState =
                ArmingUtils.getDesiredStateForStateAndOptions(
                    desiredArmingState,
                    selectedOptions,
                )
            // The no-disarming request is used only for arming states, and only while the
            // split-arming flag is on.
            val request = if (SplitArmingEnabled.value && finalDesiredArmingState.isArm()) {
                SendArmingNoDisarmingCommandForPartitionsRequest(
                    selectedCustomerId,
                    partitionIds,
                    desiredArmingState,
                    selectedOptions,
                )
            } else {
                SendArmingCommandForPartitionsRequest(
                    selectedCustomerId,
                    partitionIds,
                    desiredArmingState,
                    selectedOptions,
                )
            }

            request.listener = SendArmingCommandForPartitionsRequestListener(
                request,
                alarmApplication,
                partitionIds,
                finalDesiredArmingState,
                "Dashboard",
            )
            queueRequest(request)

            // After queueing, the progress indicator is shown and the overlay is closed.
            showProgressIndicator(false)
            hideOverlay()
            ArmingUtils.logSendArmingCommandAnalytics(
                finalDesiredArmingState,
                selectedOptions,
                "Dashboard",
            )

            // For TalkBack
            speakArmingCommand(
                finalDesiredArmingState,
                partitionPresentable.isPanelEbsCommunicator,
            )
        }
    }

    /**
     * Speaks only while accessibility is enabled. Panels flagged as EBS communicators hear the
     * generic arm message for ARM_AWAY. Night and stay share one message, and other states say
     * nothing.
     */
    private fun speakArmingCommand(armingState: ArmingStateEnum, isPanelEbsCommunicatorEnabled: Boolean) {
        if (isAccessibilityEnabled) {
            when (armingState) {
                ArmingStateEnum.ARM_AWAY ->
                    speak(
                        if (isPanelEbsCommunicatorEnabled) {
                            getString(R.string.arming_arm_command_sent)
                        } else {
                            getString(R.string.arming_arm_away_command_sent)
                        },
                    )
                ArmingStateEnum.ARM_NIGHT, ArmingStateEnum.ARM_STAY ->
                    speak(getString(R.string.arming_arm_stay_command_sent))
                ArmingStateEnum.DISARM ->
                    speak(getString(R.string.arming_disarm_command_sent))
                else -> {
                    // No-op for all other commands
                }
            }
        }
    }

    /**
     * Built on first bypass-options click, with the shared uberPollingManager.
     */
    private val bypassOptionsClickLogic: BypassOptionsButtonViewClickLogic by lazy {
        BypassOptionsButtonViewClickLogic(
            uberPollingManager,
        )
    }

    override fun onBypassOptionsClick() {
        // Both responses are looked up in the cache by their request keys. If either is missing,
        // the click is ignored without feedback.
        val response = getCachedResponse(
            GetSecuritySystemListResponse::class.java,
            SecuritySystemListRequest(selectedCustomerId, ApplicationAlarmStatus.isInAlarm()),
        ) ?: return
        val sensorStatusResponse = getCachedResponse(
            GetSensorStatusItemListResponse::class.java,
            GetSensorStatusItemListRequest(selectedCustomerId),
        ) ?: return
        // When the bypass logic rejects the current sensors and partitions, a message is shown
        // instead of the bypass screen.
        if (!bypassOptionsClickLogic.canStartBypassFragment(sensorStatusResponse.sensors, response.armingStateItems)) {
            activity.showToastOrSnackBarFromBackground(R.string.you_cannot_bypass_at_this_time_text)
            return
        }

        // The true argument matches the first argument of newInstance below. The overlay path
        // passes false for both.
        val sensors = SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensorStatusResponse.sensors, true)

        startNewFragment(
            BypassSensorsFragment.newInstance(
                true,
                sensors,
                response.armingStateItems,
            ),
            true,
        )
    }

    private fun setupSmartArming(presentable: PartitionPresentable) {
        val smartArmingStateModel = presentable.item.smartArmingStateModel
        // Shown when the partition has a smart-arming model and either the model asks for it or
        // the app-wide smart-arming UI is enabled.
        if (smartArmingStateModel != null &&
            (smartArmingStateModel.shouldShowSmartArming || Utils.isSmartArmingUIEnabled())
        ) {
            // Assigned exactly once in each branch below, which Kotlin requires for this val.
            @StringRes val smartArmingStatus: Int
            smartArmingButton.setImageDrawable(getDrawable(BackendImagesEnumPresentable.image(smartArmingStateModel.editIcon)))
            smartArmingButton.visibility = View.VISIBLE
            smartArmingButton.setOnClickListener {
                startNewFragment(
                    SmartArmingFragment.newInstance(smartArmingStateModel.title),
                    true,
                )
            }
            setButtonFade(smartArmingButton)
            // Tint and spoken status follow the model's enabled flag: on uses the schedule-on
            // colour, and off uses the schedule-off colour.
            if (smartArmingStateModel.isFeatureEnabled) {
                smartArmingStatus = R.string.smart_arming_status_on
                setGlyphTintColor(smartArmingButton, ContextCompat.getColor(smartArmingButton.context, R.color.schedule_on))
            } else {
                smartArmingStatus = R.string.smart_arming_status_off
                setGlyphTintColor(smartArmingButton, ContextCompat.getColor(smartArmingButton.context, R.color.schedule_off))
            }
            smartArmingButton.contentDescription = getString(smartArmingStatus)
        } else {
            // Partitions without a qualifying model hide the icon, so a previous page's icon
            // doesn't linger.
            smartArmingButton.visibility = View.GONE
        }
    }

    companion object
}
