/*
 * Builds a single-page action sheet about garage doors whose itemStatus is 39. The page text comes
 * from those doors, and the buttons are an optional learn-more link plus a contact-support entry.
 * Content items are UnknownGarageStateAdapterItem values, drawn by a matching adapter delegate
 * next to the standard button delegate. Both the content and the buttons need the view's context,
 * so they should be built while the view is attached. The presenter sends no garage requests of
 * its own, and its client is an AlarmNoClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.content.Intent
import android.net.Uri
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * The door list is fixed at construction and is read only when the page is built.
 */
class UnknownGarageStateActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val garageDoorItems: List<GarageDoorItem>
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_unknown_garage_state_action_sheet_title,
            R.string.accessibility_garage_action_dialog_title
        )
    }

    /**
     * The content delegate draws the UnknownGarageStateAdapterItem produced by
     * getActionSheetContent; the button delegate draws the feature buttons.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return listOf<AdapterDelegate<*, *>>(
            UnknownGarageStateAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    override fun getInitialPageIndex(): Int = 0

    /**
     * Always exactly one page, which is why the initial page index is fixed at 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                actionSheetItems = getActionSheetContent(garageDoorItems),
                featureSpecificButtonModels = getActionSheetButtons()
            )
        )
    }

    /**
     * One matching door gives its name with an empty state line. Several give a shared title with
     * their names joined, so doors named "Left" and "Right" yield "Left, Right". No matches, or
     * several with no view context, give an empty list.
     */
    private fun getActionSheetContent(garageDoorItems: List<GarageDoorItem>): List<Any> {
        // 39 is the unknown garage door status
        val unknownStatusDevices = garageDoorItems.filter { it.itemStatus == 39 }

        if (unknownStatusDevices.size == 1) {
            val singleDevice = unknownStatusDevices[0]

            return listOf(
                UnknownGarageStateAdapterItem(
                    deviceNameText = singleDevice.garageDoorName,
                    deviceStateText = ""
                )
            )
        } else if (unknownStatusDevices.size > 1) {
            // The context is only needed to resolve the multiple-devices title string.
            val context = getView()?.viewContext

            context?.let {
                return listOf(
                    UnknownGarageStateAdapterItem(
                        deviceNameText = context.getString(R.string.unknown_garage_door_action_sheet_multiple_devices_title),
                        deviceStateText = unknownStatusDevices.joinToString(", "){ it.garageDoorName }
                    )
                )
            }
        }

        return emptyList()
    }

    /**
     * Returns an empty list without a view context. Otherwise Learn More comes first, and only for
     * users with knowledge-base permission, while Contact Support is always added last.
     */
    private fun getActionSheetButtons(): List<ActionSheetButtonModel> {
        val context = getView()?.viewContext

        return context?.let { viewContext ->
            val hasViewKnowledgeBasePermissions = mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())

            val actionSheetButtonModels = mutableListOf<ActionSheetButtonModel>()
            if (hasViewKnowledgeBasePermissions) {
                actionSheetButtonModels.add(
                    ActionSheetButtonModel(
                        text = UiText.Resource(R.string.message_learn_more),
                        textColor = getButtonTextColor(
                            context = viewContext,
                            enabledColorRes = CommonUiR.color.gray_0
                        ),
                        backgroundTint = getButtonBackgroundTint(
                            context = viewContext,
                            enabledColorRes = R.color.branding_action_button
                        ),
                        isEnabled = true,
                        listener = {
                            viewContext.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://help.example/@go/cid/GarageStatusUnknown")
                                )
                            )
                        }
                    )
                )
            }

            actionSheetButtonModels.add(
                ActionSheetButtonModel(
                    text = UiText.Resource(R.string.menu_contact_support),
                    textColor = getButtonTextColor(
                        context = viewContext,
                        enabledColorRes = CommonUiR.color.gray_80
                    ),
                    backgroundTint = getButtonBackgroundTint(
                        context = viewContext,
                        enabledColorRes = R.color.transparent
                    ),
                    isEnabled = true,
                    listener = {
                        launchContactSupport()
                    }
                )
            )

            actionSheetButtonModels
        }.orEmpty()
    }

    /**
     * Pushes the support web view as a new fragment, then closes the sheet; each step checks for
     * the view on its own, so either can be skipped when the view is gone.
     */
    private fun launchContactSupport() {
        getView()?.startNewFragment(
            EmberWebViewFragment.newInstance(
                getSupportWebView(),
                R.string.menu_support
            ), true
        )

        getView()?.dismiss()
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }
}
