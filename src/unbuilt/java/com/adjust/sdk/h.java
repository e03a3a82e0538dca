/*
 * A Runnable that picks one of three actions by the integer b given at construction and applies it
 * to the objects c and d, casting them to the types that action expects. Case 0 and the default
 * case pass both objects straight to a static method. Case 1 runs a chain of setup steps, and any
 * Throwable ends the remaining steps and is handed to a_2.i.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.media3.common.z_2;

import com.ogury.ad.internal.n9_2;
import com.ogury.ad.internal.ne_2;

import io.bidmachine.Debugger;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.b2_2;
import io.bidmachine.g2;
import io.bidmachine.i2_2;
import io.bidmachine.internal.c1_2;
import io.bidmachine.internal.h2;
import io.bidmachine.j1_2;
import io.bidmachine.j2_2;
import io.bidmachine.l1_2;
import io.bidmachine.q2_2;
import io.bidmachine.z1_2;

import j30.d;

import java.util.Objects;

public final class h implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The id is not checked, so any value other than 0 or 1 takes the default case and its casts.
     */
    public h(int id, Object first, Object second) {
        this.b = id;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.E((ActivityHandler) this.c, (AdjustPlayStoreSubscription) this.d);
                return;
            case 1:
                z1_2 core = (z1_2) this.c;
                Context context = (Context) this.d;
                try {
                    Debugger.setup(context);
                    h2 storageHolder = core.f_3;
                    // The same default shared preferences back this storage object and also the
                    // listener and key reads below.
                    io.bidmachine.internal.e_2 storage = new io.bidmachine.internal.e_2(PreferenceManager.getDefaultSharedPreferences(context));
                    storageHolder.a = storage;
                    j2_2 preferenceTracker = core.k;
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceTracker.b);
                    String[] keys = i2_2.a;
                    // The count is fixed at seven, so i2_2.a must hold at least seven keys;
                    // otherwise the outer catch ends setup here.
                    for (int i = 0; i < 7; i++) {
                        preferenceTracker.a(sharedPreferences, keys[i]);
                    }
                    l1_2 launchState = core.n;
                    // Only the call that flips the flag from false to true schedules the task, so
                    // repeated runs do not queue it again.
                    if (launchState.a.compareAndSet(false, true)) {
                        io.bidmachine.utils.task.c_2 executor = g2.d();
                        j1_2 task = new j1_2(launchState, context);
                        io.bidmachine.utils.task.a_2 taskExecutor = (io.bidmachine.utils.task.a_2) executor;
                        try {
                            taskExecutor.a.execute(task);
                        } catch (Throwable ignored) {
                            // a task that cannot be scheduled is skipped
                        }
                    }
                    q2_2 sessionManager = core.B;
                    q2_2.c_2 callback = sessionManager.c;
                    // A null callback throws here, and the outer catch then skips every later
                    // step.
                    Objects.requireNonNull(callback);
                    sessionManager.a(new z_2(callback));
                    // A stored 0 means no first launch is recorded yet, so the current time is
                    // written once and reused on later runs.
                    if (core.z == 0L) {
                        SharedPreferences preferences = b2_2.a(context);
                        long firstLaunchMs = io.bidmachine.util.t_2.b(preferences, "first_app_launch_ms", 0L);
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis();
                            io.bidmachine.util.t_2.f(preferences, "first_app_launch_ms", firstLaunchMs);
                        }
                        core.z = firstLaunchMs;
                    }
                    core.r.initialize(context);
                    NetworkRegistry.registerCoreNetworks();
                    NetworkRegistry.initializeNetworksAsync(context, null);
                    core.h();
                    core.B.c();
                    d scope = c1_2.a;
                    io.bidmachine.core.a_2.c("BidMachine", "Init Kt");
                    e30.h.c(c1_2.a, null, null, new io.bidmachine.internal.b1_2(2, null), 3);
                    return;
                } catch (Throwable th) {
                    io.bidmachine.core.a_2.i(th);
                    return;
                }
            default:
                n9_2.a((n9_2) this.c, (ne_2) this.d);
                return;
        }
    }
}
