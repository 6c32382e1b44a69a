/*
 * Shows the dashboard card of thermostats: a swipeable pager with one page per thermostat, header
 * icons for the shown thermostat and a footer of remote temperature sensors. The card forwards
 * list requests and selections to CardThermostatsPresenter, which calls back through
 * CardThermostatsView methods such as updateThermostats, updateRemoteTempSensors and the
 * display…HeaderIcon methods. Each page is a ThermostatContentPagerPage with its own presenter and
 * a V1 or V2 device view, chosen by NewThermostatUiEnabled. Pages open setting action sheets and
 * opt-out dialogs, and their results come back to onDialogFinished by request code; results meant
 * for a page reach it as a bind payload from the pager adapter. The card, its adapter and every
 * page share the thermostatPresentables list.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner

import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.analytics.feature.thermostat.ThermostatsAnalyticsFeature
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardThermostatHeaderIconsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardThermostatsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetSettingRowItemModel
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatFanSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatMalfunctionActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatMalfunctionActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatModeSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatProgrammingSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatSettingActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.BaseThermostatStateAdapter
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV2
import com.lorvirio.alarmmobile.android.feature.thermostat.debug.NewThermostatUiEnabled
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceViewV1Impl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceViewV2Impl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatStateChangeListener
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatsCardFooter
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPCardContent
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.layout.CardFooterLayout
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilderDependencyProvider
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

import java.util.ArrayList

import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * Card layout that is also its own CardThermostatsView and incremental error handler, so the
 * presenter it creates drives this same object; inner pages read and change its pager, its
 * presentables list and its opt-out flag.
 */
@SuppressLint("ViewConstructor")
class CardThermostatsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ThermostatsDashboardCard,
) : AlarmMvpCardLayout<ThermostatClient, CardThermostatsView, CardThermostatsPresenter, ThermostatsDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard,
), IncrementalDashboardCardErrorHandler, CardThermostatsView {
    /**
     * Current presentables in pager order; an index here is a pager position, and
     * updateThermostats replaces the contents in place, so the adapter and pages keep the same
     * list object.
     */
    private val thermostatPresentables = ArrayList<ThermostatPresentable>()

    /**
     * Set when the temperature mode sheet opens (from the page's state adapter) and read when that
     * sheet's result arrives under request code 1; cleared once the opt-out dialog (request code
     * 10030) is accepted.
     */
    private var shouldShowOptOutDialog = false

    private lateinit var headerIconsLayoutBinding: CardThermostatHeaderIconsLayoutBinding
    private lateinit var thermostatsCardFooter: ThermostatsCardFooter
    private lateinit var cardFooterLayout: CardFooterLayout

    /**
     * Kept alongside viewPager2's adapter so pages can be torn down before a new adapter replaces
     * it and when the card is destroyed.
     */
    private var pagerAdapter: ThermostatPagerAdapter? = null

    override val contentLayoutResource = R.layout.card_thermostats_layout

    override val metricId = ThermostatsAnalyticsFeature.featureName

    private var lastResponse: GetThermostatsListResponse? = null

    override fun init(content: View) {
        // The footer layout is built first because the ThermostatsCardFooter below is attached to
        // its footerHeaderLayout.
        cardFooterLayout = CardFooterLayout(context, false)

        val binding = CardThermostatsLayoutBinding.bind(content)
        viewPager2 = binding.cardThermostatsPager
        pageIconLayout = binding.cardThermostatsPageIndicatorLayout

        // The layout and inflate listener are set on the header stub before it is made visible, so
        // headerIconsLayoutBinding is assigned as soon as the stub inflates; resetHeaderIcons
        // depends on this.
        baseCardHeaderBinding?.stubImportHeaderImage?.setLayoutResource(R.layout.card_thermostat_header_icons_layout)

        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _, inflated ->
            headerIconsLayoutBinding = CardThermostatHeaderIconsLayoutBinding.bind(inflated)
        }

        thermostatsCardFooter = ThermostatsCardFooter(
            context,
            cardFooterLayout.footerHeaderLayout,
        ).apply {
            // Tapping the footer asks for the full thermostat list, not incremental and not
            // internal, with an empty request bundle.
            setCardFooterListener {
                presenter.doGetThermostatsListRequest(
                    multiSystemAccessManager,
                    ThermostatRequestBuilderImpl(selectedCustomerId),
                    Bundle(),
                    isIncremental = false,
                    isInternal = false,
                )
            }
        }

        thermostatsCardFooter.setFooterHeaderContentDescription(
            getString(R.string.card_thermostat_temp_sensor_footer_closed),
        )
        // The footer opens on whatever tab the footer controller last stored for this card class,
        // so the open or closed state survives a rebuild of the card.
        cardFooterLayout.setUpWithFooter(
            thermostatsCardFooter,
            footerController.getSelectedTabbedFooterTab(CardThermostatsLayout::class.java),
        )
        // Tapping the tab already selected clears the stored tab, closing the footer; any other
        // tab is stored as selected. The content description is switched to match, to the closed
        // or opened text.
        cardFooterLayout.footerTabClickListener = object : CardFooterLayout.FooterTabClickListener {
            override fun onTabClick(tab: Int) {
                if (tab == getSelectedTab()) {
                    footerController.removeSelectedTabbedFooterTab(CardThermostatsLayout::class.java)
                    thermostatsCardFooter.setFooterHeaderContentDescription(
                        getString(R.string.card_thermostat_temp_sensor_footer_closed),
                    )
                } else {
                    footerController.setSelectedTabbedFooterTab(CardThermostatsLayout::class.java, tab)
                    thermostatsCardFooter.setFooterHeaderContentDescription(
                        getString(R.string.card_thermostat_temp_sensor_footer_opened),
                    )
                }
            }

            override fun getSelectedTab(): Int {
                return footerController.getSelectedTabbedFooterTab(CardThermostatsLayout::class.java)
            }
        }

        // cardContainer may be null, in which case the footer is built but never added.
        cardContainer?.addView(cardFooterLayout)

        lastResponse = null
    }

    /**
     * Lets the card take part in polling; getPollingIds supplies which thermostat ids it follows.
     */
    override fun supportsPolling() = true

    /**
     * The position is saved in session info so updateThermostats can return the pager to it after
     * a rebuild. Header icons are hidden first and the presenter then turns back on only those
     * that apply to the thermostat at this position.
     */
    override fun onViewPagerPageChanged(position: Int) {
        super.onViewPagerPageChanged(position)
        alarmApplication.sessionInfoAdapter.selectedThermostat = position
        val id = thermostatPresentables[position].id
        resetHeaderIcons()
        presenter.displayAppropriateDashboardHeaderIcons(id)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any show-card override held by the dashboard card object when this view leaves
        // the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun shouldRefreshCard() = presenter.shouldRefreshCard()

    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // The request is tagged with the incremental bundle tag and marked internal, yet sent with
        // isIncremental set to false.
        presenter.doGetThermostatsListRequest(
            multiSystemAccessManager,
            ThermostatRequestBuilderImpl(selectedCustomerId),
            incrementalBundleTag(),
            isIncremental = false,
            isInternal = true,
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Pages are torn down before the base class runs its own destroy, so each page's presenter
        // is detached and destroyed while the adapter is still reachable.
        pagerAdapter?.tearDownAllPages()
        super.onDestroy(owner)
    }

    /**
     * The card presenter gets the same dashboard card object as this layout, so both see its
     * state.
     */
    override fun createPresenter(): CardThermostatsPresenter = CardThermostatsPresenterImpl(
        alarmApplication,
        multiSystemAccessManager,
        requestProcessor,
        dashboardCard,
    )

    /**
     * Replaces the presentables and updates the pager. When the intent carries a user's schedule
     * or fan choice, that choice is first written into the matching presentable, so the page shows
     * it before the server confirms.
     */
    override fun updateThermostats(presentableItems: ArrayList<ThermostatPresentable>, intent: Intent) {
        // The count is compared before the list is replaced: going from 2 to 3 thermostats
        // rebuilds the adapter, while 2 to 2 only refreshes the existing pages.
        val thermostatCountChanged = presentableItems.size != thermostatPresentables.count()

        thermostatPresentables.clear()
        thermostatPresentables.addAll(presentableItems)

        val args = intent.getBundleExtra("extra_args")
        val desiredDeviceId = args?.getInt("deviceId", -1)
        // With no "extra_args" bundle the wanted id is null and no presentable matches, so the
        // settings below are not written anywhere.
        val updatedThermostatPresentable = thermostatPresentables.firstOrNull { it.id == desiredDeviceId }
        val selectedItem = intent.getParcelableExtra<ThermostatActionSheetSettingRowItemModel>(
            "selectedItem",
        )
        // With no "selectedItem" in the intent the setting id falls back to -1, and that value is
        // what gets written.
        val settingId = selectedItem?.settingId ?: -1

        when {
            intent.getBooleanExtra("USER_DESIRED_THERMOSTAT_SCHEDULE_SETTING", false) -> {
                updatedThermostatPresentable?.item?.programmingMode = settingId
            }

            intent.getBooleanExtra("USER_DESIRED_THERMOSTAT_FAN_MODE_SETTING", false) -> {
                var fanMode = settingId
                // A fan choice of ON_1_HOUR is written to the presentable as ON_HIGH; every other
                // fan value is written unchanged.
                if (fanMode == ThermostatFanModeEnum.ON_1_HOUR.value) {
                    fanMode = ThermostatFanModeEnum.ON_HIGH.value
                }
                updatedThermostatPresentable?.item?.currentFanMode = fanMode
            }
        }

        // An empty list leaves the pager and its adapter untouched, so the old pages stay on
        // screen.
        if (this.thermostatPresentables.isNotEmpty()) {
            if (thermostatCountChanged) {
                // Old pages are torn down before the new adapter is built, so their presenters do
                // not outlive the pages they served.
                pagerAdapter?.tearDownAllPages()
                val newPagerAdapter = ThermostatPagerAdapter(thermostatPresentables)
                initViewPager2(newPagerAdapter)
                pagerAdapter = newPagerAdapter
            } else {
                (viewPager2?.adapter as? ThermostatPagerAdapter)
                    ?.refreshPages(thermostatPresentables)
            }
        }

        // Restores the position saved in onViewPagerPageChanged without animation, after the pager
        // has its adapter.
        viewPager2?.setCurrentItem(alarmApplication.sessionInfoAdapter.selectedThermostat, false)
    }

    override fun updateRemoteTempSensors(
        thermostatItems: List<ThermostatItem>?,
        remoteTemperatureSensorItems: List<RemoteTemperatureSensorItem>?,
    ) {
        // Nothing changes while the card is not in the active fragment. A null or empty sensor
        // list, or missing remote sensor read permission, hides the footer instead of updating it.
        if (isActiveFragment) {
            if (
                !remoteTemperatureSensorItems.isNullOrEmpty() &&
                hasSufficientPermissions(RtsReadPermissionChecker())
            ) {
                thermostatsCardFooter.updateUi(thermostatItems, remoteTemperatureSensorItems)
            } else {
                cardFooterLayout.hideFooter()
            }
        }
    }

    override fun isUpdateRelevant(requestClass: String) = when (requestClass) {
        // The thermostat list, set-mode and latest-status requests are relevant. They are matched
        // by class canonical name.
        ThermostatsListRequest::class.java.canonicalName -> true
        SetThermostatModeRequest::class.java.canonicalName -> true
        GetLatestDeviceStatusV2Request::class.java.canonicalName -> true
        else -> false
    }

    /** A thermostat command's polling asks for the polled thermostats' latest status. */
    override fun doHandlePollingStarted(requestBundle: Bundle?) {
        // Only bundles tagged with the thermostat list request class start polls. Each id in
        // "POLLING_IDS" is polled on its own; a bundle with no such list does nothing.
        if (requestBundle?.getString("REQUEST_CLASS") == ThermostatsListRequest::class.java.canonicalName) {
            requestBundle.getIntegerArrayList("POLLING_IDS")?.forEach { presenter.pollThermostat(it) }
        }
    }

    /** The thermostats' latest status (a poll's or a reconnect's) is followed by their list, which shows it. */
    override fun <T : BaseResponse> doHandleUpdate(response: T, requestBundle: Bundle?) {
        // Other responses go to the base class. A status response only leads to a list request
        // when it was made for this feature's location name; any other status response is dropped
        // here and not passed on.
        if (response !is GetLatestDeviceStatusV2Response) return super.doHandleUpdate(response, requestBundle)
        if (requestBundle?.getString("LOCATION_NAME") == ThermostatsAnalyticsFeature.featureName) {
            presenter.doGetThermostatsListRequest(
                multiSystemAccessManager, ThermostatRequestBuilderImpl(selectedCustomerId), Bundle(), isIncremental = false, isInternal = false,
            )
        }
    }

    /**
     * Polled thermostat ids come from the shared uber polling manager, not from this card.
     */
    override fun getPollingIds() = uberPollingManager.pollingThermostatIds

    override fun usesCardOverlay() = false
    override fun doNotifyCardRemoved() = notifyCardRemoved()

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        // A failed status poll leaves the card as it is; its polling times out.
        if (request !is GetLatestDeviceStatusV2Request) showIncrementalRetryButton()
    }

    override fun startTempSensorsPollingIfUpdateCommandWasSent(remoteSensorList: List<RemoteTemperatureSensorItem>) {
        // Ids of sensors whose update command was sent, with duplicates removed; only whether any
        // exist is used. Example: sensors a (sent) and b (not sent) give {a}, so the list is
        // requested again.
        val rtsIds = remoteSensorList
            .filter { it.updateCommandWasSent }
            .map { it.id }
            .toIntArray()
            .toSet()

        if (rtsIds.isNotEmpty()) {
            presenter.doGetThermostatsListRequest(
                multiSystemAccessManager,
                ThermostatRequestBuilderImpl(selectedCustomerId),
                Bundle(),
                isIncremental = false,
                isInternal = false,
            )
        }
    }

    /**
     * Exposed under two names, one for the view contract and one for the error handler, both
     * ending in the base class's ensureContentIsVisible.
     */
    override fun ensureCardContentIsVisible() {
        ensureContentIsVisible()
    }

    override fun doEnsureCardContentIsVisible() = ensureCardContentIsVisible()

    /**
     * Hides all four header icons so only the ones the presenter turns back on stay visible.
     * Making the stub visible inflates it on first use, which runs the inflate listener from init
     * and assigns headerIconsLayoutBinding before the lines below read it.
     */
    private fun resetHeaderIcons() {
        baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.VISIBLE
        headerIconsLayoutBinding.thermostatHeaderRtsIcon.visibility = View.GONE
        headerIconsLayoutBinding.thermostatHeaderIssueIcon.visibility = View.GONE
        headerIconsLayoutBinding.thermostatHeaderWarningIcon.visibility = View.GONE
        headerIconsLayoutBinding.thermostatHeaderEventTransparencyIcon.visibility = View.GONE
    }

    /**
     * Each header icon is shown only in the new thermostat UI; with the flag off, the calls leave
     * the icons hidden by resetHeaderIcons.
     */
    override fun displayTemperatureSensorHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            headerIconsLayoutBinding.thermostatHeaderRtsIcon.visibility = View.VISIBLE
        }
    }

    override fun displayMalfunctionHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            headerIconsLayoutBinding.thermostatHeaderIssueIcon.visibility = View.VISIBLE
        }
    }

    override fun displayRedThermostatEventHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            headerIconsLayoutBinding.thermostatHeaderWarningIcon.visibility = View.VISIBLE
        }
    }

    override fun displayEventTransparencyHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            headerIconsLayoutBinding.thermostatHeaderEventTransparencyIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Retry for an incremental failure is the base card's ordinary retry button.
     */
    override fun showIncrementalRetryButton() {
        showRetryButton()
    }

    override fun reportThermostatMetricEventEnded(bundle: Bundle?) {
        reportMetricEventEnded(bundle)
    }

    /**
     * Builds the temperature-mode opt-out dialog for the first event transparency item of the
     * thermostat at the given position. The bundle is stored under "extra_args" in the dialog's
     * arguments, and 10030 is the request code handled in onDialogFinished.
     */
    override fun launchEventTransparencyOptOutDialog(position: Int, temperatureMode: Int, bundle: Bundle?) {
        val dialog = ThermostatUtils.buildThermostatOptOutEventTransparencyModeDialog(
            this,
            10030,
            thermostatPresentables[position].eventTransparencyList[0],
            temperatureMode,
        ).apply {
            // arguments may be null, and then the bundle is not attached.
            arguments?.putBundle("extra_args", bundle)
        }
        showFragmentDialog(dialog)
    }

    /**
     * Routes dialog results by request code: 0, 1 and 2 come from the setting sheets opened by a
     * page, 3 from the malfunction sheet, and 10030 and 10020 from the two opt-out dialogs. In
     * each branch that checks it, a result code of 1 is the one that applies the choice.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        when (requestCode) {
            // Programming mode action sheet
            0 -> {
                if (resultCode == 1) {
                    // The presenter handles the selection first. Then the flag is added so that
                    // updateThermostats writes the chosen setting id into the presentable's
                    // programmingMode, using the presenter's current presentables.
                    presenter.onThermostatProgrammingModeSelected(thermostatPresentables, intent)
                    intent.putExtra(
                        "USER_DESIRED_THERMOSTAT_SCHEDULE_SETTING",
                        true,
                    )
                    updateThermostats(
                        presenter.currentThermostatPresentables,
                        intent,
                    )
                }
            }
            // Temperature mode action sheet
            1 -> {
                if (resultCode == 1) {
                    // The opt-out flag passed here is the one recorded when this sheet was opened,
                    // so the presenter can decide whether to ask about opting out before applying
                    // the mode.
                    presenter.onThermostatTemperatureModeSelected(
                        thermostatPresentables,
                        intent,
                        shouldShowOptOutDialog,
                    )
                }
            }
            // Fan mode action sheet
            2 -> {
                if (resultCode == 1) {
                    // Same order as the programming branch, but the flag makes updateThermostats
                    // write the fan mode, with ON_1_HOUR turned into ON_HIGH.
                    presenter.onThermostatFanModeSelected(thermostatPresentables, intent)
                    intent.putExtra(
                        "USER_DESIRED_THERMOSTAT_FAN_MODE_SETTING",
                        true,
                    )
                    updateThermostats(
                        presenter.currentThermostatPresentables,
                        intent,
                    )
                }
            }

            // Malfunction action sheet
            3 -> {
                // Shows the page whose index the malfunction sheet returns, or page 0 when it
                // returns none; the result code is not checked.
                viewPager2?.currentItem = intent.getIntExtra(
                    "EXTRA_ACTION_SHEET_CURRENT_PAGE",
                    0,
                )
            }

            // Temperature mode opt-out dialog
            10030 -> {
                if (resultCode == 1) {
                    // The flag is cleared before applying the mode, and this call omits it, so the
                    // opt-out question is not asked again for this choice.
                    shouldShowOptOutDialog = false
                    presenter.onThermostatTemperatureModeSelected(
                        thermostatPresentables,
                        intent,
                    )
                }
            }

            // Setpoint opt-out dialog
            10020 -> {
                // The result is passed on only when the returned "extra_args" bundle holds an
                // event transparency command; with no bundle or no command, nothing happens.
                val bundle = intent.getBundleExtra("extra_args")
                bundle?.let {
                    BundleCompat.getParcelable(it, "EXTRA_EVENT_TRANSPARENCY_COMMAND", Parcelable::class.java)
                }.also {
                    if (it != null) {
                        // The result code goes to the page now shown, which treats 1 as confirm
                        // and any other code as cancel.
                        pagerAdapter?.forwardDialogFinishedResult(resultCode)
                    }
                }
            }
        }
    }

    /**
     * Contract every pager page must meet: besides the CardPagerPage basics, it handles the
     * setpoint opt-out answer and releases its presenter on teardown.
     */
    interface ThermostatPagerPage : CardPagerPage<ThermostatPresentable> {
        fun onOptOutConfirmButtonPressed()
        fun onOptOutCancelButtonPressed()
        fun tearDown()
    }

    /**
     * Pager adapter whose pages are kept in the base adapter's pages map. Dialog results reach a
     * page as Int payloads on a targeted item change.
     */
    private inner class ThermostatPagerAdapter(
        items: List<ThermostatPresentable>,
    ) : BaseCardAdapter<ThermostatPresentable>(items) {

        /**
         * Left empty because all binding is done in the payload overload below, which RecyclerView
         * uses when binding.
         */
        override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
            // Do nothing
        }

        override fun onBindViewHolder(
            holder: ViewPagerCardViewHolder,
            position: Int,
            payloads: List<Any>,
        ) {
            // The page for this position comes from the base adapter; the cast holds because
            // createPageForItem only makes ThermostatPagerPage instances.
            val thermostatPagerPage = getPageForItem(
                holder.itemView.context,
                position,
            ) as ThermostatPagerPage

            // Only Int payloads are read, each being a forwarded result code: 1 confirms the
            // opt-out and any other code, such as 0, cancels it. A normal bind has no payloads, so
            // no opt-out handler runs.
            payloads.filterIsInstance<Int>().forEach { resultCode ->
                if (resultCode == 1) {
                    thermostatPagerPage.onOptOutConfirmButtonPressed()
                } else {
                    thermostatPagerPage.onOptOutCancelButtonPressed()
                }
            }

            // The page is bound after the payload is handled, so the holder shows the page in its
            // updated state.
            holder.onBindViewHolder(thermostatPagerPage, position)
        }

        override fun createPageForItem(context: Context, item: ThermostatPresentable): ThermostatPagerPage {
            return ThermostatContentPagerPage(alarmApplication, activity, item)
        }

        /**
         * Releases the presenter of every page created so far; pages are skipped if they are not
         * ThermostatPagerPage.
         */
        fun tearDownAllPages() {
            pages.values.forEach { page ->
                (page as? ThermostatPagerPage)?.tearDown()
            }
        }

        /**
         * Uses the result code as the change payload for the current pager item only; with no
         * pager, the result is dropped.
         */
        fun forwardDialogFinishedResult(resultCode: Int) {
            viewPager2?.let { viewPager ->
                notifyItemChanged(viewPager.currentItem, resultCode)
            }
        }
    }

    /**
     * One thermostat's page: its own presenter plus a state adapter that drives either the V1 or
     * V2 device view. It also serves as that view's state change listener and as the click
     * listener for pending commands.
     */
    inner class ThermostatContentPagerPage(
        alarmApplication: AlarmApplication,
        fragmentActivity: BaseAlarmFragmentActivity,
        thermostat: ThermostatPresentable,
    ) : AlarmMVPCardContent<ThermostatClient, ThermostatView, ThermostatPresenter>(
        alarmApplication,
        fragmentActivity,
    ), ThermostatPagerPage,
        ThermostatView,
        ThermostatStateChangeListener,
        CardClickListener<PendingThermostatCommand> {
        /**
         * The page's view is the base content's mView, set up in init.
         */
        override fun getPage() = mView

        /**
         * Chosen once in init and kept for the page's life; the action sheets read their current
         * values and supported lists from it.
         */
        private val thermostatStateAdapter: BaseThermostatStateAdapter

        /**
         * Fixed at construction; it identifies this page's presenter, key, requests, action sheets
         * and setup wizard.
         */
        private val deviceId = thermostat.id

        init {
            if (NewThermostatUiEnabled.value) {
                val impl = ThermostatDeviceViewV2Impl(context, this)
                // The V2 adapter gets a request builder tied to both the customer and this device,
                // along with the polling manager, so it can send commands for this thermostat.
                val stateAdapterV2 = ThermostatStateAdapterV2(
                    impl,
                    thermostat,
                    mAlarmApplication,
                    uberPollingManager,
                    multiSystemAccessManager,
                    ThermostatRequestBuilderImpl(
                        selectedCustomerId,
                        deviceId,
                    ),
                )
                thermostatStateAdapter = stateAdapterV2
                // The view is set up before presenter.onStart at the end of init, so the presenter
                // starts with its view in place.
                setup(impl.context, impl)
                impl.setControlBarClickListeners(this)
                impl.setEventStatusClickListener(this)
                // Card clicks are only wired up when the V2 adapter reports itself enabled.
                if (stateAdapterV2.isEnabled) {
                    stateAdapterV2.setCardClickListener(this)
                }
            } else {
                val impl = ThermostatDeviceViewV1Impl(context, this)
                thermostatStateAdapter = ThermostatStateAdapterV1(
                    impl,
                    thermostat,
                    mAlarmApplication,
                    MultiSystemAccessManager(),
                )
                setup(impl.context, impl)
            }

            presenter.onStart()
        }

        /**
         * Each page's presenter is created for this page's device id and the dashboard location
         * name.
         */
        override fun createPresenter(): ThermostatPresenter = ThermostatPresenterImpl(
            mAlarmApplication,
            deviceId,
            DashboardScreen.locationName,
        )

        /**
         * Called by the pager adapter when its pages are discarded or the card is destroyed.
         */
        override fun tearDown() {
            mPresenterManager?.detachFromView()
            mPresenterManager?.destroy()
        }

        override fun cardClicked(data: PendingThermostatCommand?) {
            // A click with no thermostats does nothing. A click when any thermostat is in
            // malfunction tries the offline sheet, and that sheet opens only if the thermostat now
            // shown is one of them.
            if (thermostatPresentables.isNullOrEmpty()) {
                return
            }
            if (thermostatPresentables.any { it.isInMalfunction }) {
                showThermostatOfflineActionSheet()
            }
        }
        override fun showThermostatView() {}

        override fun dismiss() {}

        override fun <T : BaseRequest<*>?> onNoConnection(request: T) {}

        override fun refresh() {}

        override fun refresh(item: ThermostatPresentable) {}

        override fun updateThermostatView(thermostatItem: ThermostatPresentable) {
            thermostatStateAdapter.setThermostat(thermostatItem)
        }

        override fun setupButtonPressed() {
            // Records the setup wizard launch, then opens the wizard for this device, passing the
            // id as "THERMOSTAT_ID".
            ADCAnalyticsUtils.feature(
                "Thermostats",
                "Dashboard",
                "Launch Dreamstat Setup Wizard",
            )
            val setupWizardFragment = WebViewSetupWizardFragment()
            setupWizardFragment.arguments = Bundle().apply {
                putInt("THERMOSTAT_ID", deviceId)
            }
            startNewFragment(setupWizardFragment, true, true)
        }

        fun showThermostatProgrammingSettingActionSheet() {
            // The sheet opens with the adapter's current programming mode preselected; request
            // code 0 brings its result back to the programming branch of onDialogFinished.
            val presenter = ThermostatProgrammingSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getProgrammingModeList(context),
                ThermostatActionSheetUtils.getSelectedProgrammingModeIndex(
                    thermostatStateAdapter.programmingMode,
                ),
                deviceId,
            )
            val actionSheetDialog = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                0,
                deviceId,
            ).getActionSheetDialog(presenter)
            showFragmentDialog(actionSheetDialog)
        }

        fun showThermostatModeSettingActionSheet() {
            // Saved on the card, not the page, because the sheet's result is handled by the card's
            // onDialogFinished under request code 1.
            shouldShowOptOutDialog = thermostatStateAdapter.shouldShowEventTransparencyOptOutModeDialog()

            val supportedTemperatureModeList = thermostatStateAdapter.supportedTemperatureModeList
            // Only the modes this thermostat supports are listed, and the preselected index is
            // looked up within that same list.
            val presenter = ThermostatModeSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getTemperatureModeList(context, supportedTemperatureModeList),
                ThermostatActionSheetUtils.getSelectedTemperatureModeIndex(
                    thermostatStateAdapter.temperatureMode,
                    supportedTemperatureModeList,
                ),
            )
            val actionSheetDialog = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                1,
                deviceId,
            ).getActionSheetDialog(presenter)
            showFragmentDialog(actionSheetDialog)
        }

        fun showThermostatFanSettingActionSheet() {
            // The fan list joins plain modes and modes with a duration, and the preselected index
            // uses both lists; request code 2 routes the result back to the fan branch.
            val presenter = ThermostatFanSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getFanModeList(
                    context,
                    thermostatStateAdapter.getSupportedFanModeList(),
                    thermostatStateAdapter.getSupportedFanModeAndDurationList(),
                ),
                ThermostatActionSheetUtils.getSelectedFanModeIndex(
                    thermostatStateAdapter.currentFanMode,
                    thermostatStateAdapter.getSupportedFanModeList(),
                    thermostatStateAdapter.getSupportedFanModeAndDurationList(),
                ),
            )
            val actionSheetDialog = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                2,
                deviceId,
            ).getActionSheetDialog(presenter)
            showFragmentDialog(actionSheetDialog)
        }

        fun onEventStatusPillClicked(
            statusType: ThermostatEventStatusTypeEnum,
            activeEventTransparencyItem: ThermostatEventTransparencyItem,

        ) {
            presenter.onEventStatusPillClicked(statusType, activeEventTransparencyItem)
        }

        override fun launchEventTransparencyDetailsFragment(item: ThermostatEventTransparencyItem) {
            startNewFragment(
                ThermostatEventTransparencyDetailsFragment.newInstance(item),
                true,
                true,
            )
        }

        override fun onEventTransparencyDetailsClicked(item: ThermostatEventTransparencyItem) {
            this.presenter.onEventTransparencyBannerClicked(item)
        }

        override fun onEventTransparencyOptOutCommandClicked(command: ThermostatEventTransparencyCommand) {
            this.presenter.onEventTransparencyOptOutCommandClicked(command)
        }

        override fun launchEmberHvacDashboard() {
            // Opens the HVAC dashboard web view for this device, passing the device id as a
            // string.
            val fragment = EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_HVAC_DASHBOARD,
                deviceId.toString(),
                R.string.system_performance,
                "",
                R.string.thermostat,
                true,
                false,
            )
            startNewFragment(fragment, true)
        }

        override fun onTargetTempButtonClicked(phraseToSpeak: String) {
            // The phrase is read aloud through the base content's speak.
            speak(phraseToSpeak)
        }

        override fun glyphIconPressed() {
            // Records the icon tap, then opens the full thermostats screen.
            ADCAnalyticsUtils.feature(
                "Thermostats",
                "Dashboard",
                "Tapped On Icons",
            )
            startNewFragment(
                ThermostatsFragment(),
                true,
                true,
            )
        }

        override fun getViewMetricLocation() = "Dashboard"

        /**
         * The progress indicator is shown only for the V1 UI; in both UIs the command is passed to
         * the presenter.
         */
        override fun onTempCommandFired(requestAndState: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>) {
            if (!NewThermostatUiEnabled.value) {
                showProgressIndicator(false)
            }
            presenter.onTempCommandFired(requestAndState)
        }

        /**
         * Both opt-out answers arrive from the pager adapter's payload handling and are passed
         * straight to this page's presenter.
         */
        override fun onOptOutConfirmButtonPressed() {
            presenter.onOptOutConfirmButtonPressed()
        }

        override fun onOptOutCancelButtonPressed() {
            presenter.onOptOutCancelButtonPressed()
        }

        override fun onOptOutCommandConfirmed(command: ThermostatEventTransparencyCommand) {
            // The confirmed opt-out command is applied through the state adapter, which owns the
            // device view.
            thermostatStateAdapter.optOutCommandConfirmed(command)
        }

        override fun showSetpointOptOutConfirmationView(command: ThermostatEventTransparencyCommand) {
            // The dialog is built with the card as the target and request code 10020, so its
            // result lands in the card's setpoint branch and is then sent back to the page now
            // shown.
            showFragmentDialog(
                ThermostatUtils.buildThermostatOptOutEventTransparencySetpointDialog(
                    this@CardThermostatsLayout,
                    10020,
                    command,
                ),
            )
        }

        override fun getPresenterKey(): String {
            // Appending the device id gives each page its own presenter key; pages for devices 12
            // and 34 get keys ending in 12 and 34 instead of sharing one.
            return super.getPresenterKey() + deviceId
        }

        private fun showThermostatOfflineActionSheet() {
            // The shown page's presentable is found by the pager's current position, not by this
            // page's device id.
            val currentThermostatPresentable = viewPager2?.let {
                thermostatPresentables[it.currentItem]
            }
            currentThermostatPresentable?.let { thermostatPresentable ->
                if (thermostatPresentable.isInMalfunction) {
                    val factory = ThermostatMalfunctionActionSheetFactory(
                        alarmApplication,
                        listenerTag,
                        3,
                        getViewMetricLocation(),
                    )
                    val presenter = ThermostatMalfunctionActionSheetPresenter(
                        alarmApplication,
                        multiSystemAccessManager,
                        requestProcessor,
                        ThermostatRequestBuilderDependencyProvider(),
                        thermostatPresentables.filter {
                            it.isInMalfunction
                        }.indexOf(thermostatPresentable),
                        thermostatPresentables,
                    )
                    showFragmentDialog(factory.getActionSheetDialog(presenter))
                }
            }
        }
    }

    internal companion object
}
