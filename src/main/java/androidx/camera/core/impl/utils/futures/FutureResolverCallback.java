/*
 * Plays two roles, and what it does with payload depends on which one is in use. As a
 * CallbackToFutureAdapter resolver it treats payload as a ListenableFuture and links it to the
 * completer through Futures.c. As an rx OnSubscribe it treats payload as a JSONObject and asks
 * FlexboxResourceManager for the notification bar resource.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.homepage.k3.NotificationResourceCallback;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public final class FutureResolverCallback
implements CallbackToFutureAdapter.Resolver,
Observable.OnSubscribe {
    public final Object payload;

    public FutureResolverCallback(Object object) {
        this.payload = object;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        FutureResolverCallback futureResolverCallback = this;
        ListenableFuture future = (ListenableFuture)futureResolverCallback.payload;
        // nonCancellationPropagating's resolver: the future's outcome goes to the completer.
        return Futures.c(future, completer);
    }

    @Override
    public void call(Object object) {
        Subscriber subscriber = (Subscriber)object;
        // Each subscription starts its own fetch. The callback is given the subscriber to deliver
        // to and the JSON payload.
        FlexboxResourceManager.getInstance().fetchResource("kflexbox_sailor_c_notification_bar", new NotificationResourceCallback(subscriber, (JSONObject)this.payload));
    }
}
