// Stands in for rxandroid's main-thread scheduler (rx.android.schedulers, not served by Maven):
// runs each action on the Looper it was made for.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class b extends Scheduler {
    private final Handler handler;

    public b(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public Worker createWorker() {
        return new LooperWorker(handler);
    }

    static final class LooperWorker extends Worker {
        private final Handler handler;
        private final CompositeSubscription tasks = new CompositeSubscription();

        LooperWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            if (tasks.isUnsubscribed()) {
                return Subscriptions.unsubscribed();
            }
            // No RxAndroidPlugins onSchedule hook wraps the action here, unlike rxandroid.
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (!tasks.isUnsubscribed()) {
                        // An exception thrown here is not reported to RxJavaPlugins' error handler
                        // as rxandroid reports it; it propagates out of the Handler's dispatch.
                        action.call();
                    }
                }
            };
            handler.postDelayed(run, unit.toMillis(delayTime));
            Subscription task = Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    handler.removeCallbacks(run);
                }
            });
            tasks.add(task);
            return task;
        }

        @Override
        public void unsubscribe() {
            tasks.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return tasks.isUnsubscribed();
        }
    }
}
