/*
 * Wraps the Play Billing client in a process-wide singleton that exposes purchase flows,
 * consumption, product details and history as RxJava streams. A Flowable of BillingClient from
 * BillingClientFactory backs every query. Application lifecycle events 101 and 100 start and clear
 * a per-session set of subscriptions that refreshes purchases and reports unsent purchase history.
 * Purchase results arriving in onPurchasesUpdated are signature-checked, published on
 * mEventSubject and stored in BillingSettings, which persists them and tracks history. init must
 * run before getInstance.
 */
package com.lorrafen.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorrafen.PublicApi;
import com.lorrafen.billing.connection.BillingClientFactory;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.event.BillingEvent;
import com.lorrafen.billing.event.ConsumeErrorEvent;
import com.lorrafen.billing.event.ConsumeEvent;
import com.lorrafen.billing.event.PurchaseErrorEvent;
import com.lorrafen.billing.event.PurchaseEvent;
import com.lorrafen.billing.exception.BillingException;
import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.billing.ui.PurchaseActivity;
import com.lorrafen.billing.ui.PurchaseScreenConfig;
import com.lorrafen.billing.web.ReportRequest;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rx.Rx;
import com.lorrafen.utils.AppUtils;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Product id that verifySignature accepts without a signature check, but only when
     * AppUtils.isDebug is true for the app context.
     */
    public static final String TEST_PURCHASE = "android.test.purchased";

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile BillingManager sInstance;

    private final Application mAppContext;
    private final String mApplicationPublicKey;
    /**
     * Subscriptions of one lifecycle session, started on event 101 and all disposed on event 100.
     */
    private final CompositeDisposable mSessionDisposable;

    /**
     * Carries purchase and consume results; as a PublishSubject it gives subscribers only events
     * emitted after they subscribe.
     */
    private final PublishSubject<BillingEvent> mEventSubject;

    private final BillingSettings mSettings;
    /**
     * Source of the billing client for every query and flow; most operations take only the first
     * client it emits.
     */
    private final Flowable<BillingClient> mClientFlowable;

    /**
     * Initialize Billing SDK module
     *
     * @param context   Context
     * @param apKey     Application key
     * @param products  Application products (Pair(ProductId, ProductType))
     * @return BillingManager instance
     */
    @NonNull
    public static BillingManager init(@NonNull final Context context,
                                      @NonNull final String apKey,
                                      @NonNull final HashMap<String, String> products) {
        // Later calls skip initialization and return the existing instance, ignoring their
        // arguments.
        if (sInstance == null) {
            synchronized (BillingManager.class) {
                if (sInstance == null) {
                    BillingLog.i("[Initialize] called");

                    Rx.init(throwable -> BillingLog.w(throwable.getMessage(), throwable));

                    // null checks
                    context.getClass();
                    // getClass() throws NullPointerException on a null reference, so a null
                    // argument fails before any state is built.
                    apKey.getClass();
                    products.getClass();
                    // The cast needs getApplicationContext() to return an Application, otherwise
                    // it throws ClassCastException.
                    sInstance = new BillingManager((Application) context.getApplicationContext(),
                            apKey,
                            products);

                    BillingLog.i("[Initialize] completed");
                }
            }
        }
        return sInstance;
    }

    /**
     * Get BillingManager instance
     * @return BillingManager instance
     * @throws NullPointerException if BillingManager was not initialized yet
     */
    @NonNull
    @PublicApi
    public static BillingManager getInstance() {
        sInstance.getClass();
        return sInstance;
    }

    private BillingManager(@NonNull final Application context,
                           @NonNull final String apKey,
                           @NonNull final HashMap<String, String> products) {
        mAppContext = context;
        mApplicationPublicKey = apKey;
        mSessionDisposable = new CompositeDisposable();

        mEventSubject = PublishSubject.create();
        // Products go into settings, which getProductType reads; ids never registered later
        // resolve to SUBS.
        mSettings = new BillingSettings(context);
        mSettings.addProducts(products);
        // Switching to the main thread first means the factory's source is subscribed on the main
        // thread each time.
        mClientFlowable = Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(BillingClientFactory.get(context, this));

        Lifecycle.asApplicationTracker()
                .asObservable(true)
                .doOnNext(event -> {
                    switch (event) {
                        // Each session subscribes to the client and refreshes purchases whenever
                        // it emits one, then starts reporting unsent history; the client and
                        // reporting subscriptions are tracked so event 100 can end them.
                        case 101: {
                            final Disposable disposable = mClientFlowable
                                    .doOnNext(billingClient -> refreshPurchases().subscribe())
                                    .subscribe();
                            mSessionDisposable.add(disposable);
                            reportApi();
                        } break;
                        case 100:
                            // clear() disposes the session's subscriptions but leaves the
                            // container usable for the next 101 event.
                            mSessionDisposable.clear();
                            break;
                    }
                })
                .subscribe();
    }

    /**
     * Add products
     * @param products  Application products (Pair(ProductId, ProductType))
     */
    public void addProducts(@NonNull final HashMap<String, String> products) {
        mSettings.addProducts(products);
    }

    /**
     * Billing Events Observer
     * @return BillingEvent Observer
     */
    public Observable<BillingEvent> getEventObservable() {
        return mEventSubject;
    }

    /**
     * Purchases update Observer
     * @return Observer of purchases list
     */
    public Observable<List<Purchase>> getPurchasesObservable() {
        return mSettings.getPurchasesObservable();
    }

    /**
     * Handle a result from purchases
     *
     * @param responseCode  Response code
     * @param purchases     Updated purchases
     */
    @Override
    @MainThread
    public void onPurchasesUpdated(final int responseCode, @Nullable final List<Purchase> purchases) {
        BillingLog.i("Purchases Updated: status[%d], purchases[%s]", responseCode, purchases);

        // A non-zero code only publishes an error event; stored purchases stay as they are.
        if (!isSuccess(responseCode)) {
            mEventSubject.onNext(new PurchaseErrorEvent(responseCode));
        } else {
            // Only purchases with a valid signature are published and stored; the others are
            // logged and dropped.
            final List<Purchase> newPurchases = new ArrayList<>();

            if (purchases != null) {
                for (final Purchase purchase : purchases) {
                    if (verifySignature(purchase)) {
                        BillingLog.i("Got a verified purchase: %s", purchase);
                        newPurchases.add(purchase);
                        mEventSubject.onNext(new PurchaseEvent(purchase));
                    } else {
                        BillingLog.w("Got an invalid purchase: %s", purchase);
                    }
                }
            }

            // Called even with an empty list; onNewPurchases puts these ahead of the stored ones,
            // e.g. stored [A] and new [B] become [B, A].
            mSettings.onNewPurchases(newPurchases);
        }
    }

    /**
     * Handle a result from restore purchases
     *
     * @param purchases    Updated purchases
     */
    @MainThread
    private void onPurchasesRestored(@Nullable final List<Purchase> purchases) {
        BillingLog.i("Purchases Restored: purchases[%s]", purchases);

        final List<Purchase> newPurchases = new ArrayList<>();
        if (purchases != null) {
            for (final Purchase purchase : purchases) {
                if (verifySignature(purchase)) {
                    BillingLog.i("Got a verified purchase: %s", purchase);
                    newPurchases.add(purchase);
                } else {
                    BillingLog.w("Got an invalid purchase: %s", purchase);
                }
            }
        }

        // Unlike onPurchasesUpdated, this replaces the whole stored list, so purchases missing
        // from the query result disappear, and no events are published.
        mSettings.setPurchases(newPurchases);
    }

    private boolean verifySignature(@NonNull final Purchase purchase) {
        if (TEST_PURCHASE.equals(purchase.getSku()) && AppUtils.isDebug(mAppContext)) {
            return true;
        }

        try {
            // Checks the signed JSON against the application key; an IOException counts as
            // invalid, so the callers drop the purchase.
            return BillingSecurity.verifyPurchase(mApplicationPublicKey,
                    purchase.getOriginalJson(),
                    purchase.getSignature());
        } catch (IOException exc) {
            BillingLog.e("Got an exception trying to validate a purchase", exc);
            return false;
        }
    }

    /**
     * Refresh purchases
     */
    public Completable refreshPurchases() {
        // Queries both SKU types, then moves to the main thread because onPurchasesRestored is
        // main-thread only; a query error reaches the subscriber and leaves stored purchases
        // unchanged.
        return getBoughtItems()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::onPurchasesRestored)
                .ignoreElement();
    }

    /**
     * Open Billing builtin screen
     * @param activity  Target activity
     */
    public void launchBillingScreen(@NonNull final Activity activity, @NonNull PurchaseScreenConfig config) {
        PurchaseActivity.open(activity, config);
    }

    /**
     * Open purchase flow
     * NOTE: an Activity should be used
     * @param activity  Target activity
     * @param sku       Purchase product sku
     * @return Callback with status or error
     */
    public Completable launchFlow(@NonNull final Activity activity,
                                  @NonNull final String sku) {
        // The type comes from the registered products and is SUBS for an unregistered sku.
        return launchFlow(activity, BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(mSettings.getProductType(sku))
                .build());
    }

    /**
     * Open purchase flow
     * NOTE: an Activity should be used
     * @param activity  Target activity
     * @param params    Purchase flow params
     * @return Callback with status or error
     */
    public Completable launchFlow(@NonNull final Activity activity,
                                  @NonNull final BillingFlowParams params) {
        // Completion only means the flow launched with code 0; the purchase itself arrives later
        // through onPurchasesUpdated.
        return mClientFlowable
                .flatMap(client -> Flowable.just(client.launchBillingFlow(activity, params)))
                .firstOrError()
                .flatMapCompletable(resultCode -> {
                    // Any non-zero code becomes a BillingException built from that code.
                    if (isSuccess(resultCode)) {
                        return Completable.complete();
                    } else {
                        return Completable.error(BillingException.fromCode(resultCode));
                    }
                });
    }

    /**
     * Consume product by SKU
     * @param sku   Product SKU
     * @return Callback with status or error
     */
    public Completable consumeProduct(@NonNull final String sku) {
        // blockingFirst returns at once because the settings subject always holds a value; the
        // first purchase with this sku is consumed.
        return Flowable.fromIterable(getPurchasesObservable().blockingFirst())
                .filter(purchase -> sku.equals(purchase.getSku()))
                .firstOrError()
                .doOnError(throwable -> mEventSubject.onNext(new ConsumeErrorEvent(sku, 5)))
                .flatMapCompletable(this::consumeProduct);
    }

    /**
     * Consume product
     * @param purchase  Purchase object
     * @return Callback with status or error
     */
    public Completable consumeProduct(@NonNull final Purchase purchase) {
        // Turns the consume callback into a stream: take a client, call consumeAsync with the
        // purchase token and wait for one result.
        return Flowable.just(purchase)
                .map(Purchase::getPurchaseToken)
                .flatMap(purchaseToken -> mClientFlowable.flatMap(client -> Flowable.create(emitter -> {
                    final ConsumeResponseListener consumeListener = (responseCode, purchaseToken1) -> {
                        // Ignores the callback once the subscriber has cancelled, so nothing is
                        // emitted into a disposed stream.
                        if (!emitter.isCancelled()) {
                            if (isSuccess(responseCode)) {
                                emitter.onNext(responseCode);
                                emitter.onComplete();

                                // Refresh purchases when consumed
                                refreshPurchases().subscribe();
                            } else {
                                emitter.onError(BillingException.fromCode(responseCode));
                            }
                        }
                    };

                    client.consumeAsync(purchaseToken, consumeListener);
                }, BackpressureStrategy.LATEST)))
                .firstOrError()
                .doOnError(throwable -> mEventSubject.onNext(new ConsumeErrorEvent(purchase.getSku(), BillingException.fromThrowable(throwable))))
                .doOnSuccess(status -> mEventSubject.onNext(new ConsumeEvent(purchase)))
                .ignoreElement();
    }

    /**
     * Get purchases
     * @return List of purchases
     */
    private Single<List<Purchase>> getBoughtItems() {
        // zip fails if either query fails; in-app purchases come first, then subscriptions.
        return Single.zip(getBoughtItems(BillingClient.SkuType.INAPP), getBoughtItems(BillingClient.SkuType.SUBS),
                (inAppPurchases, subscriptionsPurchases) -> new ArrayList<Purchase>() {{
                    addAll(inAppPurchases != null ? inAppPurchases : Collections.emptyList());
                    addAll(subscriptionsPurchases != null ? subscriptionsPurchases : Collections.emptyList());
                }});
    }

    private Single<List<Purchase>> getBoughtItems(@NonNull final String skuType) {
        return mClientFlowable.flatMap(client -> {
            // queryPurchases answers synchronously; a successful result with a null list becomes
            // an empty list.
            final Purchase.PurchasesResult purchasesResult = client.queryPurchases(skuType);
            if (isSuccess(purchasesResult.getResponseCode())) {
                if (purchasesResult.getPurchasesList() == null) {
                    return Flowable.just(new ArrayList<Purchase>());
                } else {
                    return Flowable.just(purchasesResult.getPurchasesList());
                }
            } else {
                return Flowable.error(BillingException.fromCode(purchasesResult.getResponseCode()));
            }
        }).firstOrError();
    }

    /**
     * Get products information
     * @param productId         Product Id
     * @return ProductInfo or Error
     */
    public Single<ProductInfo> getProductInfo(@NonNull final String productId) {
        return getProductInfo(productId, mSettings.getProductType(productId));
    }

    /**
     * Get products information
     * @param productId         Product Id
     * @param productType       Product type
     * @return ProductInfo or Error
     */
    public Single<ProductInfo> getProductInfo(@NonNull final String productId,
                                              @NonNull final String productType) {
        // Wraps the id in a one-item list and returns the first detail from the batch query.
        return getProductInfo(new ArrayList<String>() {{ add(productId); }}, productType)
                .map(list -> list.get(0));
    }

    /**
     * Get products information
     * @param productIds        Products Ids
     * @return ProductInfo or Error
     */
    public Single<List<ProductInfo>> getProductInfo(@NonNull final List<String> productIds) {
        final List<String> subsIds = new ArrayList<>();
        final List<String> inappIds = new ArrayList<>();

        // Ids are split by registered type: SUBS ids go to one query and any other type to the
        // in-app query; unregistered ids count as SUBS because getProductType defaults to it.
        for (final String id : productIds) {
            final String type = mSettings.getProductType(id);
            switch (type) {
                case BillingClient.SkuType.SUBS:
                    subsIds.add(id);
                    break;
                case BillingClient.SkuType.INAPP:
                default:
                    inappIds.add(id);
                    break;
            }
        }

        // With both lists non-empty the two queries are zipped, in-app results first; e.g. ids [a
        // (inapp), b (unregistered)] query [a] as in-app and [b] as subs. An empty input falls to
        // the in-app branch with an empty list.
        if (subsIds.size() != 0 && inappIds.size() != 0) {
            return Single.zip(getProductInfo(inappIds, BillingClient.SkuType.INAPP),
                    getProductInfo(subsIds, BillingClient.SkuType.SUBS),
                    (inAppProducts, subscriptionsProducts) -> new ArrayList<ProductInfo>() {{
                        addAll(inAppProducts != null ? inAppProducts : Collections.emptyList());
                        addAll(subscriptionsProducts != null ? subscriptionsProducts : Collections.emptyList());
                    }});
        } else if (subsIds.size() != 0) {
            return getProductInfo(subsIds, BillingClient.SkuType.SUBS);
        } else {
            return getProductInfo(inappIds, BillingClient.SkuType.INAPP);
        }
    }

    /**
     * Get products information
     *
     * @param productIds        Products Ids
     * @param productType       Product type
     * @return ProductInfo or Error
     */
    public Single<List<ProductInfo>> getProductInfo(@NonNull final List<String> productIds,
                                                    @NonNull final String productType) {
        final SkuDetailsParams detailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType(productType)
                .build();
        // The async details query is wrapped in Flowable.create; the callback either emits once
        // and completes, or errors.
        return mClientFlowable.flatMap(client -> Flowable.create((FlowableEmitter<List<SkuDetails>> emitter) -> {
            final SkuDetailsResponseListener responseListener = (responseCode, skuDetailsList) -> {
                if (!emitter.isCancelled()) {
                    // A null details list fails even with code 0, carrying that code in the
                    // BillingException.
                    if (isSuccess(responseCode) && skuDetailsList != null) {
                        emitter.onNext(skuDetailsList);
                        emitter.onComplete();
                    } else {
                        emitter.onError(BillingException.fromCode(responseCode));
                    }
                }};

            client.querySkuDetailsAsync(detailsParams, responseListener);
        }, BackpressureStrategy.LATEST))
                .firstOrError()
                .toObservable()
                .flatMapIterable(list -> list)
                .map(ProductInfo::new)
                .toList();
    }

    /**
     * Get products purchase history
     * @return List of purchases or Error
     */
    public Single<List<Purchase>> getHistory() {
        // Same zip as getBoughtItems: one failing type fails the whole call, and in-app history
        // comes first.
        return Single.zip(getHistory(BillingClient.SkuType.INAPP), getHistory(BillingClient.SkuType.SUBS),
                (inAppHistory, subscriptionsHistory) -> new ArrayList<Purchase>() {{
                    addAll(inAppHistory != null ? inAppHistory : Collections.emptyList());
                    addAll(subscriptionsHistory != null ? subscriptionsHistory : Collections.emptyList());
                }});
    }

    /**
     * Get products purchase history
     * @param skuType   Product type
     * @return List of purchases or Error
     */
    public Single<List<Purchase>> getHistory(@NonNull final String skuType) {
        return mClientFlowable.flatMap(client -> Flowable.create((FlowableEmitter<List<Purchase>> emitter) -> {
            final PurchaseHistoryResponseListener historyResponseListener = (responseCode, purchasesList) -> {
                if (!emitter.isCancelled()) {
                    if (isSuccess(responseCode)) {
                        // A null list on success is passed on as an empty one.
                        if (purchasesList == null) {
                            emitter.onNext(new ArrayList<>());
                        } else {
                            emitter.onNext(purchasesList);
                        }
                        emitter.onComplete();
                    } else {
                        emitter.onError(BillingException.fromCode(responseCode));
                    }
                }
            };

            client.queryPurchaseHistoryAsync(skuType, historyResponseListener);
        }, BackpressureStrategy.LATEST)).firstOrError();
    }

    private void reportApi() {
        // Each batch of unsent history entries is handled on the io scheduler, one at a time,
        // blocking until its report finishes.
        final Completable unsentObservable = mSettings.getUnsentObservable()
                .observeOn(Schedulers.io())
                .doOnNext(unsent -> {
                    final ConnectionManager connectionManager = new ConnectionManager(mAppContext, "modules-billing");
                    // Without a network the batch is skipped; it is offered again only when the
                    // history set changes or the next session starts.
                    if (connectionManager.isNetworkAvailable()) {
                        final ReportRequest request = new ReportRequest(mAppContext, connectionManager.getClient(), mSettings);
                        // Entries are marked saved only after the request completes; a failed
                        // request is swallowed so later batches still run.
                        request.exec(unsent)
                                .doOnComplete(() -> mSettings.onSaved(unsent))
                                .onErrorComplete()
                                .blockingAwait();
                    }
                })
                .ignoreElements()
                .onErrorComplete();

        // Reporting starts only after the identification step completes.
        final Disposable disposable = Identification.getInstance().asIdentificationCompletable()
                .andThen(unsentObservable)
                .subscribe();

        mSessionDisposable.add(disposable);
    }

    private boolean isSuccess(int responseCode) {
        // 0 is the billing library's OK response code; every other code counts as failure.
        return responseCode == 0;
    }

}
