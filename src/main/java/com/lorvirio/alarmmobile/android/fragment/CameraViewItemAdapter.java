/*
 * Adapter base for camera lists that diffs each submitted list with the given DiffUtil callback
 * and leaves holder construction to subclasses. onCreateViewHolder gets a LayoutInflater from the
 * parent's context and passes it, with the parent and view type, to createViewHolder, which can
 * inflate mLayout.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of camera pages, each inflated from mLayout. Subclasses build their holders in
 * createViewHolder.
 */
public abstract class CameraViewItemAdapter<VH extends RecyclerView.ViewHolder, T> extends ListAdapter<T, VH> {

    protected final int mLayout;

    protected CameraViewItemAdapter(int layout, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        mLayout = layout;
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, LayoutInflater.from(parent.getContext()));
    }
}
