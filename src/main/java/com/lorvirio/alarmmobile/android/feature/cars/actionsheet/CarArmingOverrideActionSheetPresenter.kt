/*
 * Presents a pager of action sheet pages, one per car whose item supports an arming state, each
 * offering a single arm or disarm button chosen by that car's current state. getActionSheetModels
 * filters the cars and records in viewPagerIndexes which position of carItems each page came from.
 * It then builds the pages through CarArmingOverrideBuilder. getInitialPageIndex and prepareIntent
 * translate between page positions and carItems positions through that list, so they depend on the
 * models having been built first. Pressing a button sends the new state through the client made by
 * createClient, then shows a confirmation snackbar and dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.cars.actionsheet

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.android.feature.cars.util.CarArmingOverrideBuilder
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class CarArmingOverrideActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val carItems: ArrayList<CarItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<CarArmingOverrideClient>(
    alarmApplication,
    msaManager,
    requestProcessor
) {

    /**
     * Maps page position to carItems position: entry i is the carItems index of the car shown on
     * page i. For supportsArmingState values [false, true, true] it holds [1, 2].
     */
    private val viewPagerIndexes: MutableList<Int> = mutableListOf()

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(
            R.string.accessibility_car_arming_action_sheet_title,
            R.string.accessibility_car_arming_action_dialog_title
        )


    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(carItems)

    private fun getActionSheetModels(carItems: ArrayList<CarItem>): List<ActionSheetModel> {
        // Cleared first so that repeated calls rebuild the mapping instead of appending duplicate
        // entries.
        viewPagerIndexes.clear()
        carItems.forEachIndexed { index, carItem ->
            if (carItem.supportsArmingState) viewPagerIndexes.add(index)
        }

        // Uses the same predicate as the loop above, so the filtered list and viewPagerIndexes
        // line up element for element.
        val filteredCarItems = carItems.filter { it.supportsArmingState }
        val customerId = mAlarmApplication.selectedCustomerId
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(CarsWritePermissionChecker())
        // Receives a null context when no view is attached.
        val carResource = ItemResourceUtils.getCarArmingResources(view?.viewContext)

        val carArmingOverrides = CarArmingOverrideBuilder.getPresentable(
            filteredCarItems,
            customerId,
            hasSufficientPermissions,
            carResource
        )

        // Each presentable becomes one page, and its buttons depend on that car's arming state, id
        // and description text.
        return carArmingOverrides.map { carArmingOverride ->
            ActionSheetModel(
                items = getActionSheetItems(carArmingOverride),
                buttons = getActionSheetFeatureSpecificButtonModels(
                    carArmingOverride.getArmingState(),
                    carArmingOverride.id,
                    carArmingOverride.deviceDescription.toString()
                )
            )
        }
    }

    private fun getActionSheetFeatureSpecificButtonModels(
        currentArmDisarmeState: CarArmingStateEnum,
        carId: Int,
        carName: String
    ): List<ActionSheetButtonModel> {
        // Without an attached view there is no context to resolve colors, so the page gets no
        // buttons.
        val context = view?.viewContext ?: return emptyList()

        val buttons = mutableListOf<ActionSheetButtonModel>()
        // A disarmed car gets only an arm button and an armed car only a disarm button; a state
        // other than these two leaves the list empty.
        when (currentArmDisarmeState) {
            CarArmingStateEnum.DISARMED -> {
                buttons.add(
                    createArmedButtonModel(
                        context = context,
                        carId = carId,
                        confirmationMessage = R.string.accessibility_arming_car,
                        carName = carName,
                    )
                )
            }

            CarArmingStateEnum.ARMED -> {
                buttons.add(
                    createDisarmedButtonModel(
                        context = context,
                        carId = carId,
                        confirmationMessage = R.string.accessibility_disarming_car,
                        carName = carName,
                    )
                )
            }
        }
        return buttons
    }

    private fun createArmedButtonModel(
        context: Context,
        carId: Int,
        @StringRes confirmationMessage: Int,
        carName: String
    ) = ActionSheetButtonModel(
        text = UiText.Resource(R.string.car_arm_button),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.car_armed_state),
        isEnabled = true,
    ) {
        // Sends the ARMED value for this car under the customer selected at click time rather than
        // at build time; with a null client no request is made.
        client?.updateCarArmedDisarmedState(
            customerId = alarmApplication.selectedCustomerId,
            carId = carId,
            carArmingState = CarArmingStateEnum.ARMED.value
        )
        // The snackbar and dismissal run after the request is issued, and only while a view is
        // still attached.
        view?.let { actionSheetView ->
            actionSheetView.displayConfirmationSnackbar(confirmationMessage, carName)
            actionSheetView.dismiss()
        }
    }

    private fun createDisarmedButtonModel(
        context: Context,
        carId: Int,
        @StringRes confirmationMessage: Int,
        carName: String
    ) = ActionSheetButtonModel(
        text = UiText.Resource(R.string.car_disarm_button),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.car_disarmed_state),
        isEnabled = true,
    ) {
        // Mirrors the arm button but sends the DISARMED value.
        client?.updateCarArmedDisarmedState(
            customerId = alarmApplication.selectedCustomerId,
            carId = carId,
            carArmingState = CarArmingStateEnum.DISARMED.value
        )
        view?.let { actionSheetView ->
            actionSheetView.displayConfirmationSnackbar(confirmationMessage, carName)
            actionSheetView.dismiss()
        }
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        // Adds the delegate for CarArmingOverridePresentable items, since each page's single item
        // is one of those.
        return super.getAdapterDelegates() + listOf(
            CarArmingOverrideAdapterDelegate()
        )
    }

    private fun getActionSheetItems(
        carArmingOverride: CarArmingOverridePresentable
    ): List<Any> {
        return listOf(carArmingOverride)
    }

    override fun getInitialPageIndex(): Int {
        // Converts the starting carItems position into a page position. With viewPagerIndexes [1,
        // 2] and currentItemIndex 2 this returns 1. It returns -1 if that car does not support an
        // arming state or if the models have not been built yet.
        return viewPagerIndexes.indexOf(currentItemIndex)
    }

    /**
     * Converts a page position back to a carItems position before the base class uses it: with [1,
     * 2], identifier 0 becomes 1. A null identifier stays null, and a position beyond the list
     * throws IndexOutOfBoundsException.
     */
    override fun prepareIntent(
        intent: Intent,
        identifier: Int?
    ) = super.prepareIntent(intent, identifier?.let { viewPagerIndexes[identifier] })

    /**
     * Passes this presenter to the client, together with the application and the request
     * processor.
     */
    override fun createClient(): CarArmingOverrideClient =
        CarArmingOverrideClientImpl(mAlarmApplication, mRequestProcessor, this)
}
