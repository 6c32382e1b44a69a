/*
 * Drives the smart arming rules screen. It shows the cached rules list at once, refreshes it
 * through the client when the cache is stale, and gets every response back through onUpdate. Each
 * rules response renders one of two layouts: a legacy pair of wake-up and goodnight rules, or a
 * list of schedules, chosen by supportsMultipleSchedules. The smartArmingResponse field holds the
 * last rendered response and feeds the menu, the enabled-rule limit checks and the early UI
 * updates for toggles and deletes. Deletes and by-id toggle responses also change the rule list on
 * the application's cached response.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingSensorBasedPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.DeleteSmartArmingRuleResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateByIdResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * ruleTextColors supplies the primary and secondary description colours used by the legacy layout.
 * msaManager and requestProcessor default to new instances and are passed on to the base
 * presenter.
 */
class SmartArmingPresenterImpl(
    application: AlarmApplication,
    private val ruleTextColors: RuleTextColors,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<SmartArmingView, SmartArmingClient>(application, msaManager, requestProcessor),
    SmartArmingPresenter {

    /**
     * Null until the first rules response is handled. handleSmartArmingResponse replaces it, and
     * onDeleteDialogPositiveButtonClicked swaps its rule list in place.
     */
    private var smartArmingResponse: GetSmartArmingRulesResponse? = null

    override fun createClient(): SmartArmingClient {
        // Passes this presenter into the client along with the application and request processor.
        return SmartArmingClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        // Renders any cached rules first so the screen is not empty, then requests a refresh only
        // when the application reports the cache as stale. The loading indicator shown for that
        // refresh is hidden again in handleSmartArmingResponse.
        val smartArmingResponse = mAlarmApplication.getCachedResponse(
            GetSmartArmingRulesResponse::class.java
        )
        smartArmingResponse?.let { handleSmartArmingResponse(it) }

        if (mAlarmApplication.shouldRefreshCachedResponse(GetSmartArmingRulesResponse::class.java)) {
            view?.showLoading()
            doRefreshCalled()
        }
    }

    /**
     * Dispatches on the response type, and the first match returns. A rules response is used only
     * when isSuccess is true, so a failed one falls through all the casts and changes nothing
     * here. The other three types are handled whether or not they succeeded.
     */
    override fun <T : BaseResponse> onUpdate(response: T, originatingRequest: Bundle?) {
        // make sure to still honor and parent/delegating interface methods
        super.onUpdate(response, originatingRequest)

        if (response is GetSmartArmingRulesResponse && response.isSuccess) {
            handleSmartArmingResponse(response)
            return
        }

        (response as? UpdateSmartArmingRuleStateResponse)?.let {
            handleUpdateRuleStateResponse(response)
            return
        }

        (response as? UpdateSmartArmingRuleStateByIdResponse)?.let {
            handleUpdateRuleStateByIdResponse(response)
            return
        }

        (response as? DeleteSmartArmingRuleResponse)?.let {
            handleDeleteSmartArmingRuleResponse(response)
            return
        }
    }

    override fun prepareOptionsMenu() {
        // Stays false until a rules response has been stored.
        view?.setAddMenuButtonVisibility(smartArmingResponse?.supportsMultipleSchedules ?: false)
    }

    override fun doRefreshCalled() {
        // The result comes back through onUpdate as a GetSmartArmingRulesResponse.
        client?.doGetSmartArmingRulesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Legacy layout toggle: the request picks the rule by the isWakeUpRule flag, not by a rule id,
     * and its response triggers a full refresh.
     */
    override fun onWakeUpToggleButtonClicked(isChecked: Boolean) {
        client?.doUpdateRuleStateRequest(
            selectedCustomerId = mAlarmApplication.selectedCustomerId,
            isWakeUpRule = true,
            enabled = isChecked
        )
    }

    override fun onGoodnightToggleButtonClicked(isChecked: Boolean) {
        client?.doUpdateRuleStateRequest(
            selectedCustomerId = mAlarmApplication.selectedCustomerId,
            isWakeUpRule = false,
            enabled = isChecked
        )
    }

    override fun onWakeUpRuleClicked() {
        view?.launchWakeUpRuleConfigWebView()
    }

    override fun onGoodnightRuleClicked() {
        view?.launchGoodnightRuleConfigWebView()
    }

    override fun onViewLoaded() {
        view?.makeRulesReadOnly()
    }

    /**
     * Stores the response even when it is null, and then renders nothing. The add button alpha and
     * the schedules list both read the enabled-rule count from the response just stored.
     */
    private fun handleSmartArmingResponse(smartArmingResponse: GetSmartArmingRulesResponse?) {
        this.smartArmingResponse = smartArmingResponse
        smartArmingResponse?.let { response ->
            view?.apply {
                setLegacyUiVisibility(shouldShowLegacy = !response.supportsMultipleSchedules)
                setSchedulesUiVisibility(shouldShowSchedules = response.supportsMultipleSchedules)
                hideLoading()
                clearSwipeToRefreshView()
                setAddMenuButtonVisibility(response.supportsMultipleSchedules)
            }

            if (response.supportsMultipleSchedules) {
                view?.apply {
                    updateAddButtonAlpha(visible = !isAtEnabledRulesLimit())
                    updateSmartArmingSchedules(
                        rulesList = response.smartArmingRules,
                        headerText = response.description,
                        isReadOnly = isReadOnly(),
                        isAtEnabledRulesLimit = isAtEnabledRulesLimit()
                    )
                }
            } else {
                view?.updatePageDescription(response.description)
                // sort the rules so the disarm (wake up) rule is processed first
                response.smartArmingRules.sortedByDescending { it.isDisarm }
                    .forEach {
                        updateRulesViews(it, it.isDisarm)
                    }

                // Without write permission the rules are made read-only. Otherwise their click
                // events are set up.
                makeRulesReadOnlyIfShould(isReadOnly())
            }
        }
    }

    /**
     * Read-only exactly when the scheduled write permission check fails.
     */
    private fun isReadOnly() = !hasSufficientPermissions(SmartArmingScheduledWritePermissionChecker())

    /**
     * Counts enabled rules in the stored response, or 0 when no response is stored yet.
     */
    private fun getEnabledRulesCount() = smartArmingResponse?.smartArmingRules?.count { it.isEnabled } ?: 0

    /**
     * For example, with 50 enabled rules this is true and enabling more is blocked; with 49 it is
     * false.
     */
    private fun isAtEnabledRulesLimit() = getEnabledRulesCount() >= MAX_ENABLED_RULEs

    /**
     * Blocks only switching on a rule that is currently disabled. Switching off an enabled rule is
     * always allowed, even at the limit.
     */
    private fun shouldShowRuleLimitToast(smartArmingRuleItem: SmartArmingRuleItem) =
            !smartArmingRuleItem.isEnabled && isAtEnabledRulesLimit()

    /**
     * Does not patch the list locally; it reloads the whole list, then shows any backend error.
     */
    private fun handleUpdateRuleStateResponse(response: UpdateSmartArmingRuleStateResponse) {
        doRefreshCalled()
        showSnackBarIfErrorMessageExists(response)
    }

    /**
     * Replaces the entry whose ruleId equals formerRuleId with the item returned by the server,
     * then re-renders from the cached response.
     */
    private fun handleUpdateRuleStateByIdResponse(response: UpdateSmartArmingRuleStateByIdResponse) {
        val updatedRule = response.smartArmingRuleItem
        showSnackBarIfErrorMessageExists(response)
        // A success-less or malformed reply with no item falls back to a full refresh.
        if (updatedRule == null) {
            BaseLogger.w("Encountered null smartArmingRuleItem in UpdateSmartArmingRuleStateByIdResponse. Refreshing rules list.")
            doRefreshCalled()
            return
        }

        val cachedRuleResponse = mAlarmApplication.getCachedResponse(GetSmartArmingRulesResponse::class.java)
        // With nothing cached there is nothing to patch, and the screen keeps its early toggle
        // state until the next refresh.
        if (cachedRuleResponse != null) {
            val rules = cachedRuleResponse.smartArmingRules.toMutableList()
            val ruleIndex = rules.indexOfFirst { it.ruleId == response.formerRuleId }

            // Re-rendering the unchanged cache moves the early-toggled switch back to its stored
            // state.
            if (ruleIndex == -1) {
                BaseLogger.w("Unable to find UpdateSmartArmingRuleStateByIdResponse.formerRuleId in the cached response. Refreshing UI with existing cached response to reset the toggle to correct state.")
                handleSmartArmingResponse(cachedRuleResponse)
                return
            } else {
                rules[ruleIndex] = updatedRule
            }

            // Writes the patched list onto the object returned by getCachedResponse.
            // handleSmartArmingResponse then also makes this object the stored
            // smartArmingResponse.
            cachedRuleResponse.smartArmingRules = rules
            // no need to explicitly update the cache with this response, since we've already updated the cached model above
            handleSmartArmingResponse(cachedRuleResponse)
        }
    }

    /**
     * On success nothing is done, because the confirmed delete already removed the rule locally.
     * On failure, a refresh brings the rule back.
     */
    private fun handleDeleteSmartArmingRuleResponse(response: DeleteSmartArmingRuleResponse) {
        if (!response.isSuccess) {
            doRefreshCalled()
            showSnackBarIfErrorMessageExists(response)
        }
    }

    /**
     * A null or empty message shows nothing.
     */
    private fun showSnackBarIfErrorMessageExists(response: BaseMwsResponse) {
        response.errorMessage
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                view?.showBackendErrorSnackbar(it)
            }
    }

    /**
     * Default rules get the secondary colour and a create button instead of a toggle. Non-default
     * rules get the primary colour and the toggle. Sensor views are updated only when the sensor
     * description is not blank. Permission flags are checked again on each call.
     */
    private fun updateRulesViews(response: SmartArmingRuleItem, isGoodnightRule: Boolean) {
        val ruleTextDescriptionColor = if (response.isDefaultRule) {
            ruleTextColors.secondaryColor
        } else {
            ruleTextColors.primaryColor
        }

        if (isGoodnightRule) {
            // Apply wake up rule styles
            view?.apply {
                showWakeUpCreateRuleButton(show = response.isDefaultRule)
                showWakeUpRuleToggleButton(show = !response.isDefaultRule)
                enableWakeUpRule(isEnabled = response.isEnabled)
                updateWakeUpRuleScheduledViews(response.header, response.ruleDescription, getImage(response.ruleDescriptionIcon), hasSufficientPermissions(SmartArmingScheduledPermissionChecker()))
                if (!response.ruleSensorActivityDescription.isBlank()) {
                    updateWakeupRuleSensorViews(
                        response.ruleSensorActivityDescription,
                        getImage(response.ruleSensorIcon),
                hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                    )
                }
            }
        } else {
            // Apply goodnight rule styles
            view?.apply {
                showGoodnightCreateRuleButton(show = response.isDefaultRule)
                showGoodnightRuleToggleButton(show = !response.isDefaultRule)
                enableGoodnightRule(isEnabled = response.isEnabled)
                updateGoodnightRuleScheduledViews(
                    response.header,
                    response.ruleDescription,
                    getImage(response.ruleDescriptionIcon),
                    hasSufficientPermissions(SmartArmingScheduledPermissionChecker())
                )
                if (!response.ruleSensorActivityDescription.isBlank()) {
                    updateGoodnightRuleSensorViews(
                        response.ruleSensorActivityDescription,
                        getImage(response.ruleSensorIcon),
                        hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                    )
                }
            }
        }

        view?.toggleRuleTextColor(isGoodnightRule, ruleTextDescriptionColor)
    }

    /**
     * Maps the backend's integer icon id to an enum value, then to the image the presentable gives
     * for it.
     */
    private fun getImage(ruleDescriptionIconImageId: Int): Int =
        BackendImagesEnumPresentable.image(BackendImagesEnum.fromInt(ruleDescriptionIconImageId))

    /**
     * Exactly one of the two calls runs, so rules are never both read-only and clickable from this
     * method.
     */
    private fun makeRulesReadOnlyIfShould(shouldMakeReadOnly: Boolean) {
        view?.apply {
            if (shouldMakeReadOnly) makeRulesReadOnly()
            else setupRulesClickEvents()
        }
    }

    override fun onEditClicked(smartArmingRuleItem: SmartArmingRuleItem) {
        view?.launchEditRuleWebview(smartArmingRuleItem.ruleId)
    }

    override fun onDeleteClicked(smartArmingRuleItem: SmartArmingRuleItem) {
        view?.showDeleteDialog(smartArmingRuleItem)
    }

    /**
     * At the limit, the original item is pushed back into its position so the switch shows its
     * stored state. No request is sent in that case.
     */
    override fun onToggleChanged(smartArmingRuleItem: SmartArmingRuleItem, enabled: Boolean, position: Int) {
        if (shouldShowRuleLimitToast(smartArmingRuleItem)) {
            view?.showRuleLimitMessage()
            view?.updateSmartArmingRule(position, smartArmingRuleItem)

            return
        }

        // Update the UI immediately, before the request completes
        smartArmingResponse?.let { response ->
            val rules = response.smartArmingRules.map {
                if (it.ruleId == smartArmingRuleItem.ruleId) {
                    it.copy(isEnabled = enabled)
                } else {
                    it
                }
            }

            view?.updateSmartArmingSchedules(rules, response.description, isReadOnly(), isAtEnabledRulesLimit())
        }

        // The reply arrives as an UpdateSmartArmingRuleStateByIdResponse and is merged by
        // handleUpdateRuleStateByIdResponse.
        client?.doUpdateRuleStateByIdRequest(
            selectedCustomerId = mAlarmApplication.selectedCustomerId,
            smartArmingRuleId = smartArmingRuleItem.ruleId,
            enabled = enabled
        )

    }

    override fun onConfigureButtonClicked(smartArmingRuleItem: SmartArmingRuleItem) {
        // Configuring a disabled rule while at the limit only shows the limit message.
        if (shouldShowRuleLimitToast(smartArmingRuleItem)) {
            view?.showRuleLimitMessage()
        } else {
            view?.launchEditRuleWebview(smartArmingRuleItem.ruleId)
        }
    }

    override fun onAddButtonClicked() {
        // The limit is checked before the permission, so a read-only user at the limit still sees
        // the limit message. Otherwise the editor opens with 0 as the rule id.
        if (isAtEnabledRulesLimit()) {
            view?.showRuleLimitMessage()
        } else if (!isReadOnly()) {
            view?.launchEditRuleWebview(0)
        }
    }

    override fun onDeleteDialogPositiveButtonClicked(ruleId: Int) {
        // The request is sent first, then the rule is removed locally from both the stored
        // response and the cached response, so the list updates without waiting. An id that is not
        // in a list leaves that list unchanged. If no response is stored yet, only the request is
        // made.
        client?.doDeleteSmartArmingRuleRequest(mAlarmApplication.selectedCustomerId, ruleId)

        smartArmingResponse?.let { response ->
            val updatedRules = response.smartArmingRules.toMutableList()
            updatedRules.removeIf { it.ruleId == ruleId }
            response.smartArmingRules = updatedRules
            mAlarmApplication.getCachedResponse(GetSmartArmingRulesResponse::class.java)?.let { cached ->
                cached.smartArmingRules = cached.smartArmingRules.toMutableList().apply { removeIf { it.ruleId == ruleId } }
            }

            view?.updateSmartArmingSchedules(updatedRules, response.description, isReadOnly(), isAtEnabledRulesLimit())
        }
    }

    companion object {
        /**
         * The most rules that may be enabled at once, used by isAtEnabledRulesLimit.
         */
        const val MAX_ENABLED_RULEs = 50
    }
}
