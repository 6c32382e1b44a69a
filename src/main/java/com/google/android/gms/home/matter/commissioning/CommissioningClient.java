/*
 * Declares a client with one operation, suppressing a half-sheet notification, whose result comes
 * back as a Task.
 */
package com.google.android.gms.home.matter.commissioning;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

public interface CommissioningClient extends OptionalModuleApi {
    Task<Void> suppressHalfSheetNotification();
}
