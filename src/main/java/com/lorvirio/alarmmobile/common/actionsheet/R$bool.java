package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$bool {
    /**
     * This is a boolean resource, so its value can differ across resource qualifiers without any
     * code change.
     */
    public static int action_sheet_small_device = 2131034170;
}
