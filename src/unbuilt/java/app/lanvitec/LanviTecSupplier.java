/*
 * Supplier whose kind, fixed at construction, chooses the result. Kind 0 touches LanviTecPlugin
 * and returns the LanviTecApi from LanviTecApiHolder.provider. Any other kind wraps the app
 * component held in ComponentHolder.
 */
package app.lanvitec;

import appcore.AppComponent;

import com.lorrafen.lanvitec.unity.LanviTecPlugin;

import crosspromoapi.LanviTecApi;
import crosspromoapi.LanviTecApiHolder;

import functions.NoArgFunction;

import promocomponents.ComponentHolder;
import promocomponents.ComponentWrapper;

public final /* synthetic */ class LanviTecSupplier implements NoArgFunction {
    public final /* synthetic */ int kind;

    public /* synthetic */ LanviTecSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Reading the plugin instance makes sure the plugin class is initialized.
                    LanviTecPlugin lanviTecPlugin = LanviTecPlugin.INSTANCE;
                    return (LanviTecApi) LanviTecApiHolder.provider.get();
                }
            default:
                // A new ComponentWrapper is built on every call, so separate calls never share one
                // wrapper.
                return new ComponentWrapper((AppComponent) ComponentHolder.appComponent.getValue());
        }
    }
}
