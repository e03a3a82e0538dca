/*
 * Keeps billing state in SharedPreferences and mirrors it in two BehaviorSubjects: the current
 * purchase list and a history set of PurchaseInfo records, each flagged saved or not. Gson with
 * custom serializers turns both into JSON. Every purchase list emitted after the initial one is
 * merged into history, unsaved history entries are offered through getUnsentObservable, and
 * onSaved flags them and writes the set back. A map from product id to SKU type sits alongside.
 */
package com.lorrafen.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lorrafen.billing.entity.PurchaseInfo;
import com.lorrafen.billing.entity.PurchaseInfoSerializer;
import com.lorrafen.billing.entity.PurchaseSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingSettings {

    /**
     * Preferences file and key names; the stored data loads only while they stay the same.
     */
    private static final String PREF_NAME = "jK72NxXfzQJD3NNR";
    private static final String PREF_PURCHASES = "HwS19UnvPMNUvqtF";
    private static final String PREF_HISTORY = "CwdA49LYqH8sR8kS";

    private final SharedPreferences mPrefs;
    private final BehaviorSubject<List<Purchase>> mPurchasesSubject;
    private final BehaviorSubject<Set<PurchaseInfo>> mHistorySubject;
    private final Gson mGson;
    /**
     * Product id to SKU type; addProducts uses putAll, so a repeated id keeps the latest type.
     */
    private final HashMap<String, String> mProducts;

    BillingSettings(@NonNull final Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        mProducts = new HashMap<>();

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Purchase.class, new PurchaseSerializer());
        builder.registerTypeAdapter(PurchaseInfo.class, new PurchaseInfoSerializer());
        mGson = builder.create();

        // Seeded from disk, which needs mGson and its serializers to exist first.
        mPurchasesSubject = BehaviorSubject.createDefault(getPurchases());
        mHistorySubject = BehaviorSubject.createDefault(getHistory());

        // skip(1) drops the seeded value, so only later purchase lists are merged into history, on
        // the computation scheduler.
        getPurchasesObservable()
                .skip(1)
                .observeOn(Schedulers.computation())
                .flatMapCompletable(this::syncHistory)
                .subscribe();
    }

    void addProducts(@NonNull final HashMap<String, String> products) {
        mProducts.putAll(products);
    }

    Observable<List<Purchase>> getPurchasesObservable() {
        // Equal consecutive lists are not emitted again.
        return mPurchasesSubject.distinctUntilChanged();
    }

    public String getProductType(@NonNull final String productId) {
        final String productType = mProducts.get(productId);
        // Unregistered ids are treated as subscriptions.
        return productType != null ? productType : BillingClient.SkuType.SUBS;
    }

    void onNewPurchases(@NonNull final List<Purchase> purchases) {
        // Appends the current list to the caller's list, changing it, so new purchases end up
        // first; blockingFirst returns at once since the subject always has a value.
        purchases.addAll(mPurchasesSubject.blockingFirst());
        setPurchases(purchases);
    }

    @SuppressLint("ApplySharedPref")
    void setPurchases(@NonNull final List<Purchase> purchases) {
        // Subscribers see the list before it is written; commit runs on the computation scheduler,
        // off the calling thread.
        mPurchasesSubject.onNext(purchases);
        Completable
                .fromAction(() -> mPrefs.edit()
                        .putString(PREF_PURCHASES, mGson.toJson(purchases))
                        .commit())
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

    @NonNull
    private List<Purchase> getPurchases() {
        final List<Purchase> list = mGson.fromJson(mPrefs.getString(PREF_PURCHASES, null),
                new TypeToken<ArrayList<Purchase>>(){}.getType());
        // A missing key makes Gson return null, which becomes an empty list.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Observable with list of unsent purchases
     * @return observable history
     */
    Flowable<List<PurchaseInfo>> getUnsentObservable() {
        // Emits only unsaved entries, and only when the set changed and holds at least one; LATEST
        // keeps the newest batch while a slow subscriber is busy.
        return mHistorySubject
                .distinctUntilChanged()
                .filter(set -> !set.isEmpty())
                .map(set -> {
                    final List<PurchaseInfo> list = new ArrayList<>();

                    for (final PurchaseInfo info : set) {
                        if (!info.isSaved()) {
                            list.add(info);
                        }
                    }

                    return list;
                })
                .filter(list -> !list.isEmpty())
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation());
    }

    private Completable syncHistory(@NonNull final List<Purchase> newPurchases) {
        // Snapshot of the current history; purchases not found in it are wrapped as PurchaseInfo.
        final Set<PurchaseInfo> history = mHistorySubject.blockingFirst();

        return Observable.fromIterable(newPurchases)
                .filter(purchase -> !history.contains(purchase))
                .map(PurchaseInfo::wrap)
                .toList()
                .filter(list -> !list.isEmpty())
                .map(list -> {
                    // Merges into a copy, so the set held by the subject is not altered before the
                    // new one is emitted.
                    final HashSet<PurchaseInfo> newHistory = new HashSet<>(history);
                    newHistory.addAll(list);
                    return newHistory;
                })
                .flatMapCompletable(this::setHistory)
                .onErrorComplete();
    }

    @SuppressLint("ApplySharedPref")
    private Completable setHistory(@NonNull final Set<PurchaseInfo> purchases) {
        // Emits at once, but the write runs only when the returned Completable is subscribed.
        mHistorySubject.onNext(purchases);
        return Completable.fromAction(() -> mPrefs.edit()
                .putString(PREF_HISTORY, mGson.toJson(purchases))
                .commit());
    }

    @NonNull
    private HashSet<PurchaseInfo> getHistory() {
        final HashSet<PurchaseInfo> set = mGson.fromJson(mPrefs.getString(PREF_HISTORY, null),
                new TypeToken<HashSet<PurchaseInfo>>(){}.getType());
        return set != null ? set : new HashSet<>();
    }

    void onSaved(@NonNull final List<PurchaseInfo> purchases) {
        for (final PurchaseInfo purchase : purchases) {
            // These are the same objects held in the history set, so the flags change in place;
            // re-emitting that same set is suppressed by distinctUntilChanged in
            // getUnsentObservable, so the batch is not offered again, while the set is persisted
            // with its new flags.
            purchase.setSaved();
        }
        setHistory(mHistorySubject.blockingFirst())
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

}
