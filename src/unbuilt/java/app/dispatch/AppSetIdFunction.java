/*
 * Implements l by casting its argument to AppSetIdInfo and returning F1.a of it.
 */
package app.dispatch;

import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.F1;

import v90.l;

public final class AppSetIdFunction implements l {
    @Override
    public final Object invoke(Object info) {
        return F1.a((AppSetIdInfo) info);
    }
}
