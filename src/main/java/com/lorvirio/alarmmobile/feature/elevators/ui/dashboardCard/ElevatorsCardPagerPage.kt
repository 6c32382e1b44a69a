/*
 * One pager page of the elevators card: it inflates its own layout and shows its elevators in a
 * three-column grid through an ElevatorsListAdapter. Clicks on grid items go straight to the
 * callback it was given, so the page itself holds no click logic.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.feature.elevators.databinding.ElevatorsPagerPageBinding
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

class ElevatorsCardPagerPage(
    private val context: Context,
    private val presentable: List<ElevatorItemPresentable>,
    onElevatorClicked: (position: Int, status: ElevatorAccessControlStatusEnum) -> Unit
) : CardPagerPage<List<ElevatorItemPresentable>> {

    private val viewBinding: ElevatorsPagerPageBinding
    /**
     * Created once per page and kept for the page's lifetime; both refresh methods feed it new
     * data instead of replacing it.
     */
    private var adapter: ElevatorsListAdapter = ElevatorsListAdapter(presentable, onElevatorClicked)

    init {
        // The layout is inflated without a parent; the pager adds the returned root itself through
        // getPage.
        viewBinding = ElevatorsPagerPageBinding.inflate(LayoutInflater.from(context)).apply {
            elevatorsList.adapter = adapter
            elevatorsList.layoutManager = GridLayoutManager(context, 3)
        }
    }

    override fun getPage(): View = viewBinding.root
    /**
     * Reapplies the list passed to the constructor, not any list given to a later refresh(item)
     * call.
     */
    override fun refresh() { adapter.updatePage(presentable)}
    /**
     * Pushes a new list into the existing adapter, so the grid updates without recreating the
     * page.
     */
    override fun refresh(item: List<ElevatorItemPresentable>) { adapter.updatePage(item)}

    companion object
}
