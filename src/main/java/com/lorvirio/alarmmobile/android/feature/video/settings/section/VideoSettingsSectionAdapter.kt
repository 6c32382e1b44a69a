/*
 * Keeps the sections in an insertion-ordered map and, after every change, rebuilds a flat list of
 * (section, item) rows. That list backs the item count, the lookups and binding. Each row's view
 * is built fresh by its item inside a plain FrameLayout holder.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows named sections of [VideoSettingsSectionItem] rows one after another, in the order given by
 * [setSectionOrder]; sections not named there come after, in the order they were added.
 */
class VideoSettingsSectionAdapter : RecyclerView.Adapter<VideoSettingsSectionAdapter.ViewHolder>() {

    data class Section(val sectionId: String, val items: List<VideoSettingsSectionItem>)

    private var sectionOrder: List<String> = emptyList()
    /**
     * Updating an id that is already present keeps its first insertion place, because
     * LinkedHashMap does not reorder on replace.
     */
    private val sections = linkedMapOf<String, Section>()
    private var rows: List<Pair<Section, VideoSettingsSectionItem>> = emptyList()

    fun setSectionOrder(order: List<String>) {
        sectionOrder = order
        refresh()
    }

    fun updateSection(sectionId: String, items: List<VideoSettingsSectionItem>) {
        sections[sectionId] = Section(sectionId, items)
        refresh()
    }

    fun removeSection(sectionId: String) {
        // Refreshes only when a section was actually removed.
        if (sections.remove(sectionId) != null) refresh()
    }

    fun getSection(sectionId: String): Section? = sections[sectionId]

    /**
     * Gives null for a position outside the rows, while getItem throws there.
     */
    fun findSectionForItemPosition(position: Int): Section? = rows.getOrNull(position)?.first

    fun getItem(position: Int): VideoSettingsSectionItem = rows[position].second

    private fun refresh() {
        // For example, order [b, a] with sections a, b and c added in that order gives b, a, c; an
        // id in the order with no section is left out.
        val ordered = sectionOrder.mapNotNull { sections[it] } + sections.values.filter { it.sectionId !in sectionOrder }
        rows = ordered.flatMap { section -> section.items.map { section to it } }
        // Every change rebinds the whole list, with no per-row change events.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so the previous item's view is removed before the new one is added.
        holder.container.removeAllViews()
        holder.container.addView(getItem(position).createView(holder.container))
    }

    class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
