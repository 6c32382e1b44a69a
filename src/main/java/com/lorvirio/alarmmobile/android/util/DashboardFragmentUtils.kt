package com.lorvirio.alarmmobile.android.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlDashboardCard
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment.AlarmAssessmentDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.alarms.AlarmsDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientCareReceiverFeelingDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard.AmbientErrorDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.cameraarming.CameraArmingDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelVerifyAlarmDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelVerifyAlarmPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.CancelVerifyVideoDashboardCard
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDashboardCard
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment.DevicesDashboardCard
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.card.HomeDocumentDashboardCard
import com.lorvirio.alarmmobile.android.feature.drone.card.DroneDashboardCard
import com.lorvirio.alarmmobile.android.feature.energy.ui.fragment.EnergyDashboardCard
import com.lorvirio.alarmmobile.android.feature.eventmessage.fragment.EventMessageDashboardCard
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.FogShieldDashboardCard
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment.GlobalPresenceDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDashboardCard
import com.lorvirio.alarmmobile.android.feature.intercom.provider.CardIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.IntercomDashboardCard
import com.lorvirio.alarmmobile.android.feature.lights.ui.LightsDashboardCard
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card.NoiseMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.NoonlightDashboardCard
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment.SBTemperatureMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWADashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.StandalonePanicDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.support.view.SupportDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment.SystemRemindersDashboardCard
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment.TemperatureSensorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsDashboardCard
import com.lorvirio.alarmmobile.android.feature.toprecommendation.view.TopRecommendationDashboardCard
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.IssuesDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2DashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.weather.WeatherDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment.WifiDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ActionSetDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.AddCardsDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.BusinessHourDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.DoorbellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.MyDealerDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.NoCardsContactSupportCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.SensorsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.UpsellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
// absent until its part lands: import com.lorvirio.alarmmobile.android.fragment.WellnessDashboardCard
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioDashboardCard
import com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard.ElevatorsDashboardCard
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.TaskListDashboardCard
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import kotlin.Pair

/**
 * Stateless holder of the dashboard card helpers. The top-fixed card list here must stay in step
 * with isCardFixedToTop.
 */
object DashboardFragmentUtils {

    /**
     * Builds the full list of dashboard cards: the cards fixed to the top, the reorderable cards,
     * then the cards shown at the bottom.
     */
    @JvmStatic
    fun getDashboardCards(
        alarmApplication: AlarmApplication,
        dashboardFeatureManager: IncrementalDashboardFeatureManager?,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): ArrayList<DashboardCard> {
        // A new list and new card instances are made on every call, so callers never share card
        // objects between calls.
        val cards = ArrayList<DashboardCard>()
        // The order of the three blocks is the dashboard order: top-fixed cards first, then
        // reorderable cards, then bottom cards.
        addTopFixedCards(cards, alarmApp = alarmApplication, multiSystemAccessManager = multiSystemAccessManager)
        addReorderableDashboardCards(
            cards,
            application = alarmApplication,
            dashboardFeatureManager = dashboardFeatureManager,
            multiSystemAccessManager = multiSystemAccessManager
        )
        addBottomCards(cards, multiSystemAccessManager = multiSystemAccessManager)
        return cards
    }

    private fun addTopFixedCards(
        cards: ArrayList<DashboardCard>,
        alarmApp: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) {
        // Every class listed here must also be listed in isCardFixedToTop, or that card will be
        // treated as reorderable.
        cards.addAll(
            @Suppress("DEPRECATION")
            arrayListOf(
                // absent until its part lands: AlarmsDashboardCard(),
                AlarmAssessmentDashboardCard(),
                CancelVerifyVideoDashboardCard(),
                CancelVerifyAlarmDashboardCard(CancelVerifyAlarmPreferenceAdapter(alarmApp.context)),
                // absent until its part lands: SWADashboardCard(),
                IssuesDashboardCard(alarmApp),
                // absent until its part lands: BusinessHourDashboardCard(),
                TopRecommendationDashboardCard(multiSystemAccessManager),
                // absent until its part lands: AmbientSettingsDashboardCard(alarmApp, AmbientInjectorUtils()),
                // absent until its part lands: AmbientErrorDashboardCard(),
                TaskListDashboardCard()
            )
        )
    }

    private fun addReorderableDashboardCards(
        cards: ArrayList<DashboardCard>,
        application: AlarmApplication,
        dashboardFeatureManager: IncrementalDashboardFeatureManager?,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) {
        // List order is the default order of the reorderable section. Most cards take
        // dashboardFeatureManager, which may be null.
        cards.addAll(
            @Suppress("DEPRECATION")
            arrayListOf(
                // absent until its part lands: CameraArmingDashboardCard(),
                // absent until its part lands: SensorsDashboardCard(dashboardFeatureManager),
                ActionSetDashboardCard(dashboardFeatureManager),
                SecurityDashboardCard(dashboardFeatureManager),
                // absent until its part lands: ImageSensorDashboardCard(dashboardFeatureManager),
                LocksDashboardCard(dashboardFeatureManager),
                GarageDoorsDashboardCard(dashboardFeatureManager),
                GatesDashboardCard(dashboardFeatureManager),
                DroneDashboardCard(dashboardFeatureManager),
                VideoDashboardCard(dashboardFeatureManager),
                BusinessActivityAnalyticsDashboardCard(application, dashboardFeatureManager, multiSystemAccessManager),
                // absent until its part lands: StandalonePanicDashboardCard(multiSystemAccessManager),
                // absent until its part lands: DoorbellDashboardCard(dashboardFeatureManager),
                LightsDashboardCard(dashboardFeatureManager),
                // absent until its part lands: SwitchesDashboardCard(dashboardFeatureManager),
                ThermostatsDashboardCard(dashboardFeatureManager),
                SBTemperatureMonitorsDashboardCard(dashboardFeatureManager),
                // absent until its part lands: NoiseMonitorsDashboardCard(dashboardFeatureManager),
                // absent until its part lands: WeatherDashboardCard(dashboardFeatureManager),
                EnergyDashboardCard(),
                // absent until its part lands: SupportDashboardCard(),
                IrrigationDashboardCard(dashboardFeatureManager),
                // absent until its part lands: WellnessDashboardCard(dashboardFeatureManager),
                // absent until its part lands: UpsellDashboardCard(),
                // absent until its part lands: MyDealerDashboardCard(),
                CarsDashboardCard(dashboardFeatureManager),
                AccessControlDashboardCard(dashboardFeatureManager),
                AudioDashboardCard(dashboardFeatureManager),
                TemperatureSensorsDashboardCard(dashboardFeatureManager),
                // absent until its part lands: SystemRemindersDashboardCard(dashboardFeatureManager),
                // absent until its part lands: DailySummaryDashboardCard(dashboardFeatureManager),
                EventMessageDashboardCard(),
                // absent until its part lands: SolarDashboardCard(dashboardFeatureManager),
                ShadesDashboardCard(dashboardFeatureManager),
                // absent until its part lands: WaterV2DashboardCard(dashboardFeatureManager),
                IntercomDashboardCard(CardIntercomDependencyProvider(), multiSystemAccessManager),
                AmbientCareGiverDashboardCard(multiSystemAccessManager),
                // absent until its part lands: AmbientCareReceiverFeelingDashboardCard(),
                // absent until its part lands: GlobalPresenceDashboardCard(),
                // absent until its part lands: WifiDashboardCard(),
                NoonlightDashboardCard(dashboardFeatureManager),
                HomeDocumentDashboardCard(application),
                FogShieldDashboardCard(),
                ElevatorsDashboardCard()
            )
        )
    }

    /**
     * Cards shown at the bottom of the dashboard.
     */
    private fun addBottomCards(cards: ArrayList<DashboardCard>, multiSystemAccessManager: IMultiSystemAccessManager) {
        // These three always come last, after every reorderable card.
        @Suppress("DEPRECATION")
        cards.addAll(
            arrayListOf(
                // absent until its part lands: AddCardsDashboardCard(),
                // absent until its part lands: NoCardsContactSupportCard(),
                DevicesDashboardCard(multiSystemAccessManager)
            )
        )
    }

    /**
     * Cards that cannot be reordered and are fixed at the top of the dashboard.
     */
    fun isCardFixedToTop(card: DashboardCard): Boolean {
        // This is matched by type, not by position in the list. A card added to addTopFixedCards
        // but not here is not treated as fixed.
        return (false
        // absent until its part lands: return (card is AlarmsDashboardCard
                || card is AlarmAssessmentDashboardCard
                || card is CancelVerifyVideoDashboardCard
                || card is CancelVerifyAlarmDashboardCard
                // absent until its part lands: || card is SWADashboardCard
                || card is IssuesDashboardCard
                // absent until its part lands: || card is BusinessHourDashboardCard
                || card is TopRecommendationDashboardCard
                // absent until its part lands: || card is AmbientSettingsDashboardCard
                // absent until its part lands: || card is AmbientErrorDashboardCard
                || card is TaskListDashboardCard
                )
    }

    /**
     * Applies a given function to each editable dashboard card.
     * Returns true if there were editable cards, else returns false.
     */
    @JvmStatic
    fun forEachEditableDashboardCard(
        cards: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication,
        checkForSelected: Boolean,
        executeOnCard: (DashboardCardListItem) -> Unit
    ): Boolean {
        // This visits every card and does not stop at the first editable one, so executeOnCard
        // runs for all editable cards. An empty list returns false.
        var editableCardsExist = false
        for (card in cards) {
            if (isEditableCard(alarmApplication, card, checkForSelected)) {
                editableCardsExist = true
                executeOnCard(card)
            }
        }
        return editableCardsExist
    }

    fun doEditableCardsExist(
        dashboardCardSettingsResponse: GetDashboardCardSettingsResponse,
        alarmApplication: AlarmApplication
    ): Boolean {
        // With checkForSelected set to false, any editable card counts, whether or not it is
        // selected.
        return DashboardFragmentUtils.forEachEditableDashboardCard(
            dashboardCardSettingsResponse.dashboardCardSettingsList,
            alarmApplication,
            false
        )
        { }
    }

    fun noCardsShown(
        dashboardCardSettingsResponse: GetDashboardCardSettingsResponse,
        alarmApplication: AlarmApplication
    ): Boolean {
        // With checkForSelected set to true, only selected editable cards count. This returns true
        // when none is selected, including for an empty list.
        return !DashboardFragmentUtils.forEachEditableDashboardCard(
            dashboardCardSettingsResponse.dashboardCardSettingsList,
            alarmApplication,
            true
        )
        { }
    }

    fun eligibleDashboardCardPairsToTile(
        dashboardCardSettingsResponse: GetDashboardCardSettingsResponse,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        dashboardCardCache: DashboardCardCache
    ): List<Pair<ReorderableCard, AlarmFragment>> {
        // This overload takes the settings list out of the response and delegates.
        return eligibleDashboardCardPairsToTile(
            dashboardCardSettingsResponse.dashboardCardSettingsList,
            alarmApplication,
            multiSystemAccessManager,
            dashboardCardCache
        )
    }

    fun eligibleDashboardCardPairsToTile(
        dashboardCardSettingsList: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        dashboardCardCache: DashboardCardCache
    ): List<Pair<ReorderableCard, AlarmFragment>> {
        // The result is in the same order as dashboardCardSettingsList after filtering.
        return dashboardCardSettingsList
            .let {
                // Only editable, permitted, showable cards that have a tile icon get this far.
                filterEditableDashboardCards(
                    it,
                    alarmApplication,
                    multiSystemAccessManager,
                    dashboardCardCache
                )
            }
            .map { eligibleCard ->
                eligibleCard to dashboardCardCache.getDashboardCardFragment(eligibleCard.cardType)
            }.filterPairs()
            .filter { (shownCard, fragment) ->
                !(shownCard.isSelected && !fragment.shouldForceHide(alarmApplication))
            }
            .map { it.second to it.second.getFragmentToLaunch() }
            .filterPairs()
    }

    fun filterEditableDashboardCards(
        dashboardCardSettingsList: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        dashboardCardCache: DashboardCardCache
    ): ArrayList<DashboardCardListItem> {
        // Cards that are not user-editable are skipped before any cache lookup.
        val cardsEligibleToTile = ArrayList<DashboardCardListItem>()
        for (card in dashboardCardSettingsList) {
            if (card.isUserEditable) {
                val dashboardCardFragment = dashboardCardCache.getDashboardCardFragment(card.cardType)
                // The checks run in order and stop at the first failure. The null check must come
                // first because the later checks dereference the fragment.
                val canTileCard = dashboardCardFragment != null &&
                    multiSystemAccessManager.hasSufficientPermissions(dashboardCardFragment.getPermissionsChecker()) &&
                    dashboardCardFragment.shouldShowCard(alarmApplication) &&
                    dashboardCardFragment.getCardTileIcon() != -1
                if (canTileCard) {
                    cardsEligibleToTile.add(card)
                }
            }
        }
        return cardsEligibleToTile
    }

    /**
     * Will return true if there is at least one editable card.
     */
    @JvmStatic
    fun doEditableCardsExist(
        alarmApplication: AlarmApplication,
        dashboardCardSettingsList: List<DashboardCardListItem>,
        checkForSelected: Boolean
    ): Boolean {
        // Unlike forEachEditableDashboardCard, this stops at the first editable card.
        return dashboardCardSettingsList.firstOrNull { card: DashboardCardListItem ->
            isEditableCard(
                alarmApplication,
                card,
                checkForSelected
            )
        } != null
    }

    /**
     * A card counts as editable only if it is user-editable, has a cached fragment, passes the
     * permission check and shouldShowCard, and, when checkForSelected is set, is selected.
     */
    private fun isEditableCard(
        alarmApplication: AlarmApplication,
        card: DashboardCardListItem,
        checkForSelected: Boolean
    ): Boolean {
        if (card.isUserEditable) {
            // This uses DashboardCardCacheImpl and a new MultiSystemAccessManager directly, not
            // instances passed in, so callers cannot substitute them here.
            val dashboardCardFragment = DashboardCardCacheImpl.getDashboardCardFragment(card.cardType)
            if (dashboardCardFragment != null && MultiSystemAccessManager().hasSufficientPermissions(
                    dashboardCardFragment.getPermissionsChecker()
                )
            ) {
                if (dashboardCardFragment.shouldShowCard(alarmApplication) && (!checkForSelected || card.isSelected)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Starts optimization for each card and adds it to the given list.
     */
    fun addInitialCardsToShow(
        dashboardCards: MutableList<Any>,
        dashboardFragmentCards: List<DashboardCard>,
        context: Context
    ) {
        for (card in dashboardFragmentCards) {
            // Optimization is started before the card is added. Cards are added in the order of
            // dashboardFragmentCards.
            card.startOptimization(context)
            dashboardCards.add(card)
        }
    }
}
