/*
 * Removes the given WebView's render process client by setting it to null.
 */
package androidx.compose.ui.graphics;

import android.webkit.WebView;

public final class w_2 {
    public static void b(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}
