package com.sankuai.waimai.addrsdk.retrofit;

import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Makes and runs the address SDK's requests through the app's RequestManager: services are
 * served by RetrofitManager's default factory (the app's API host), requests run off the main
 * thread and answer on it.
 */
public final class RetrofitClient {

    private RetrofitClient() {
    }

    public static <T> T create(Class<T> service) {
        return RequestManager.createApi(service);
    }

    /**
     * The request is kept under the owner, so RequestManager.unsubscribeAll(owner) cancels it.
     */
    public static <T> Subscription request(Observable<T> observable, Subscriber<T> callback, Object owner) {
        return RequestManager.subscribe(observable, callback, owner);
    }
}
