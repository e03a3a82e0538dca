/*
 * Produces a value on demand for one of two sources chosen by kind: 0 returns
 * WindowAreaController.a(), any other returns E3.b(); nothing is cached, so each invoke calls
 * again.
 */
package androidx.window.area;

import com.inmobi.media.E3;

import functions.Producer;

public final class WindowAreaSupplier implements Producer {

    // Selects which of the merged suppliers this instance runs.
    public final int kind;

    public WindowAreaSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return WindowAreaController.a();
            }
            default: {
                return E3.b();
            }
        }
    }
}
