/*
 * Kind 0 hands a Throwable input to z5_2.a with the closure and returns its result. Any other kind
 * treats the closure as a WebPage and handles a back press, then returns VoidResult.INSTANCE.
 */
package app.dispatch;

import com.inmobi.media.z5_2;

import core.VoidResult;

import functions.UnaryFunction;

import web.WebPage;

public final class ThrowableOrBackHandler implements UnaryFunction {
    public ThrowableOrBackHandler(Object closure, int kind) {
        this.kind = kind;
        this.closure = closure;
    }

    public final int kind;
    public final Object closure;

    @Override
    public Object invoke(Object input) {
        Object result;
        switch (this.kind) {
            case 0:
                result = z5_2.a((z5_2) this.closure, (Throwable) input);
                break;
            case 1:
            default:
                WebPage page = (WebPage) this.closure;
                // Checks the argument's type; the value is unused.
                VoidResult unit = (VoidResult) input;
                // Goes back only when the web view has history, and records on the back callback
                // whether the press was consumed.
                if (page.views().webView.canGoBack()) {
                    page.views().webView.goBack();
                    page.backCallback().setHandled(true);
                } else {
                    page.backCallback().setHandled(false);
                }
                result = VoidResult.INSTANCE;
        }
        return result;
    }
}
