/*
 * Checks RxLoader's retry and caching across repeated startLoading calls. The main looper is
 * drained after each call, so the registered listener hears each result before the next start. The
 * source fails on its first subscription and succeeds on any later one.
 */
package com.meituan.retrofit2.androidadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxLoaderTest {

    @Test
    public void aFailedLoadSubscribesAgainOnTheNextStartAndASuccessIsKept() {
        AtomicInteger subscriptions = new AtomicInteger();
        // defer runs this lambda once per subscription, so the counter counts how often the loader
        // subscribed.
        Observable<String> source = Observable.defer(() -> subscriptions.incrementAndGet() == 1
                ? Observable.<String>error(new IllegalStateException("offline"))
                : Observable.just("cities"));
        RxLoader<String> loader = new RxLoader<>(source);
        List<String> heard = new ArrayList<>();
        // Errors are logged as the word error, so the final list shows what each start delivered.
        loader.registerListener(0, (l, result) -> heard.add(result.isSuccess() ? result.data : "error"));

        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();

        // Trace: the first start errors, the second subscribes again and gets cities, and the
        // third reuses the kept result without subscribing, which is why subscriptions ends at 2.
        assertEquals("[error, cities, cities]", heard.toString());
        assertEquals(2, subscriptions.get());
    }
}
