/*
 * Forwards an attribution source registration to the platform MeasurementManager.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class q1 {
    public static void b(MeasurementManager measurementManager, Uri uri, Executor executor,
            OutcomeReceiver outcomeReceiver) {
        // A null input event makes the platform register the source as a view, not a click.
        measurementManager.registerSource(uri, null, executor, outcomeReceiver);
    }
}
