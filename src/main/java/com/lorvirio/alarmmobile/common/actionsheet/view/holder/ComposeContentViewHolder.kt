package com.lorvirio.alarmmobile.common.actionsheet.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.databinding.AlarmComposeViewBinding

/**
 * A row whose content is composed into the binding's compose view.
 */
class ComposeContentViewHolder(val binding: AlarmComposeViewBinding) : RecyclerView.ViewHolder(binding.root)
