package com.lorvirio.alarmmobile.feature.poweroutage;

/**
 * Drawable resource IDs for the power outage feature. The fields are not final, so callers read
 * them at run time rather than inlining them.
 */
public final class R$drawable {

    public static int background_power_outage_button = 2131231143;

    public static int icon_outage_map_house = 2131232097;

}
