/*
 * Callback that takes a Region and stores 1 in the controller's region flag for the EU or 0 for
 * any other region. It then asks the controller to update and returns the unit value.
 */
package app.consent;

import functions.OneArgFunction;

import geo.Region;

import unit.UnitValue;

public final class ConsentRegionSetter implements OneArgFunction {
    public final /* synthetic */ ConsentController controller;

    public /* synthetic */ ConsentRegionSetter(ConsentController consentController) {
        this.controller = consentController;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        Region region = (Region) obj;
        this.controller.settings.regionFlag().set(region == Region.EU ? 1 : 0);
        // The update runs after the flag is written, so it sees the new region.
        this.controller.update();
        return UnitValue.INSTANCE;
    }
}
