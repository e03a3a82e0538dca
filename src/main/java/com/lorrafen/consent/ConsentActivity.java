/*
 * Abstract activity that waits for consent. Each resume subscribes to Consent's acquisition
 * stream, waits for a state of at least 101, pauses one second and calls startMainActivity. Each
 * pause disposes the subscription so no callback arrives while paused.
 */
package com.lorrafen.consent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.consent.log.ConsentLog;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class ConsentActivity extends AppCompatActivity {

    @Nullable
    private Disposable mConsentDisposable;

    @Override
    protected void onResume() {
        super.onResume();

        mConsentDisposable = Consent.getInstance()
                .acquireConsentAsObservable(this)
                .filter(consentState -> consentState >= 101)
                .delay(1, TimeUnit.SECONDS)
                .doOnNext((consentState) -> startMainActivity())
                .doOnError((e) -> ConsentLog.e("Error on consent acquire", e))
                .subscribe(consentState -> { }, e -> { });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mConsentDisposable != null) {
            mConsentDisposable.dispose();
            mConsentDisposable = null;
        }
    }

    protected abstract void startMainActivity();

}
