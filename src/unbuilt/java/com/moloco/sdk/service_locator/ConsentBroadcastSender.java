/*
 * Function0 whose variant picks between two behaviours. Variant 0 returns the consent module's
 * broadcast sender. Any other value sends a consent message at once and returns Unit.
 */
package com.moloco.sdk.service_locator;

import android.os.Handler;

import com.lorrafen.consent2.unity.ConsentPlugin;
import com.ironsource.UnityMessageTask;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ConsentBroadcastSender implements Function0 {
    // Selects which of the bundled factories runs.
    public final int variant;

    public ConsentBroadcastSender(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ServiceLocator.ConsentModule.provideConsentBroadcastSender();
            default:
                {
                    si.b_2 consentState = ConsentPlugin.a;
                    // Builds a map with one entry, the consent flag set to true. JSONObject turns
                    // it into text such as {"consent":true}, which becomes the task's payload.
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("consent", Boolean.TRUE);
                    String message = new JSONObject(payload).toString();
                    UnityMessageTask sendTask = new UnityMessageTask(1, "EConsent", message);
                    // The task is posted only when the shared handler field is set. If that field
                    // is null, nothing is sent and the call still returns Unit.
                    Handler handler = sp.e_2.b;
                    if (handler != null) {
                        handler.post(sendTask);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
