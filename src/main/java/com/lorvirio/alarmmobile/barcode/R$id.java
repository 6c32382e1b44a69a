package com.lorvirio.alarmmobile.barcode;

public final class R$id {
    public static int barcode_scanner = 2131362365;
    public static int bottom_overlay = 2131362495;
    public static int bottom_third_guideline = 2131362497;
    public static int cancel_button = 2131362663;
    public static int flash_toggle_button = 2131363813;
    public static int left_overlay = 2131364362;
    public static int left_quarter_guideline = 2131364363;
    /**
     * The binding looks up parsing_progress_bar and parsing_text. These camelCase ids hold
     * different values, so a lookup with them would not find those views.
     */
    public static int parsingProgressBar = 2131365175;
    public static int parsingText = 2131365176;
    public static int parsing_progress_bar = 2131365177;
    public static int parsing_text = 2131365178;
    public static int preview_view = 2131365361;
    public static int prompt_text = 2131365416;
    public static int right_overlay = 2131365551;
    public static int right_quarter_guideline = 2131365552;
    public static int scanning_zone_bottom_border = 2131365676;
    public static int scanning_zone_left_border = 2131365677;
    public static int scanning_zone_right_border = 2131365678;
    public static int scanning_zone_top_border = 2131365679;
    public static int toolbar = 2131366577;
    public static int top_overlay = 2131366594;
    public static int top_third_guideline = 2131366597;
}
