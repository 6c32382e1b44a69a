/*
 * Implements that client on the GoogleApi framework. A static initializer builds one client key
 * and one zze builder, and wraps them in an Api descriptor that both constructors pass to the
 * superclass. The descriptor uses no options and default settings. suppressHalfSheetNotification
 * first hands the application context to CommissioningClientLifecycleHolder. It then submits a
 * read call that carries the flag true and returns the Task from doRead.
 */
package com.google.android.gms.home.matter.commissioning.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.home.matter.commissioning.CommissioningClient;
import com.google.android.gms.internal.home.zzd;
import com.google.android.gms.tasks.Task;

public final class CommissioningClientImpl extends GoogleApi implements CommissioningClient {
    private static final Api.AbstractClientBuilder BUILDER;
    private static final Api.ClientKey CLIENT_KEY;
    public static final int $r8$clinit;
    private static final Api API;

    public CommissioningClientImpl(Activity activity) {
        super(activity, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // The single optional feature reported for this client is zzd.zzf.
        return new Feature[]{zzd.zzf};
    }

    @Override // com.google.android.gms.home.matter.commissioning.CommissioningClient
    public final Task<Void> suppressHalfSheetNotification() {
        CommissioningClientLifecycleHolder holder = CommissioningClientLifecycleHolder.zza;
        CommissioningClientLifecycleHolder.zza(getApplicationContext());
        return runSuppressHalfSheet(true);
    }

    /**
     * The call needs feature zzd.zzl, runs a zzc built with the flag, and is tagged with method
     * key 31711 before doRead queues it.
     */
    final Task runSuppressHalfSheet(boolean suppress) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(zzd.zzl);
        builder.run(new zzc(suppress));
        builder.setMethodKey(31711);
        return doRead(builder.build());
    }

    public CommissioningClientImpl(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    static {
        $r8$clinit = 0;
        // The key, builder and descriptor are created once when the class loads, and all instances
        // share them.
        Api.ClientKey clientKey = new Api.ClientKey();
        CLIENT_KEY = clientKey;
        zze clientBuilder = new zze();
        BUILDER = clientBuilder;
        API = new Api("CommissioningClient.API", BUILDER, CLIENT_KEY);
    }
}
