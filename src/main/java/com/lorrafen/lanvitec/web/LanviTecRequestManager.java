package com.lorrafen.lanvitec.web;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GETs the campaigns' tracking links. */
public class LanviTecRequestManager {

    @NonNull
    private final OkHttpClient mClient;

    public LanviTecRequestManager(@NonNull OkHttpClient client) {
        mClient = client;
    }

    /** The response, on the io scheduler; redirects to other schemes (a store link) are not followed. */
    @NonNull
    public Single<Response> sendRequest(@NonNull String url) {
        return Single.fromCallable(() -> mClient.newCall(new Request.Builder().url(url).build()).execute())
                .subscribeOn(Schedulers.io());
    }
}
