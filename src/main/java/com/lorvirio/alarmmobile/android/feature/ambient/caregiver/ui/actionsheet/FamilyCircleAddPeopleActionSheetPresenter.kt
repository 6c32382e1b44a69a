/*
 * Builds the add-people action sheet as one page of rows and wires each row's tap to navigation.
 * getActionSheetModels asks the bottom sheet controller which optional rows to include and wraps
 * every row in a single ActionSheetModel. The rows are then drawn by
 * FamilyCircleAddPeopleAdapterDelegate. Each row's onClick reads the presenter's current view,
 * casts it to BaseActionSheetView, starts the target fragment where there is one, and dismisses
 * the sheet. The mode constructor argument is used only to build the default controller.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.FamilyCircleAddPeopleAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.FamilyCircleAddPeopleAction
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverAddLoginInfoFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientSelectLoginFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.FamilyCircleBottomSheetController
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.R as GenericR
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Presenter for the Family Circle add people action sheet.
 *
 * Uses [FamilyCircleBottomSheetController] to determine which buttons to show.
 *
 * Buttons:
 * 1. "Existing login" — navigates to account selector (when the controller allows it)
 * 2. "Invite a family member" — navigates to add login form
 * 3. "Create my profile" — navigates to create profile flow (when the controller allows it)
 * 4. "Cancel" — dismisses
 */
class FamilyCircleAddPeopleActionSheetPresenter(
    alarmApplication: AlarmApplication,
    mode: Int,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val bottomSheetController: FamilyCircleBottomSheetController = FamilyCircleBottomSheetController(alarmApplication, mode)
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Supplies the client type that parameterizes the base presenter, creating a new
     * AlarmNoClientImpl on each call.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * Every row added in getActionSheetModels is a FamilyCircleAddPeopleAction, so this one
     * delegate, which is keyed to that class, renders each row.
     */
    override fun getAdapterDelegates(): List<FamilyCircleAddPeopleAdapterDelegate> =
        listOf(FamilyCircleAddPeopleAdapterDelegate())

    /**
     * The controller is queried on every call, so the optional rows reflect its answers at build
     * time. For example, if both checks return false, the sheet has two rows, Invite then Cancel.
     * If both return true, it has four: Existing login, Invite, Create my profile, Cancel.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        val primaryActions = mutableListOf<Any>()
        // secondaryActions is never filled, so it is passed on empty.
        val secondaryActions = mutableListOf<Any>()

        // Existing login
        if (bottomSheetController.shouldShowExistingLoginButton()) {
            primaryActions.add(createExistingLoginItem())
        }

        // Invite a family member
        primaryActions.add(createInviteItem())

        // Create my profile
        if (bottomSheetController.shouldShowCreateMyProfileButton()) {
            primaryActions.add(createCreateMyProfileItem())
        }

        // Cancel
        primaryActions.add(createCancelItem())

        // The list holds exactly one model, so the sheet has a single page, which matches the
        // initial page index of 0.
        return listOf(ActionSheetModel(primaryActions, secondaryActions))
    }

    override fun getInitialPageIndex(): Int = 0

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_add_family_member_dialog,
        R.string.accessibility_add_family_member_action_sheet_title
    )

    /**
     * The Cancel row is supplied by createCancelItem as the last primary action instead.
     */
    override fun shouldHideCancelButton(): Boolean = true

    override fun shouldHidePoweredByIcon(): Boolean = true

    /**
     * Option ids 3, 10, 11 and 12 are distinct, and the adapter compares row contents by option
     * alone. If getView returns null, the safe calls make the tap do nothing.
     */
    private fun createCancelItem(): FamilyCircleAddPeopleAction =
        FamilyCircleAddPeopleAction(
            option = 3,
            actionStringResId = UiText.Resource(GenericR.string.generic_dialog_cancel),
            onClick = {
                val view = getView() as BaseActionSheetView<AlarmNoClient>?
                view?.dismiss()
            }
        )

    /**
     * The fragment is started before dismiss is called, both on the same view reference.
     */
    private fun createExistingLoginItem(): FamilyCircleAddPeopleAction =
        FamilyCircleAddPeopleAction(
            option = 10,
            actionStringResId = UiText.Resource(R.string.ambient_existing_login),
            onClick = {
                val view = getView() as BaseActionSheetView<AlarmNoClient>?
                view?.startNewFragment(AmbientSelectLoginFragment(), true)
                view?.dismiss()
            }
        )

    /**
     * This opens the same fragment as the create-my-profile row, but in the ADD_NEW_USER_PROFILE
     * state rather than SETUP_USER_PROFILE.
     */
    private fun createInviteItem(): FamilyCircleAddPeopleAction =
        FamilyCircleAddPeopleAction(
            option = 11,
            actionStringResId = UiText.Resource(R.string.ambient_create_new),
            onClick = {
                val view = getView() as BaseActionSheetView<AlarmNoClient>?
                view?.startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE), true)
                view?.dismiss()
            }
        )

    /**
     * Shown only when the controller allows it, this row opens the login-info fragment in the
     * SETUP_USER_PROFILE state.
     */
    private fun createCreateMyProfileItem(): FamilyCircleAddPeopleAction =
        FamilyCircleAddPeopleAction(
            option = 12,
            actionStringResId = UiText.Resource(R.string.family_circle_create_my_profile),
            onClick = {
                val view = getView() as BaseActionSheetView<AlarmNoClient>?
                view?.startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.SETUP_USER_PROFILE), true)
                view?.dismiss()
            }
        )
}
