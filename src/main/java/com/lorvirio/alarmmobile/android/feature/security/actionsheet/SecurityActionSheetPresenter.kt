/*
 * Builds the security action sheet, with one page per partition in armingStateItems. Each page
 * holds a device header, checkbox rows for arming options, optional notes and arm or disarm
 * buttons. Checkbox changes are stored in selectedArmingOptions under the partition id, and the
 * listener then rebuilds that page's buttons through updateButtons. A button press goes through
 * sendRequest. That either hands off to BypassSensorsFragment when selective bypass is chosen, or
 * sends a command through the client, clears the stored options and dismisses the sheet. Polling
 * start and GetSecuritySystemListResponse updates rebuild every page.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.CompoundButton
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.debug.SplitArmingEnabled
import com.lorvirio.alarmmobile.android.feature.security.permission.CanArmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.CanDisarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ArmingRequestBuilder
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * currentItemIndex is the page shown first. CheckedChangeListener indexes armingStateItems by the
 * view's current page index, so the pages are expected to follow this list's order even after a
 * refresh from the cached response.
 */
class SecurityActionSheetPresenter(
        private val alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val armingStateItems: ArrayList<ArmingStateItem>,
        private val sensors: List<SensorStatusItem>,
        private val currentItemIndex: Int) : AbstractActionSheetPresenter<ArmingClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Maps a partition id to the options the user has ticked. A set is created on the first tick,
     * and sendRequest resets it to empty after a command. The map lives as long as the presenter,
     * so a refresh re-ticks these options through checkedDefault.
     */
    private val selectedArmingOptions = HashMap<Int, HashSet<ArmingOptionEnum>>()
    /**
     * Both permission flags are computed once, when the presenter is built. Button enabled states
     * and the cannot-disarm note read these cached values and never query the checkers again.
     */
    private val canArm = hasSufficientPermissions(CanArmPermissionChecker())
    private val canDisarm = hasSufficientPermissions(CanDisarmPermissionChecker())

    /**
     * The request builder gets a lambda rather than a value. SplitArmingEnabled.value is therefore
     * read each time the builder invokes it, not fixed when the client is created.
     */
    override fun createClient(): ArmingClient = ArmingClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            ArmingRequestBuilder { SplitArmingEnabled.value }
    )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
            R.string.accessibility_security_action_sheet_title,
            R.string.accessibility_security_action_dialog_title
    )

    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(armingStateItems)

    /**
     * Turns each partition presentable into one page model. The valid options drive both the state
     * choices (the buttons) and the option choices (the checkboxes). The current state only
     * decides which choices apply and whether the cannot-disarm note appears.
     */
    private fun getActionSheetModels(armingStateItemList: ArrayList<ArmingStateItem>): List<ActionSheetModel> {
        return getPartitionPresentableList(armingStateItemList)
                .map { partitionPresentable ->
                    val armingState = partitionPresentable.item
                    val currentArmingStateRaw = partitionPresentable.deviceStatus

                    // deviceStatus is narrowed to Int before the enum lookup, so the raw status
                    // must fit in an Int.
                    val currentArmingState = ArmingStateEnum.fromInt(currentArmingStateRaw.toInt())
                    val validArmingOptions = armingState.armingStatesWithValidOptions

                    val armingStateChoices = SecurityUtils.getArmingStateChoices(
                        validArmingOptions,
                        currentArmingState
                    )

                    val armingOptionChoices = SecurityUtils.getArmingOptionChoices(
                            validArmingOptions,
                            armingStateChoices
                    )

                    // Example: the partition is ARM_STAY and the user lacks disarm permission, so
                    // cannotDisarm is true and the page gets the cannot-disarm note. A DISARM
                    // partition never gets the note, whatever the permissions.
                    val isArmedState = listOf(
                        ArmingStateEnum.ARM_AWAY,
                        ArmingStateEnum.ARM_STAY,
                        ArmingStateEnum.ARM_NIGHT
                    ).contains(currentArmingState)

                    val cannotDisarm = isArmedState && !canDisarm

                    ActionSheetModel(
                            getActionSheetItems(
                                    partitionPresentable,
                                    armingStateChoices,
                                    armingOptionChoices,
                                    cannotDisarm
                            ),
                            getActionSheetFeatureSpecificButtonModels(
                                    armingStateChoices,
                                    partitionPresentable
                            )
                    )
                }
    }

    private fun getPartitionPresentableList(
            armingStateItemList: ArrayList<ArmingStateItem>
    ): ArrayList<PartitionPresentable> {
        // The first flag and the partition list creator both receive canArm || canDisarm. The
        // arming resources depend on the view context, which is null when no view is attached.
        // They also depend on whether the cached system list marks the panel as an EBS
        // communicator. The other slots are left null or false.
        val params = PresentableParams(
            canArm || canDisarm,
            null,
            null,
            null,
            ItemResourceUtils.getArmingResources(
                getView()?.viewContext,
                SecurityUtils.isPanelEbsCommunicator(alarmApplication.getCachedResponse(
                    GetSecuritySystemListResponse::class.java))
            ),
            false,
            null,
            false
        )

        // The item count is passed alongside the list, so the creator knows how many partitions it
        // is building for.
        return PresentableFactoryUtils.getPartitionPresentableListCreator(
                alarmApplication,
                canArm || canDisarm,
                armingStateItemList.size
        ).createPresentableList(armingStateItemList, params)
    }

    override fun getInitialPageIndex(): Int = currentItemIndex

    /**
     * Appends the delegates for SecurityModel checkbox rows and single-text notes after the base
     * delegates, so both extra model types that getActionSheetItems emits can be rendered.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return super.getAdapterDelegates() + listOf<AdapterDelegate<out Any, *>>(
        SecurityAdapterDelegate(),
        ActionSheetSingleTextAdapterDelegate()
                )
    }

    /**
     * Items come in a fixed order: the device header first, then the option checkboxes in
     * ORDERED_ARMING_OPTIONS order, then the force-bypass note, then the cannot-disarm note. An
     * option is shown only if it is a key in armingOptionChoices. A partition with no option
     * choices gets no checkboxes and no force-bypass note.
     */
    private fun getActionSheetItems(
            partitionPresentable: PartitionPresentable,
            armingStateChoices: List<ArmingStateEnum>,
            armingOptionChoices: java.util.HashMap<ArmingOptionEnum, Boolean>,
            cannotDisarm: Boolean
    ): List<Any> {
        val actionSheetModelList = mutableListOf<Any>()

        actionSheetModelList.addAll(listOf(ActionSheetSimpleDeviceModel(partitionPresentable)))

        actionSheetModelList.addAll(mutableListOf<SecurityModel>().apply {
            (CardSecurityOverlayAdapter.ORDERED_ARMING_OPTIONS.filter { armingOptionChoices.containsKey(it) })
                .forEach { armingOption ->
                    val securityDescription = armingOptionText(resources, armingOption, partitionPresentable.item.alternateForceBypassText)
                    // A row is checked when the user has ticked it for this partition, or when the
                    // choice map holds true for it. Because of the OR, an option mapped to true
                    // shows checked on every rebuild, even if the user has removed it from
                    // selectedArmingOptions.
                    val checkedDefault = ((
                            selectedArmingOptions[partitionPresentable.id]?.contains(armingOption) ==
                                    true
                            ) || armingOptionChoices[armingOption] == true)
                    // Each row gets its own listener. That listener carries this page's partition
                    // and state choices, so it can rebuild the same set of buttons later.
                    CheckedChangeListener(armingOption, partitionPresentable, armingStateChoices).let {
                        add(
                                SecurityModel(
                                        securityDescription,
                                        checkedDefault,
                                        it
                                )
                        )
                    }
                }
        })

        // The note needs both conditions: the partition hides force bypass, and at least one
        // option row exists.
        if (partitionPresentable.item.isHideForceBypass && armingOptionChoices.isNotEmpty()) {
            actionSheetModelList.add(ActionSheetSingleTextModel(com.lorvirio.alarmmobile.commonui.R.string.force_bypass_description))
        }

        if (cannotDisarm) {
            actionSheetModelList.add(ActionSheetSingleTextModel(R.string.cannot_disarm_description))
        }

        return actionSheetModelList
    }

    private fun getActionSheetFeatureSpecificButtonModels(
            armingStateChoices: List<ArmingStateEnum>,
            partitionPresentable: PartitionPresentable
    ): List<ActionSheetButtonModel> {
        // Without an attached view there is no context for colors, so the page gets no buttons at
        // all.
        val viewContext = getView()?.viewContext ?: return emptyList()

        // A hidden partition ignores armingStateChoices and the selected options. It always gets
        // the fixed button set from getHiddenStatusButtons.
        if (partitionPresentable.isHidden) {
            return getHiddenStatusButtons(viewContext, partitionPresentable)
        }

        // Produces one button per state choice. UNKNOWN maps to null, and mapNotNull drops it. The
        // invalid states are recomputed from the options selected right now, which is how ticking
        // a checkbox can disable a button. Example: if getInvalidArmingStateChoices returns
        // [ARM_NIGHT], the night button is disabled while the stay and away buttons follow canArm
        // alone.
        return armingStateChoices.mapNotNull { armingState ->
            val itemID = partitionPresentable.id
            val validArmingOptions = partitionPresentable.armingStatesWithValidOptions
            val invalidArmingOptions = partitionPresentable.armingStatesWithInvalidOptions
            // With no stored selection, an empty set is passed, so the invalid states come only
            // from the valid and invalid option tables.
            val selectedOptionsForThisArmingItem = selectedArmingOptions[itemID] ?: setOf()
            val invalidArmingStateChoices = SecurityUtils.getInvalidArmingStateChoices(
                validArmingOptions, invalidArmingOptions, selectedOptionsForThisArmingItem
            )

            when (armingState) {
                ArmingStateEnum.UNKNOWN -> null
                // Disarm needs two things: the state must not be in the invalid list, and the user
                // must have disarm permission. The arm buttons below check canArm instead.
                ArmingStateEnum.DISARM -> ActionSheetButtonModel(
                    text = UiText.Resource(R.string.arming_button_disarm),
                    textColor = getButtonTextColor(viewContext, android.R.color.white),
                    backgroundTint = getButtonBackgroundTint(viewContext, R.color.system_disarmed),
                    isEnabled = getArmingButtonState(invalidArmingStateChoices, armingState) && canDisarm,
                    listener = {
                        sendRequest(
                            ArmingStateEnum.DISARM, partitionPresentable,
                            R.string.accessibility_disarming)
                    }
                )
                ArmingStateEnum.ARM_STAY -> ActionSheetButtonModel(
                    text = UiText.Resource(R.string.arming_button_arm_stay),
                    textColor = getButtonTextColor(viewContext, android.R.color.white),
                    backgroundTint = getButtonBackgroundTint(viewContext, R.color.system_armed_stay),
                    isEnabled = (getArmingButtonState(invalidArmingStateChoices, armingState) &&
                            canArm),
                    listener = {
                        sendRequest(
                            ArmingStateEnum.ARM_STAY, partitionPresentable,
                            R.string.accessibility_arming)
                    }
                )
                // EBS communicator panels label the away button with the plain arm string. Every
                // other panel shows the arm-away label.
                ArmingStateEnum.ARM_AWAY -> ActionSheetButtonModel(
                    text = if (partitionPresentable.isPanelEbsCommunicator) {
                        UiText.Resource(R.string.arming_button_arm)
                    } else {
                        UiText.Resource(R.string.arming_button_arm_away)
                    },
                    textColor = getButtonTextColor(viewContext, android.R.color.white),
                    backgroundTint = getButtonBackgroundTint(viewContext, R.color.system_armed_away),
                    isEnabled = (getArmingButtonState(invalidArmingStateChoices, armingState) &&
                            canArm),
                    listener = {
                        sendRequest(
                            ArmingStateEnum.ARM_AWAY, partitionPresentable,
                            R.string.accessibility_arming)
                    }
                )
                ArmingStateEnum.ARM_NIGHT -> ActionSheetButtonModel(
                    text = UiText.Resource(R.string.arming_button_arm_night),
                    textColor = getButtonTextColor(viewContext, android.R.color.white),
                    backgroundTint = getButtonBackgroundTint(
                        viewContext, R.color.system_armed_night),
                    isEnabled = (getArmingButtonState(invalidArmingStateChoices, armingState) &&
                            canArm),
                    listener = {
                        sendRequest(
                            ArmingStateEnum.ARM_NIGHT, partitionPresentable,
                            R.string.accessibility_arming)
                    }
                )
            }
        }
    }

    /**
     * The hidden-status set is always three buttons, in the order disarm, stay, away, with no
     * night button. Each one is enabled purely by permission, and each sends its state through
     * sendRequest like the regular buttons.
     */
    private fun getHiddenStatusButtons(context: Context, partitionPresentable: PartitionPresentable): List<ActionSheetButtonModel> =
        listOf(
            ActionSheetButtonModel(
                UiText.Resource(R.string.arming_button_disarm),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.system_disarmed),
                canDisarm,
                {
                    sendRequest(
                        ArmingStateEnum.DISARM,
                        partitionPresentable,
                        R.string.accessibility_disarming)
                }
            ),
            ActionSheetButtonModel(
                UiText.Resource(R.string.arming_button_arm_stay),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.system_armed_stay),
                canArm,
                {
                    sendRequest(
                        ArmingStateEnum.ARM_STAY,
                        partitionPresentable,
                        R.string.accessibility_arming)
                }
            ),
            ActionSheetButtonModel(
                UiText.Resource(R.string.arming_button_arm_away),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.system_armed_away),
                canArm,
                {
                    sendRequest(
                        ArmingStateEnum.ARM_AWAY,
                        partitionPresentable,
                        R.string.accessibility_arming)
                }
            )
        )

    /**
     * Returns true unless armingState appears in the invalid list. An empty list therefore leaves
     * every button enabled, subject only to permissions.
     */
    private fun getArmingButtonState(invalidArmingStateChoices: List<ArmingStateEnum?>, armingState: ArmingStateEnum): Boolean {
        return !invalidArmingStateChoices.contains(armingState)
    }

    /**
     * Records checkbox changes for one option on one partition, then refreshes that partition's
     * buttons so their enabled states match the new selection.
     */
    private inner class CheckedChangeListener(
            private val armingOption: ArmingOptionEnum,
            private val partitionPresentable: PartitionPresentable,
            private val armingStateChoices: List<ArmingStateEnum>) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val currentItemID = partitionPresentable.id
            getView()?.apply {
                // Only react to changes made on the page currently shown
                if (partitionPresentable.id == armingStateItems[this.getCurrentPageIndex()].id) {
                    // The set for a partition is created lazily on its first tick, before the
                    // option is added.
                    if (isChecked) {
                        if (!selectedArmingOptions.containsKey(currentItemID)) {
                            selectedArmingOptions[currentItemID] = HashSet()
                        }
                        selectedArmingOptions[currentItemID]?.add(armingOption)
                    } else {
                        // Unticking when no set exists yet does nothing, because of the safe call.
                        selectedArmingOptions[currentItemID]?.remove(armingOption)
                    }
                    // Only the buttons are replaced here. The checkbox rows stay as they are, so
                    // the control that raised the event is not rebuilt.
                    this.updateButtons(getActionSheetFeatureSpecificButtonModels(
                            armingStateChoices,
                            partitionPresentable
                    ))
                }
            }
        }
    }

    /**
     * Performs the request behind every arm and disarm button. The partition's stored options
     * become the command's options. A selective-bypass selection is diverted before anything is
     * sent.
     */
    private fun sendRequest(armingRequest: ArmingStateEnum, partitionPresentable: PartitionPresentable, snackbarMessage: Int) {
        val currentItemID = partitionPresentable.id

        // The empty default set is not stored in the map. It only stands in as "no options" for
        // this request.
        val selectedArmingOptionsForMassArming = selectedArmingOptions[currentItemID] ?: HashSet<ArmingOptionEnum>()

        // On the bypass path the method returns before sending anything. The stored options are
        // kept and no snackbar is shown; shouldGoToBypassSensorsFragment has already dismissed the
        // sheet.
        if (shouldGoToBypassSensorsFragment(selectedArmingOptionsForMassArming, armingRequest, partitionPresentable)) {
            return
        }

        // The command targets only this partition's id, with "Dashboard" passed as the last
        // argument. If there is no client, no command goes out, but the clearing, snackbar and
        // dismiss below still run.
        getClient()?.sendArmingCommand(
                mAlarmApplication.selectedCustomerId,
                armingRequest,
                selectedArmingOptionsForMassArming,
                arrayListOf(currentItemID),
                "Dashboard")

        // Clears this partition's selection so a later rebuild shows only the default ticks.
        selectedArmingOptions[currentItemID] = HashSet()

        getView()?.apply {
            // The snackbar names the partition by its device description. The sheet is then
            // dismissed with a positive result of true, unlike the bypass path, which passes
            // false.
            this.displayConfirmationSnackbar(snackbarMessage, partitionPresentable.deviceDescription)
            this.sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Returns true only when SELECTIVELY_BYPASS_SENSORS is among the selected options. It then
     * opens the bypass screen with the filtered sensors, the requested state, this partition's
     * item and the option values as ints, and dismisses with false. It also returns true when no
     * view is attached, in which case nothing opens and the arming request is dropped.
     */
    private fun shouldGoToBypassSensorsFragment(
            selectedArmingOptionsForMassArming: HashSet<ArmingOptionEnum>,
            armingRequest: ArmingStateEnum,
            partitionPresentable: PartitionPresentable): Boolean {
        if (selectedArmingOptionsForMassArming.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {
            getView()?.apply {
                val sensorsForBypassSensorsFragment = SensorsForBypassFragmentLogic
                        .getSensorsForBypassSensorsFragment(sensors, false)

                this.startNewFragment(
                        BypassSensorsFragment.newInstance(
                                false,
                                armingRequest,
                                sensorsForBypassSensorsFragment,
                                arrayListOf(partitionPresentable.item),
                                selectedArmingOptionsForMassArming.map { it.value }.toIntArray()
                        ), true)
                // The sheet is dismissed after the new fragment is started, with a positive result
                // of false.
                this.sendPositiveResultAndDismiss(false)
            }
            return true
        }
        return false
    }

    /**
     * Only system list responses rebuild the pages, and the rebuild reads the cached copy rather
     * than the response passed in. If nothing is cached, the sheet stays as it was.
     */
    override fun <T : BaseResponse> onUpdate(response: T, retrievedFromCache: Bundle?) {
        super.onUpdate(response, retrievedFromCache)

        if (response is GetSecuritySystemListResponse) {
            alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)?.let { cachedResponse ->
                getView()?.refresh(getActionSheetModels(cachedResponse.armingStateItems))
            }
        }
    }

    /**
     * On polling start the pages are rebuilt from the list given to the constructor, not from the
     * cache. The stored selections are kept across the rebuild.
     */
    override fun onPollingStarted(retrievedFromCache: Bundle?) {
        super.onPollingStarted(retrievedFromCache)
        getView()?.refresh(getActionSheetModels())
    }
}

/**
 * The label of [armingOption] on the sheet and on the card overlay.
 */
internal fun armingOptionText(resources: Resources, armingOption: ArmingOptionEnum, alternateForceBypassText: String?): String =
    when (armingOption) {
        // The alternate text wins only when it is neither null nor empty; isNullOrEmpty being
        // false guarantees it is non-null for the !! below. Example: both null and "" fall back to
        // the bypass-open-zones resource string.
        ArmingOptionEnum.BYPASS -> {
            if (alternateForceBypassText.isNullOrEmpty()) {
                resources.getString(R.string.arming_dialog_arming_bypass_open_zones)
            } else {
                alternateForceBypassText!!
            }
        }
        // The when is an expression over the enum, so it must be exhaustive, and any new
        // ArmingOptionEnum constant will need its own label branch here.
        ArmingOptionEnum.NO_ENTRY_DELAY -> {
            resources.getString(R.string.arming_dialog_arming_no_delay_checkbox)
        }
        ArmingOptionEnum.SILENT_ARMING -> {
            resources.getString(R.string.arming_dialog_silent_arming_checkbox)
        }
        ArmingOptionEnum.NIGHT_ARMING -> {
            resources.getString(R.string.arming_dialog_night_arming_checkbox)
        }
        ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS -> {
            resources.getString(R.string.arming_dialog_selectively_bypass_sensors)
        }
        ArmingOptionEnum.FORCE_ARM -> {
            resources.getString(R.string.arming_dialog_force_arm)
        }
    }
