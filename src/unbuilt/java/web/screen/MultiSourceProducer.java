/*
 * Producer whose kind chooses the value. Kind 0 asks the WebScreen's factoryProvider for a
 * ViewModelProvider.Factory, passing the screen itself. Kind 1 returns a creative's type, or null
 * when no creative is set. Any other kind returns va_2.d applied to the payload.
 */
package web.screen;

import androidx.lifecycle.ViewModelProvider;

import com.inmobi.media.va_2;
import com.moloco.sdk.internal.publisher.t0_2;

import lambdas.Producer;

public final class MultiSourceProducer implements Producer {

    public final int kind;
    public final Object payload;

    public MultiSourceProducer(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                return (ViewModelProvider.Factory) ((WebScreen)payload).factoryProvider.invoke(payload);
            }
            case 1: {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p creative = ((t0_2)payload).u.a;
                if (creative != null) return creative.getCreativeType();
                return null;
            }
            default:
                va_2 tracker = (va_2)payload;
                return va_2.d(tracker);
        }
    }
}
