/*
 * Shows the user's geofences as rows, optionally preceded by one header row saying location
 * services are off. The header's wording depends on mock mode. While the header is shown, every
 * fence sits one position lower, so the item count, view type, bind index and icon colour lookup
 * each account for that one-row offset. setElements swaps the whole list and redraws everything,
 * while setShowServicesDisabledInfo only inserts, removes or rebinds row 0. Taps on a row or its
 * mock button are forwarded to the two listeners given to the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PlacesItemRowBinding
import com.lorvirio.alarmmobile.android.databinding.PlacesServicesDisabledHeaderBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class PlacesAdapter(
    private val isMetric: Boolean,
    private val onGeoFenceClickListener: OnGeoFenceClickListener,
    private val onMockFenceCrossingListener: OnMockFenceCrossingClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Fence icons cycle through these ten colours by list index, so the eleventh fence (index
         * 10) reuses the first colour.
         */
        val FENCE_COLOR_IDS = arrayListOf(
            R.color.color_fence_1,
            R.color.color_fence_2,
            R.color.color_fence_3,
            R.color.color_fence_4,
            R.color.color_fence_5,
            R.color.color_fence_6,
            R.color.color_fence_7,
            R.color.color_fence_8,
            R.color.color_fence_9,
            R.color.color_fence_10,
        )
    }


    /**
     * Holds the list passed to setElements as is, not a copy of it.
     */
    private var fenceList = ArrayList<GeoFenceItem>()

    /**
     * Only the header row reads this, and its default selects the non-mock info text.
     */
    private var isMockMode = false
    private var isCommercial: Boolean = false
    private var showServicesDisabledInfo: Boolean = false

    /**
     * Applies to every fence row at once, so a change made through updateMockButtonVisibility
     * rebinds the whole list.
     */
    private var shouldShowMockButton: Boolean = false

    /**
     * The header is inserted or removed rather than redrawing the whole list. isMockMode is stored
     * whenever the header is shown or hidden, and when the header stays shown only the header row
     * is rebound.
     */
    fun setShowServicesDisabledInfo(showServicesDisabledInfo: Boolean, isMockMode: Boolean = false) {
        if (this.showServicesDisabledInfo != showServicesDisabledInfo) {
            this.showServicesDisabledInfo = showServicesDisabledInfo
            this.isMockMode = isMockMode
            if (showServicesDisabledInfo) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        } else if (showServicesDisabledInfo && this.isMockMode != isMockMode) {
            this.isMockMode = isMockMode
            notifyItemChanged(0)
        }
    }

    /**
     * Type 0 is the header and 1 is a fence row, and onCreateViewHolder branches on the same two
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showServicesDisabledInfo && position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0) {
        HeaderViewHolder(PlacesServicesDisabledHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    } else {
        PlacesViewHolder(PlacesItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The header adds one row, so three fences with the header shown give four rows.
     */
    override fun getItemCount() = if (showServicesDisabledInfo) {
        fenceList.size + 1
    } else {
        fenceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlacesViewHolder) {
            // Turns the adapter position into a list index; with the header shown, position 1 maps
            // to fenceList[0].
            val index = if (showServicesDisabledInfo) {
                position - 1
            } else {
                position
            }

            holder.bind(fenceList[index])
        } else if (holder is HeaderViewHolder) {
            holder.bind(isMockMode)
        }
    }

    fun updateMockButtonVisibility(shouldShowMockButton: Boolean) {
        this.shouldShowMockButton = shouldShowMockButton
        // A full redraw is needed because each visible fence row reads this flag when bound.
        notifyDataSetChanged()
    }

    fun setElements(isCommercial: Boolean, items: ArrayList<GeoFenceItem>, shouldShowMockButton: Boolean) {
        fenceList = items
        this.isCommercial = isCommercial
        this.shouldShowMockButton = shouldShowMockButton
        // The list and both flags change together, so one full redraw refreshes icons, colours and
        // mock buttons.
        notifyDataSetChanged()
    }

    inner class PlacesViewHolder(private val itemLayoutBinding: PlacesItemRowBinding) :
        RecyclerView.ViewHolder(itemLayoutBinding.root) {
        fun bind(
            fenceItem: GeoFenceItem
        ) {
            val placesItemRowBinding = itemLayoutBinding
            with(placesItemRowBinding) {
                val context: Context = itemView.context
                fenceName.text = fenceItem.fenceName
                fenceRadius.text = GeoUtils.convertAndGetRadiusText(fenceItem.insideRadiusMeters, isMetric, context)
                // A home fence gets the commercial icon on commercial accounts and the home icon
                // otherwise, and all other fences get the location icon.
                val iconResId = if (fenceItem.isHome && this@PlacesAdapter.isCommercial) {
                    R.drawable.icn_scenes_commercial_open
                } else if (fenceItem.isHome) {
                    R.drawable.icn_thermostat_home
                } else {
                    R.drawable.icn_location
                }

                geoFenceIcon.setImageResource(iconResId)

                // Uses the same header offset as onBindViewHolder, so a fence's colour follows its
                // list index rather than its row position.
                val bindingAdapterPos = if (showServicesDisabledInfo) {
                    bindingAdapterPosition - 1
                } else {
                    bindingAdapterPosition
                }

                with(geoFenceIcon) {
                    // For example, index 12 gives 12 % 10 = 2, the third colour.
                    setColorFilter(itemView.context.getColor(FENCE_COLOR_IDS[bindingAdapterPos % FENCE_COLOR_IDS.size]))
                }

                placesItemRowBinding.itemLayout.setOnClickListener {
                    // Passes along the icon's current tint so the receiver can show this fence in
                    // the same colour.
                    onGeoFenceClickListener.onGeoFenceClick(fenceItem, geoFenceIcon.colorFilter)
                }

                // Visibility is set in both branches because a recycled holder may still carry a
                // previous row's state.
                if (shouldShowMockButton) {
                    mockButton.visibility = View.VISIBLE
                    mockButton.setOnClickListener { onMockFenceCrossingListener.onMockFenceCrossingClick(fenceItem) }
                } else {
                    mockButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Needs no adapter state, since mock mode arrives as the bind argument, so it is nested rather
     * than inner.
     */
    class HeaderViewHolder(private val binding: PlacesServicesDisabledHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(isMockMode: Boolean) {
            binding.servicesDisabledInfoText.setText(
                if (isMockMode) {
                    R.string.enable_location_services_info_for_mocking
                } else {
                    R.string.enable_location_services_info
                }
            )
        }
    }


}
