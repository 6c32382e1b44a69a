package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$layout {
    public static int action_sheet_single_text_item = 2131558434;
    /**
     * Each layout has its own id. base_action_sheet_page and base_action_sheet_main_content each
     * inflate only their own views.
     */
    public static int base_action_sheet = 2131558610;
    public static int base_action_sheet_button = 2131558611;
    public static int base_action_sheet_header_searchbar = 2131558612;
    public static int base_action_sheet_main_content = 2131558613;
    public static int base_action_sheet_page = 2131558614;
    public static int selectable_action_sheet_row_item = 2131559524;
}
