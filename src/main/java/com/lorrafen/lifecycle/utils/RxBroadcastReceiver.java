/*
 * Each subscription registers its own receiver on the application context, pushes each matching
 * Intent to the subscriber, and removes the receiver when the subscription is disposed. The stream
 * never completes on its own.
 */
package com.lorrafen.lifecycle.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * Broadcasts as an Observable: the receiver is registered on subscribe and unregistered on dispose.
 */
public final class RxBroadcastReceiver {

    private RxBroadcastReceiver() {
    }

    @NonNull
    public static Observable<Intent> create(@NonNull Context context, @NonNull IntentFilter filter) {
        // The application context is used so the registration does not keep the caller's context,
        // such as an activity, alive while subscribed.
        final Context appContext = context.getApplicationContext();
        return Observable.create(emitter -> {
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            appContext.registerReceiver(receiver, filter);
            emitter.setCancellable(() -> appContext.unregisterReceiver(receiver));
        });
    }
}
