/*
 * Puts header rows in among the rows of a wrapped adapter. setSections turns each section's base
 * start position into a header position in the combined list. Every other method maps a combined
 * position either to a header or, by subtracting the headers before it, to a base position.
 * Changes in the wrapped adapter go on as a full refresh, and header positions stay as computed
 * until setSections runs again. Base view types are shifted up by one so that they stay apart from
 * the header type 0.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of [baseAdapter] with a header row before each section. A section starts at the
 * base position it names; several sections may start at the same position, each header in turn.
 */
@Suppress("UNCHECKED_CAST")
class SimpleSectionedRecyclerViewAdapter(
    private val sectionLayoutResId: Int,
    private val sectionTextResId: Int,
    private val baseAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Section(val firstPosition: Int, val title: CharSequence)

    private class SectionViewHolder(view: View, textResId: Int) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(textResId)
    }

    /** Each header's position in this adapter, with its title. */
    private var headers: List<Pair<Int, CharSequence>> = emptyList()

    init {
        // A change in the base moves every later combined position, so each kind of change is sent
        // on as a full refresh rather than per range.
        baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun setSections(sections: List<Section>) {
        // Sorting first makes a header's index equal the number of headers before it: sections at
        // base 0 and 3 give headers at 0 and 4, and two at base 0 give 0 and 1, with base row 0 at
        // 2.
        headers = sections.sortedBy { it.firstPosition }.mapIndexed { offset, section -> section.firstPosition + offset to section.title }
        notifyDataSetChanged()
    }

    private fun headerAt(position: Int) = headers.firstOrNull { it.first == position }

    /**
     * With headers at 0 and 4, position 5 maps to base 5 - 2 = 3.
     */
    private fun basePosition(position: Int) = position - headers.count { it.first < position }

    override fun getItemCount(): Int = baseAdapter.itemCount + headers.size

    override fun getItemViewType(position: Int): Int =
        if (headerAt(position) != null) SECTION_TYPE else baseAdapter.getItemViewType(basePosition(position)) + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SECTION_TYPE) {
            SectionViewHolder(LayoutInflater.from(parent.context).inflate(sectionLayoutResId, parent, false), sectionTextResId)
        } else {
            baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val header = headerAt(position)
        // The holder cast below holds because header positions report SECTION_TYPE and so get a
        // holder built by the header branch of onCreateViewHolder.
        if (header != null) {
            (holder as SectionViewHolder).title.text = header.second
        } else {
            (baseAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, basePosition(position))
        }
    }

    private companion object {
        const val SECTION_TYPE = 0
    }
}
