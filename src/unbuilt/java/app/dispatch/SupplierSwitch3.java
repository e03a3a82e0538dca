/*
 * Kind 0 returns Ve.e(). Any other kind returns whatever SdkComponent.HOLDER.getInstance()
 * supplies, cast to SdkComponent.
 */
package app.dispatch;

import com.inmobi.media.Ve;

import functions.Producer;

import sdk.SdkComponent;

public final class SupplierSwitch3 implements Producer {
    public SupplierSwitch3(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return Ve.e();
            case 1:
            default:
                return (SdkComponent) SdkComponent.HOLDER.getInstance();
        }
    }
}
