package com.lorvirio.alarmmobile.barcode;

/**
 * The values are not final, so code must read them at run time. They cannot be used as constant
 * case labels.
 */
public final class R$string {
    public static int barcode_camera_permission_rationale = 2131952780;
    public static int barcode_okay_button = 2131952781;
    public static int barcode_scanner_close_button_content_description = 2131952782;
    public static int barcode_scanner_flash_toggle_button_content_description = 2131952783;
    public static int no_available_camera = 2131955085;
    public static int qr_code_camera_permission_rationale = 2131955457;
    public static int request_failed = 2131955494;
    public static int scan_a_barcode = 2131955741;
    public static int scanning_barcode = 2131955744;
    public static int scanning_code = 2131955745;
    public static int scanning_qr = 2131955746;
    public static int unable_to_scan = 2131956270;
}
