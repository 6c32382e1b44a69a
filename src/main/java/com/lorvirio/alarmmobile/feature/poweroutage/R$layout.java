package com.lorvirio.alarmmobile.feature.poweroutage;

/**
 * Layout resource IDs. The non-final fields are read at run time, not inlined into callers.
 */
public final class R$layout {

    public static int power_outage_map_fragment = 2131559383;

    public static int spinner_item = 2131559566;

}
