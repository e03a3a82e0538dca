/*
 * Answers two unrelated callbacks, a container's skip event and a task's success result, by
 * forwarding each one to the single target object given at construction, cast to the type that
 * callback expects.
 */
package app.dispatch;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.F1;

import net.pubnative.lite.sdk.interstitial.viewModel.InterstitialViewModel;
import net.pubnative.lite.sdk.views.CloseableContainer;

public final class CloseAndSuccessListener implements OnSuccessListener, CloseableContainer.OnSkipListener {
    public final Object target;

    public CloseAndSuccessListener(Object target) {
        this.target = target;
    }

    @Override
    public void onSkip() {
        ((InterstitialViewModel) target).skipButtonClicked();
    }

    @Override
    public void onSuccess(Object result) {
        F1.a((AppSetIdFunction) target, result);
    }
}
