package com.lorrafen.rx;

import androidx.annotation.NonNull;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulerUtils {

    private RxSchedulerUtils() {
    }

    /** Works on the io scheduler and answers on the main thread. */
    @NonNull
    public static <T> SingleTransformer<T, T> getSingleIOToMainTransformer() {
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
