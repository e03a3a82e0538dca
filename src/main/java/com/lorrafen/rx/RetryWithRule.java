/*
 * Turns a stream of errors into retry timing: each error waits the next delay from the rule, in
 * seconds, and after the last delay the error is passed on, ending the retries.
 */
package com.lorrafen.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithRule implements Function<Flowable<Throwable>, Flowable<?>> {
    private final int[] mRetryRule;
    private int retryCount;

    public RetryWithRule(final int... rule) {
        mRetryRule = rule;
        retryCount = 0;
    }

    @Override
    public Flowable<?> apply(final Flowable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (retryCount < mRetryRule.length) {
                // The count is never reset, so a rule of 1, 5 gives two retries in total.
                final int retryDelay = mRetryRule[retryCount++];

                willScheduleRetry(retryDelay);

                return Flowable.timer(retryDelay, TimeUnit.SECONDS);
            }
            return Flowable.error(throwable);
        });

    }

    public void willScheduleRetry(final int retryDelay) {
        /* empty */
    }
}
