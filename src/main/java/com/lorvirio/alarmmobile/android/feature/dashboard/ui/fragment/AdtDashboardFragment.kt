package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClientImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.util.IncrementalDashboardFeatureManagerImpl
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightDialogFragment
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightGroupDialogFragment
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The home screen of the main activity: the dashboard of cards for the selected system, in
 * dashboard order. A card is shown when the user may see it and it has data; each card's delegate
 * lives as long as the dashboard and gets the responses and dialog results meant for its card.
 * The dashboard client loads the dashboard and reports its reply and those of the cards' commands.
 */
class AdtDashboardFragment : AlarmFragment(R.layout.adt_dashboard_fragment), DashboardFragmentHost,
    DashboardCardDelegateHelper, AlarmClient.AlarmClientListener {

    private val multiSystemAccessManager = MultiSystemAccessManager()

    private val cards: List<DashboardCard> by lazy {
        DashboardFragmentUtils.getDashboardCards(alarmApplication, IncrementalDashboardFeatureManagerImpl, multiSystemAccessManager)
    }

    private val dashboardClient: DashboardClient by lazy {
        DashboardClientImpl(alarmApplication, RequestProcessor(), this, alarmApplication.uberPollingManager)
    }

    private val shownLayouts = LinkedHashMap<DashboardCard, AlarmCardLayout<*>>()

    /**
     * The card the open dialog reports to.
     */
    private var dialogTargetCard: String? = null

    private lateinit var cardsContainer: LinearLayout
    private lateinit var noCardsText: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cardsContainer = view.findViewById(R.id.dashboard_cards_container)
        noCardsText = view.findViewById(R.id.dashboard_no_cards_text)
        swipeRefresh = view.findViewById(R.id.dashboard_swipe_refresh)
        dialogTargetCard = savedInstanceState?.getString(DIALOG_TARGET_CARD)
        super.onViewCreated(view, savedInstanceState)
        showCards()
        // A web view opened for a card names it in its close result; the card's delegate takes it.
        parentFragmentManager.setFragmentResultListener("WEB_VIEW_FRAGMENT_RESULT_KEY", this) { _, result ->
            result.getString("EXTRA_WEBVIEW_TARGET_CARDTYPE")?.let { card ->
                cards.forEach { it.getDelegate(alarmApplication, this)?.onWebViewResult(WebViewAppCodeEnum.CLOSE, "", card, result) }
            }
        }
        if (savedInstanceState == null && !requireActivity().intent.getBooleanExtra(DASHBOARD_REQUEST_WAS_MADE, false)) {
            requestDashboard(false)
        }
    }

    /**
     * Asks the backend for the dashboard of the selected system; its reply fills the cards' data.
     * [forceRefresh] asks for fresh device states.
     */
    private fun requestDashboard(forceRefresh: Boolean) {
        dashboardClient.doGetDashboardRequest(selectedCustomerId, forceRefresh)
    }

    override fun onStart() {
        super.onStart()
        dashboardClient.registerAsDelegate()
    }

    override fun onStop() {
        dashboardClient.unregisterFromDelegates()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DIALOG_TARGET_CARD, dialogTargetCard)
    }

    override fun onDestroyView() {
        cardsContainer.removeAllViews()
        shownLayouts.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        cards.forEach { it.clearDelegate() }
        super.onDestroy()
    }

    /**
     * Lays out, in dashboard order, the cards the user may see that have data. A card the user may
     * move shows only when the user picked it for the dashboard (the others are the devices card's
     * tiles), in the order of the user's card settings. When the same cards are to show and [renew]
     * is given, only the cards it names are laid out again (the others keep their layouts).
     */
    private fun showCards(renew: Set<DashboardCard>? = null) {
        val settings = alarmApplication.getCachedResponse(GetDashboardCardSettingsResponse::class.java)
            ?.dashboardCardSettingsList.orEmpty()
        val toShow = inDashboardOrder(settings).filter {
            multiSystemAccessManager.hasSufficientPermissions(it.getPermissionsChecker()) &&
                it.shouldShowCard(alarmApplication) && !isLeftToTiles(it, settings)
        }
        if (renew != null && toShow == shownLayouts.keys.toList()) {
            toShow.filter { it in renew }.forEach { card ->
                val index = cardsContainer.indexOfChild(shownLayouts[card])
                cardsContainer.removeViewAt(index)
                addCard(card, index)
            }
            return
        }
        cardsContainer.removeAllViews()
        shownLayouts.clear()
        toShow.forEach { addCard(it, -1) }
        updateNoCardsText()
    }

    private fun addCard(card: DashboardCard, index: Int) {
        val layout = card.createLayout(alarmActivity, this, alarmApplication, multiSystemAccessManager).inflateCard()
        layout.id = card.containerId
        cardsContainer.addView(layout, index)
        shownLayouts[card] = layout
        card.getDelegate(alarmApplication, this)?.onDashboardCardAttached(layout)
    }

    private fun isReorderable(card: DashboardCard) = card is ReorderableCard && !DashboardFragmentUtils.isCardFixedToTop(card)

    /**
     * The cards with the movable ones in the order of [settings]; cards it does not name keep their
     * default order after those it does.
     */
    private fun inDashboardOrder(settings: List<DashboardCardListItem>): List<DashboardCard> {
        val position = settings.withIndex().associate { (index, item) -> item.cardType to index }
        val movable = cards.filter(::isReorderable)
            .sortedBy { position[(it as ReorderableCard).getCardTypeEnum()] ?: Int.MAX_VALUE }
            .iterator()
        return cards.map { if (isReorderable(it)) movable.next() else it }
    }

    private fun isLeftToTiles(card: DashboardCard, settings: List<DashboardCardListItem>) =
        isReorderable(card) && settings.any {
            it.cardType == (card as ReorderableCard).getCardTypeEnum() && it.isUserEditable && !it.isSelected
        }

    private fun updateNoCardsText() {
        noCardsText.visibility = if (shownLayouts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun canRefresh(): Boolean = true

    override fun getRefreshableView(): SwipeRefreshLayout = swipeRefresh

    override fun onRefresh() {
        showCards()
        requestDashboard(true)
    }

    override fun showBackArrow(): Boolean = false

    // ----- DashboardFragmentHost -----

    override fun getListenerTag(): String = tag ?: javaClass.canonicalName.orEmpty()

    override fun onCardHidden(dashboardCard: DashboardCard) {
        shownLayouts.remove(dashboardCard)?.let { cardsContainer.removeView(it) }
        updateNoCardsText()
    }

    // ----- DashboardCardDelegateHelper -----

    override fun showFragmentDialog(dialogFragment: DialogFragment, targetCardTag: String?) {
        dialogTargetCard = targetCardTag
        showFragmentDialog(dialogFragment)
    }

    // ----- results and updates for the cards -----

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        val targetCard = dialogTargetCard.orEmpty()
        dialogTargetCard = null
        cards.forEach { it.getDelegate(alarmApplication, this)?.onDialogFinished(requestCode, resultCode, data, targetCard) }
        shownLayouts.filterKeys { it.getTag() == targetCard }.values
            .forEach { it.onDialogFinished(requestCode, resultCode, data ?: Intent()) }
        LightDialogFragment.chosenLight(alarmApplication, data)?.let { dashboardClient.doTurnLightOnOffWithDimming(selectedCustomerId, it) }
        LightGroupDialogFragment.chosenLights(alarmApplication, data).forEach { dashboardClient.doTurnLightOnOffWithDimming(selectedCustomerId, it) }
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        cards.any { it.getDelegate(alarmApplication, this)?.isUpdateRelevant(requestClassName) == true }

    /**
     * Hands the response to the delegates it concerns, then lays out again the cards it concerns,
     * or all of them when it gave a card data or took it away (or is a new dashboard).
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        val requestClass = extras?.getString("REQUEST_CLASS")
        val concerned = cards.filter { it.getDelegate(alarmApplication, this)?.isUpdateRelevant(requestClass) == true }
        concerned.forEach { it.getDelegate(alarmApplication, this)?.handleUpdate(response, extras ?: Bundle()) }
        showCards(renew = concerned.toSet().takeIf { requestClass != DashboardRequest::class.java.canonicalName })
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {
        if (request is DashboardRequest) clearRefreshing()
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        if (request is DashboardRequest) clearRefreshing()
        super.onNoConnection(request)
    }

    // ----- the dashboard client's reports -----

    /**
     * The dashboard or a card's command came back: the cards may have gained or lost data.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle) {
        if (!isAdded) return
        clearRefreshing()
        showCards()
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle) = onUpdate(response, bundle)

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle) = Unit

    override fun onPollingStarted(bundle: Bundle) = Unit

    override fun onRequestFinished(bundle: Bundle) = Unit

    companion object {
        private const val DIALOG_TARGET_CARD = "DIALOG_TARGET_CARD"

        /** MainActivity's extra: the login already asked for the dashboard. */
        private const val DASHBOARD_REQUEST_WAS_MADE = "DASHBOARD_REQUEST_WAS_MADE"

        @JvmStatic
        fun newInstance(): AdtDashboardFragment = AdtDashboardFragment()
    }
}
