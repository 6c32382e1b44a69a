package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Intent
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import kotlin.Pair

/**
 * Contract the action sheet view queries for its content, delegates, styling and button behaviour.
 */
interface ActionSheetPresenter<C : AlarmClient> : AlarmPresenter<BaseActionSheetView<C>, C> {

    /**
     * Single-selection presenters return exactly one model here.
     */
    fun getActionSheetModels(): List<ActionSheetModel>
    fun getAdapterDelegates(): List<AdapterDelegate<*, *>>
    fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<*, *>>
    /**
     * Null means no dismiss action is available, such as when the presenter has no view.
     */
    fun getDismissActionSheetCallback(): (() -> Unit)?
    fun getInitialPageIndex(): Int

    /**
     * Adds presenter state to the intent as extras. A null currentPage means no page extra is
     * written.
     */
    fun prepareIntent(intent: Intent, currentPage: Int?)

    /**
     * Returns the appropriate accessibility string resource pair for the action sheet title.
     */
    fun getAccessibilityTitlePair(): Pair<Int, Int>

    /**
     * Returns true if the powered by icon should not be displayed. Use this to suppress
     * visibility of the icon based on whether branding is enabled, screen size, etc.
     * By default, the icon is suppressed when branding does not show the powered by footer
     * and for small, landscape devices. Subclasses should override this method if they
     * wish to suppress the icon for other reasons.
     */
    fun shouldHidePoweredByIcon(): Boolean

    /**
     * Hook run when the sheet is dismissed. The base implementation does nothing.
     */
    fun onActionSheetDismissed()

    /**
     * Returns true if the delay action should be enabled.
     */
    @Deprecated("Use (actionSheetCancelCallback != null)")
    fun shouldEnableDelay(): Boolean

    /**
     * Returns true if the Cancel button should be hidden.
     */
    fun shouldHideCancelButton(): Boolean

    /**
     * See [ActionSheetTitleTextStyle]
     *
     * @return a non-null [ActionSheetTitleTextStyle]
     */
    fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle

    /**
     * See [ActionSheetCloseButtonStyle]
     *
     * @return a non-null [ActionSheetCloseButtonStyle]
     */
    fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle

    /**
     * Returns the title of the action sheet. Base class implementation returns null.
     */
    fun getActionSheetTitle(): UiText?
}
