/*
 * Adapts calls to rx Observables for service methods whose return type is a parameterized
 * Observable. get splits the type argument into the body type handed to the response converter and
 * a flag for whether the whole Response should be emitted. adapt then wraps the call in an
 * Observable that runs a clone synchronously on each subscription.
 */
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

/**
 * Makes service methods that return {@code Observable<T>} or {@code Observable<Response<T>>}. The
 * call runs when subscribed, on the subscribing thread; an unsuccessful response is an
 * {@link HttpException} unless the method asks for the Response.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private RxJavaCallAdapterFactory() {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    /**
     * Same as create.
     */
    public static RxJavaCallAdapterFactory d() {
        return create();
    }

    @Override
    public CallAdapter<?> get(Type returnType) {
        // Any other return type, including a raw Observable, gets null.
        if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != Observable.class) {
            return null;
        }
        Type inner = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        // Observable<Response<User>> sets the flag and gives User as the response type;
        // Observable<User> leaves it clear and also gives User.
        final boolean wantsResponse = inner instanceof ParameterizedType && ((ParameterizedType) inner).getRawType() == Response.class;
        final Type responseType = wantsResponse ? ((ParameterizedType) inner).getActualTypeArguments()[0] : inner;
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(final Call<Object> call) {
                return Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        // Each subscription executes a clone, never the adapted call itself.
                        Call<Object> running = call.clone();
                        try {
                            Response<Object> response = running.execute();
                            // A subscriber that left while the blocking execute ran gets nothing,
                            // not even onCompleted.
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            if (wantsResponse) {
                                subscriber.onNext(response);
                            } else if (response.isSuccessful()) {
                                subscriber.onNext(response.body);
                            } else {
                                subscriber.onError(new HttpException(response));
                                // Returns so that onCompleted never follows onError.
                                return;
                            }
                            subscriber.onCompleted();
                        } catch (Throwable t) {
                            // Anything thrown by the code above becomes onError, unless the
                            // subscriber has already left.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(t);
                            }
                        }
                    }
                });
            }
        };
    }
}
