/*
 * Forms the base for dashboard cards. Visibility comes from a hide flag and the application's
 * cached response for the card's data class. Each card creates one delegate lazily and keeps it. A
 * per-data-class boolean is persisted in a key-value store. Cards sort by alarm-mode priority.
 * Subclasses supply the tag, title, data class, permissions, data check and layout.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

import android.content.Context
import android.view.View

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.database.KeyValueDatabase
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

abstract class DashboardCard : Comparable<DashboardCard> {
    /**
     * Holds the delegate returned by getDelegate. It is null until createDelegate first returns
     * non-null, and again after clearDelegate.
     */
    private var dashboardCardDelegate: DashboardCardDelegate? = null
    /**
     * While this is true, shouldShowCard returns false without looking at any cached data.
     */
    private var forceHideCard: Boolean = false

    abstract fun getTag(): String?

    open val supportsIncrementalLoad: Boolean = false

    @StringRes
    abstract fun getCardTitleResource(): Int

    abstract fun getCardDataClass(): Class<out BaseResponse>

    abstract fun getPermissionsChecker(): PermissionsChecker

    fun shouldShowCard(alarmApplication: AlarmApplication): Boolean {
        return if (forceHideCard) {
            false
        } else {
            // cardHasData receives null when nothing is cached for the data class, so subclasses
            // decide how to treat the uncached case.
            cardHasData(alarmApplication, alarmApplication.getCachedResponse(getCardDataClass()))
        }
    }

    /**
     * [cachedResponse] is null while nothing is cached for the card's data class.
     */
    abstract fun <T : BaseResponse> cardHasData(
        alarmApplication: AlarmApplication,
        cachedResponse: T?,
    ): Boolean

    protected open val alarmModePriority = AlarmModeCardPriorityEnum.ALARM_DEFAULT_CARD_PRIORITY

    fun getDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): DashboardCardDelegate? {
        // The stored delegate is reused when present. Otherwise a new one is created, and only a
        // non-null result is stored, so a null from createDelegate leads to another creation
        // attempt on the next call.
        return dashboardCardDelegate?.let {
            it
        } ?: run {
            val newDelegate = createDelegate(alarmApplication, dashboardCardDelegateHelper)
            newDelegate?.let {
                dashboardCardDelegate = newDelegate
                newDelegate
            }
        }
    }

    fun clearDelegate() {
        dashboardCardDelegate = null
    }

    open fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): DashboardCardDelegate? {
        // With this default, getDelegate returns null for every card that does not override it.
        return null
    }

    fun overrideShouldShowCard() {
        forceHideCard = true
    }

    fun resetShouldShowCardOverride() {
        forceHideCard = false
    }

    /**
     * True while the card is hidden whatever its data (see overrideShouldShowCard).
     */
    open fun shouldForceHide(alarmApplication: AlarmApplication): Boolean = forceHideCard

    /**
     * The default of -1 holds for any card that does not override this method.
     */
    open fun getCachedHeight() = -1

    open fun cacheCardData(
        db: KeyValueDatabase,
        cached: Boolean,
    ) {
        // The key is the data class's fully qualified name, so cards sharing a data class share
        // one stored flag.
        db.putBoolean(getCardDataClass().name, cached)
    }

    open fun cardHasDataIsCached(db: KeyValueDatabase): Boolean {
        // Returns false when nothing has been stored under the key.
        return db.getBoolean(
            getCardDataClass().name,
            false,
        )
    }

    abstract fun createLayout(
        context: BaseAlarmFragmentActivity,
        dashboardFragmentHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): AlarmCardLayout<*>

    open fun onContainerSizeValid(
        width: Int,
        height: Int,
    ) {
    }

    open fun getFragmentToLaunch(): AlarmFragment? = null

    open fun getPresenterKey(): String? = null

    /**
     * Both IDs are generated once per card instance at construction and stay fixed for its
     * lifetime.
     */
    val containerId: Int = View.generateViewId()
    val containerParentId: Int = View.generateViewId()

    fun prioritizeInAlarmMode(): Boolean {
        // This is true only when the card's priority compares below the default priority. With the
        // default value in place it is false.
        return alarmModePriority < AlarmModeCardPriorityEnum.ALARM_DEFAULT_CARD_PRIORITY
    }

    override fun compareTo(other: DashboardCard): Int {
        // Subtracting values orders lower values first. For example, values 1 and 5 give -4, so
        // the card with value 1 sorts ahead. Ordering here uses value, while prioritizeInAlarmMode
        // uses the priority type's own comparison.
        return this.alarmModePriority.value - other.alarmModePriority.value
    }

    open fun startOptimization(context: Context) {
    }
}
