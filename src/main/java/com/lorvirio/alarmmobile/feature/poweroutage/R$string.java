package com.lorvirio.alarmmobile.feature.poweroutage;

/**
 * String resource IDs for the power outage screen.
 */
public final class R$string {

    public static int power_outage_map_about = 2131955398;

    public static int power_outage_map_about_dialog_text = 2131955399;

    public static int power_outage_map_about_dialog_text_generic = 2131955400;

    public static int power_outage_map_about_dialog_title = 2131955401;

    public static int power_outage_map_info_text = 2131955402;

    public static int power_outage_map_info_text_fewer = 2131955403;

    public static int power_outage_map_info_text_more = 2131955404;

    /**
     * The singular and plural forms are picked by buildRadiusString, with the singular used only
     * when the count is exactly 1. The same applies to mile and miles.
     */
    public static int power_outage_map_kilometer = 2131955405;

    public static int power_outage_map_kilometers = 2131955406;

    public static int power_outage_map_mile = 2131955407;

    public static int power_outage_map_miles = 2131955408;

    public static int power_outage_map_no_data_toast = 2131955409;

    public static int power_outage_map_tab_text = 2131955410;

}
