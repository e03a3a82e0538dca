/*
 * Producer that returns whatever aa_2.b() yields, each time it is invoked.
 */
package app.dispatch;

import com.inmobi.media.aa_2;

import functions.Producer;

public final class AaSupplierB implements Producer {
    @Override
    public Object invoke() {
        return aa_2.b();
    }
}
