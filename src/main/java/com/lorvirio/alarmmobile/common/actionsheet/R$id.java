package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$id {
    public static int action_sheet_button = 2131361900;
    public static int action_sheet_text = 2131361901;
    public static int action_sheet_title = 2131361902;
    public static int buttons = 2131362565;
    public static int close_button = 2131363031;
    /**
     * content and main_content are distinct ids. A lookup by one never returns a view tagged with
     * the other.
     */
    public static int content = 2131363136;
    public static int header_container = 2131363986;
    public static int item_icon = 2131364278;
    public static int item_name = 2131364282;
    public static int main_content = 2131364589;
    public static int powered_by_icon = 2131365346;
    public static int recycler_view = 2131365496;
    public static int search = 2131365749;
    public static int selection_check = 2131365850;
    public static int view_pager = 2131366906;
    public static int view_pager_indicator = 2131366909;
}
