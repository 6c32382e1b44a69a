package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$drawable {
    /**
     * These fields are not final, so the values are read at run time rather than fixed where they
     * are used.
     */
    public static int action_sheet_line_divider = 2131230958;
    public static int associate_device_action_sheet_header_bkg = 2131231010;
    public static int background_action_sheet = 2131231028;
    public static int background_action_sheet_view_pager = 2131231029;
}
