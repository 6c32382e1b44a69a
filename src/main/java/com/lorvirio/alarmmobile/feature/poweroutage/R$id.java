package com.lorvirio.alarmmobile.feature.poweroutage;

/**
 * View IDs looked up by PowerOutageMapFragmentBinding.bind. Renaming one here requires the
 * matching change in the layout and the binding.
 */
public final class R$id {

    public static int power_outage_map_about_button = 2131365340;

    public static int power_outage_map_map = 2131365341;

    public static int power_outage_map_radius_spinner = 2131365342;

    public static int power_outage_map_text = 2131365343;

    public static int power_outage_map_text_border = 2131365344;

    public static int power_outage_map_white_pane = 2131365345;

}
