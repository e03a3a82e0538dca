/*
 * Zero-argument supplier with four branches chosen by kind. It reads a layout state, builds a
 * WebPageModel from a fragment's arguments, calls o on a ConsentActivity, or forwards an m1_2
 * owner to its static e.
 */
package androidx.compose.foundation.text.input.internal;

import com.lorrafen.consent2.ui.consent.ConsentActivity;

import t20.a_2;

import web.WebPageFragment;
import web.WebPageModel;

public final class x3_2 implements a_2 {
    public final int b;
    public final Object c;

    public x3_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        int kind = this.b;
        Object owner = this.c;
        switch (kind) {
            case 0:
                return TextLayoutState.a((TextLayoutState) owner);
            case 1:
                WebPageFragment fragment = (WebPageFragment) owner;
                // requireArguments throws if the fragment has no argument bundle, and a missing
                // KEY_URL entry becomes an empty string.
                String url = fragment.requireArguments().getString("KEY_URL");
                if (url == null) {
                    url = "";
                }
                String title = fragment.requireArguments().getString("KEY_TITLE");
                // A missing title likewise becomes empty, so the model never gets a null URL or
                // title; the fragment's page settings and listener are passed as stored.
                return new WebPageModel(url, title != null ? title : "", fragment.pageSettings, fragment.pageListener);
            case 2:
                ((ConsentActivity) owner).o();
                // Kind 2 returns the constant d20.i0_2.a after calling o, not any value produced
                // by o.
                return d20.i0_2.a;
            default:
                return com.inmobi.media.m1_2.e((com.inmobi.media.m1_2) owner);
        }
    }
}
