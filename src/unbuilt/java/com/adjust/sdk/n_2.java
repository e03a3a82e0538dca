/*
 * Runnable that carries a kind and two objects. Kind 0 forwards a handler and a Play Store
 * subscription to ActivityHandler.w, and kinds 2 and above pass a callback and an Ah to Ah.b. Kind
 * 1 sanitizes a user id with a limit of 1024 and stores it in the crash-reporting user details
 * only if it differs from the current id. It then queues background work.
 */
package com.adjust.sdk;

import androidx.appcompat.widget.i1_2;

import com.inmobi.media.Ah;

import crashmetadata.KeySanitizer;
import crashmetadata.UserDetails;

import crashreporting.CrashReportingCore;

import functions.OneArgFunction;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final /* synthetic */ class n_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ n_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.w((ActivityHandler) this.c, (AdjustPlayStoreSubscription) this.d);
                return;
            case 1:
                CrashReportingCore core = (CrashReportingCore) this.c;
                String str = (String) this.d;
                UserDetails details = core.controller.userDetails;
                String sanitized = KeySanitizer.sanitize(1024, str);
                AtomicMarkableReference<String> atomicMarkableReference = details.userId;
                // The compare and the set happen under the reference's lock, so two callers cannot
                // both read the old id and both write. A null new id counts as equal only to a
                // null current id.
                synchronized (atomicMarkableReference) {
                    String current = atomicMarkableReference.getReference();
                    boolean z = sanitized == null;
                    boolean equals;
                    if (z) {
                        equals = current == null;
                    } else {
                        equals = sanitized.equals(current);
                    }
                    if (equals) {
                        // An unchanged id returns here, so no background task is queued.
                        return;
                    }
                    details.userId.set(sanitized, true);
                }
                // The task is submitted after the lock is released, so the lock is not held during
                // submission.
                details.workers.background.submit(new i1_2(details, 1));
                return;
            default:
                Ah.b((OneArgFunction) this.c, (Ah) this.d);
                return;
        }
    }
}
