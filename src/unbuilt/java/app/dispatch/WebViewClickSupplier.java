/*
 * Kind 0 returns nk_2.a(); any other kind returns a fixed message saying a url cannot be opened
 * because the web view was not clicked.
 */
package app.dispatch;

import com.inmobi.media.nk_2;

import v90.a_2;

public final class WebViewClickSupplier implements a_2 {
    public final int kind;

    public WebViewClickSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return nk_2.a();
            }
            default: {
                return "Can't open url because webView wasn't clicked";
            }
        }
    }
}
