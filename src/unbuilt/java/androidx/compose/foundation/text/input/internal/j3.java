/*
 * Zero-argument supplier that dispatches on kind among five cases. Four of them forward the stored
 * owner to a static helper, and kind 2 works out a banner ad size inline from a loader's
 * container.
 */
package androidx.compose.foundation.text.input.internal;

import com.applovin.mediation.adapters.SmaatoMediationAdapterS;
import com.chartboost.sdk.impl.ki_2;
import com.google.android.gms.ads.AdSize;
import com.inmobi.media.km_2;

import banner.BannerContainer;

import bannerad.BannerAdLoader;

import device.DeviceInfo;

import t20.a_2;

public final class j3 implements a_2 {
    public final int b;
    public final Object c;

    public j3(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.s((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return SmaatoMediationAdapterS.j((SmaatoMediationAdapterS) this.c);
            case 2:
                // For kind 2, a loader with no container yet gets the standard banner size.
                BannerContainer bannerContainer = ((BannerAdLoader) this.c).container;
                // For example, a container whose context DeviceInfo reports as a large screen
                // yields LEADERBOARD, while a null container or a smaller screen yields BANNER.
                return (bannerContainer == null || !DeviceInfo.isLargeScreen(bannerContainer.getContext())) ? AdSize.BANNER : AdSize.LEADERBOARD;
            case 3:
                return ki_2.b((ki_2) this.c);
            default:
                return km_2.a((km_2) this.c);
        }
    }
}
