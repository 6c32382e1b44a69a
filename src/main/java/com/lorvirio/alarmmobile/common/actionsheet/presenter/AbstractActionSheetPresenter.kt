/*
 * Supplies default action sheet presenter behavior on top of AlarmPresenterImpl, leaving
 * getActionSheetModels, getInitialPageIndex and getAccessibilityTitlePair for subclasses to
 * implement. The defaults give no title, no custom buttons, a single SimpleDeviceAdapterDelegate,
 * a visible cancel button, no delay action and a no-op dismiss hook. Protected helpers turn two
 * color resources into enabled/disabled ColorStateLists for button text and background tint. The
 * powered-by icon decision combines the branding manager with the current screen resources, so it
 * is evaluated anew on each call.
 */
package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.SimpleDeviceAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.common.actionsheet.R as ActionSheetR
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

abstract class AbstractActionSheetPresenter<C : AlarmClient>(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<BaseActionSheetView<C>, C>(alarmApplication, msaManager, requestProcessor),
    ActionSheetPresenter<C> {

    override fun prepareIntent(intent: Intent, currentPage: Int?) {
        // A null page leaves the intent untouched, so the receiver sees no page extra rather than
        // a default value.
        currentPage?.let { intent.putExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", it) }
    }

    protected fun getButtonTextColor(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int = R.color.gray_80
    ): ColorStateList {
        // Both helpers share one builder; they differ only in the default disabled color, which is
        // gray_80 for text and gray_10 for tint.
        return getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)
    }

    protected fun getButtonBackgroundTint(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int = R.color.gray_10
    ): ColorStateList {
        return getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)
    }

    // The disabled state uses the disabled color with a reduced alpha of 66
    private fun getEnabledDisabledColorStateList(
        context: Context,
        @ColorRes enabledColorRes: Int,
        @ColorRes disabledColorRes: Int
    ): ColorStateList {
        // ColorStateList uses the first spec that matches, so the enabled spec is listed first and
        // the negated spec catches every non-enabled state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        // The colors line up with the states by index. An alpha of 66 out of 255 is about 26%
        // opacity, and it replaces whatever alpha the resource color had.
        val colors = intArrayOf(ContextCompat.getColor(context, enabledColorRes),
            ColorUtils.setAlphaComponent(ContextCompat.getColor(context, disabledColorRes), 66))
        return ColorStateList(states, colors)
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> = listOf(SimpleDeviceAdapterDelegate())

    override fun shouldHidePoweredByIcon(): Boolean {
        // The icon is hidden if either check holds. Example: branding shows the footer but the
        // device is small and in landscape, so the method returns true.
        return !mAlarmApplication.brandingManager.shouldShowPoweredByFooter() || isSmallLandscape
    }

    override fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle = ActionSheetTitleTextStyle()

    override fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle = ActionSheetCloseButtonStyle()

    /**
     * This reads resources on every access, so the result follows rotation without being cached.
     */
    private val isSmallLandscape: Boolean
        get() = (resources.getBoolean(ActionSheetR.bool.action_sheet_small_device) &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

    override fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<*, *>> = emptyList()

    /**
     * The result is bound to whichever view is attached at call time. With no view attached it
     * returns null.
     */
    override fun getDismissActionSheetCallback(): (() -> Unit)? = getView()?.let { view -> view::dismiss }

    override fun getActionSheetTitle(): UiText? = null

    override fun onActionSheetDismissed() = Unit

    override fun shouldEnableDelay() = false

    override fun shouldHideCancelButton() = false

    companion object
}
