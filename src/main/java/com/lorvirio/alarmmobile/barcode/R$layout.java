package com.lorvirio.alarmmobile.barcode;

public final class R$layout {
    public static int activity_barcode_scan = 2131558444;
    /**
     * ActivityBarcodeScanV2Binding inflates only this layout. activity_barcode_scan is a separate
     * id with separate views.
     */
    public static int activity_barcode_scan_v2 = 2131558445;
    public static int barcode_toolbar_capture_activity = 2131558609;
}
