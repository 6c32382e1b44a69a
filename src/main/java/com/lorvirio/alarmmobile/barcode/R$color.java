package com.lorvirio.alarmmobile.barcode;

/**
 * These fields are not final, so they are read at run time and cannot serve as switch case labels.
 */
public final class R$color {
    public static int adc_accent_red = 2131099740;
    public static int overlay = 2131100867;
    public static int toolbar_background_day = 2131101041;
    public static int toolbar_background_night = 2131101042;
    public static int toolbar_icon_day = 2131101044;
    public static int toolbar_icon_night = 2131101045;
}
