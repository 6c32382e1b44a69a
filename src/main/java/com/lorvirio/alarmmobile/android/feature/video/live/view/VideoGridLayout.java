package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lays out the players of a camera group: one cell for a single camera, two columns of equal cells
 * for a compact group.
 */
public class VideoGridLayout extends GridLayout {

    private static final int COMPACT_COLUMNS = 2;

    public VideoGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the current cells and sets the columns for cellCount cells.
     */
    public void switchToGridView(boolean isCompact, int cellCount) {
        removeAllViews();
        setColumnCount(isCompact && cellCount > 1 ? COMPACT_COLUMNS : 1);
    }

    /**
     * Puts view into the cell at position, replacing the view there.
     */
    public void replaceCell(int position, View view) {
        if (position < getChildCount()) {
            removeViewAt(position);
        }
        LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
        params.width = 0;
        params.height = 0;
        addView(view, Math.min(position, getChildCount()), params);
    }

    public Point getGridSize() {
        return new Point(getWidth(), getHeight());
    }

    public Point getGridCellSize() {
        int columns = Math.max(1, getColumnCount());
        int rows = Math.max(1, (getChildCount() + columns - 1) / columns);
        return new Point(getWidth() / columns, getHeight() / rows);
    }
}
