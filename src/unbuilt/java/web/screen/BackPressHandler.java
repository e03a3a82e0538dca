/*
 * Handles a back press by moving the screen's WebView back when it has history, then tells the
 * view model whether the press was consumed and returns VoidResult.
 */
package web.screen;

import lambdas.UnaryFunction;

import lang.VoidResult;

public final class BackPressHandler implements UnaryFunction {

    public final WebScreen screen;

    public BackPressHandler(WebScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object invoke(Object a1) {
        VoidResult it = (VoidResult) a1;
        WebScreen instance = this.screen;
        if (instance.getBinding().webView.canGoBack()) {
            instance.getBinding().webView.goBack();
            instance.getViewModel().onBackHandled(true);
        } else {
            instance.getViewModel().onBackHandled(false);
        }
        return VoidResult.INSTANCE;
    }
}
