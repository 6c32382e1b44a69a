/*
 * Holds the presentables a RecyclerView shows and passes each row's item, with the listener given
 * at construction, to the view holder's onBind. Subclasses supply onCreateViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclableItemsAdapter<T extends RecyclableListItemPresentable,
        VH extends BaseRecyclableItemViewHolder, L extends OnRecyclerViewClickListener>
        extends RecyclerView.Adapter<VH> {

    private final ArrayList<T> mData = new ArrayList<>();

    private L listener;

    public BaseRecyclableItemsAdapter(L listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into
     * mData, so later edits to the caller's list are not seen until setItems runs again, and then
     * every row is rebound.
     */
    public void setItems(List<T> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(mData.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
