/*
 * Each instance owns one OkHttpClient with 30-second connect and read timeouts and a network
 * interceptor that publishes the server's Date header, and reads connectivity from the system
 * ConnectivityManager. asConnectivityObservable registers a default-network callback per
 * subscription and maps its events to the two state codes, while the server-date stream is hot and
 * only carries answers received after subscribing.
 */
package com.lorrafen.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import okhttp3.OkHttpClient;

/**
 * A module's HTTP client and the device's connectivity: 101 connected, 100 disconnected.
 */
public class ConnectionManager {

    @NonNull private final ConnectivityManager mConnectivityManager;
    @NonNull private final OkHttpClient mClient;
    @NonNull private final PublishSubject<Long> mServerDateSubject = PublishSubject.create();

    public ConnectionManager(@NonNull Context context, @NonNull String name) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // A network interceptor runs for each network exchange, redirects included, so
                    // every answer from the server can report its date; answers served from cache
                    // skip it.
                    okhttp3.Response response = chain.proceed(chain.request());
                    // The server's own clock, from each answer's Date header.
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        // Calls from OkHttp's threads are serialized by locking the subject, since
                        // onNext on a Subject must not run concurrently.
                        synchronized (mServerDateSubject) {
                            mServerDateSubject.onNext(date.getTime());
                        }
                    }
                    return response;
                })
                .build();
    }

    @NonNull
    public OkHttpClient getClient() {
        return mClient;
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The current state, then each change.
     */
    @NonNull
    public Observable<Integer> asConnectivityObservable() {
        // distinctUntilChanged drops repeats, for example the initial 101 followed by
        // onAvailable's 101 for the same network.
        return Observable.<Integer>create(emitter -> {
            final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    emitter.onNext(101);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    // Losing one network may leave another connected, so the state is read again
                    // rather than assumed lost.
                    emitter.onNext(isNetworkAvailable() ? 101 : 100);
                }
            };
            // The current state goes out before registering, so a subscriber gets a value at once.
            emitter.onNext(isNetworkAvailable() ? 101 : 100);
            mConnectivityManager.registerDefaultNetworkCallback(callback);
            emitter.setCancellable(() -> mConnectivityManager.unregisterNetworkCallback(callback));
        }).distinctUntilChanged();
    }

    /**
     * The time each answer of the server was sent, in milliseconds.
     */
    @NonNull
    public Observable<Long> asServerDateObservable() {
        return mServerDateSubject;
    }
}
