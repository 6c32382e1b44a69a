/*
 * Base view holder for recycler rows. Subclasses bind a presentable and a click listener onto the
 * row view in onBind, which BaseRecyclableItemsAdapter calls for each position.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable;

public abstract class BaseRecyclableItemViewHolder<T extends RecyclableListItemPresentable,
        L extends OnRecyclerViewClickListener> extends RecyclerView.ViewHolder {

    public BaseRecyclableItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T presentable, L listener);
}
