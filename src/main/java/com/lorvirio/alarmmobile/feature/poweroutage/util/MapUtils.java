package com.lorvirio.alarmmobile.feature.poweroutage.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Map helpers for the power-outage screen.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Padding around the bounds the map camera shows: a tenth of the screen's shorter side, so the
     * radius circle stays clear of the screen's edges.
     */
    public static int computeMapPaddingPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / 10;
    }
}
