/*
 * Producer that returns one of four values, chosen by the kind set at construction, after casting
 * the payload to match. Kind 0 opens a SharedPreferences file and kind 1 reads a Boolean from a
 * creative's value source. Kind 2 returns the result of so_2.a. Any other kind hides a status
 * view, sends a loading-off event and returns VoidResult.
 */
package app.wipe;

import android.content.Context;

import binding.ScreenController;

import com.inmobi.media.so_2;

import flow.ValueSource;
import flow.ValueSourceImpl;

import lambdas.Producer;

import lang.VoidResult;

import viewstate.ScreenEvent;

public final class DispatchProducer implements Producer {

    public final int kind;
    public final Object payload;

    public DispatchProducer(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Context context = (Context) payload;
                // Mode 0 is Context.MODE_PRIVATE.
                return context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_AGATE", 0);
            }
            case 1: {
                com.moloco.sdk.internal.publisher.h callback = (com.moloco.sdk.internal.publisher.h) payload;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.r creative = callback.b.i.a;
                // Null is returned when there is no creative or no value source, so callers must
                // handle three outcomes: true, false and null.
                if (creative == null) return null;
                ValueSource source = creative.k();
                return source == null ? null : (Boolean) ((ValueSourceImpl) source).getValue();
            }
            case 2: {
                so_2 tracker = (so_2) payload;
                return so_2.a(tracker);
            }
            default: {
                ScreenController binding = (ScreenController) payload;
                binding.statusView.setVisibility(8);
                binding.eventSink.send(new ScreenEvent.SetLoading(false));
                return VoidResult.INSTANCE;
            }
        }
    }
}
