/*
 * Drives per-controller numeric countdowns declared by an element's attributes. bind registers a
 * node listener. When the bound data object changes and count-down is "true", it builds a
 * CountDownTimer2 from either start/end/step/interval or a wall-clock deadline. The timer ticks on
 * the main looper, updates remaining and has CountDownState notify the listeners, then fires the
 * configured end action when it finishes. States are kept per controller in a weak map, and weakly
 * referenced subscribers pause or resume the timer on page and module lifecycle events, while
 * onPageConfigured stops and drops a controller's state.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;

import com.meituan.android.dynamiclayout.controller.Clock;
import com.meituan.android.dynamiclayout.controller.SystemClock2;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.lifecycle.PageConfigListener;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class CountDownModel extends ElementModel implements PageConfigListener {

    /**
     * Called with this model on each tick and once more at finish when the value jumps to the end,
     * so a node can read getCountDownValue for its controller.
     */
    public interface CountDownListener {
        void onCountDown(CountDownModel element);
    }

    /**
     * One state per controller; as a WeakHashMap, an entry goes away once its controller is no
     * longer strongly reachable. copyFrom replaces it with a new map holding the same state
     * objects.
     */
    public WeakHashMap<DynamicLayoutController, CountDownState> states = new WeakHashMap<>();

    public final String getName() {
        String name = getAttribute("name");
        return name;
    }

    /**
     * Returns the remaining value as text, or null when the controller was never bound or
     * count-down was not "true"; a counting state without a timer reads "0".
     */
    public final String getCountDownValue(DynamicLayoutController controller) {
        CountDownState state = states.get(controller);
        if (state == null) {
            return null;
        }
        return state.counting ? String.valueOf(state.timer != null ? state.timer.remaining : 0) : null;
    }

    @Override
    public final <T extends ElementModel> void copyFrom(T data) {
        super.copyFrom(data);
        // Only the map is new; the CountDownState objects are shared with the source model, so
        // both models drive the same timers.
        if (data instanceof CountDownModel) {
            CountDownModel old = (CountDownModel) data;
            states = new WeakHashMap<>(old.states);
        }
    }

    /**
     * Called per node render. A node already registered for this controller returns early, so
     * binding it again never restarts the timer. Data is compared by identity with state.config: a
     * different object pauses the old timer and rebuilds it, while the same object only adds the
     * listener. Lifecycle subscribers are handed to the controller on every call that gets past
     * the early returns.
     */
    public final void bind(DynamicLayoutController controller, VirtualNodeBase node, JSONObject data, CountDownListener ds) {
        if (controller == null) {
            return;
        }
        CountDownState state = states.get(controller);
        if (state != null) {
            if (state.listeners.containsKey(node)) {
                return;
            }
            if (data != state.config) {
                // New data: stop the running timer before the one built below replaces it.
                state.pause();
            }
        } else {
            // First bind for this controller: register for onPageConfigured and keep the
            // controller's listener holder, which notifyListeners pings with COUNT_DOWN after each
            // notification.
            state = new CountDownState();
            controller.addListener(this);
            states.put(controller, state);
            state.callback = controller.getListenerHolder();
        }

        // Double-checked creation: listeners is volatile so the published map is seen by other
        // threads, and the lock keeps two threads from each creating one.
        if (state.listeners == null) {
            synchronized (state.lock) {
                if (state.listeners == null) {
                    state.listeners = new WeakHashMap<>();
                }
            }
        }
        synchronized (state.lock) {
            state.listeners.put(node, ds);
        }

        if (data != state.config) {
            if ("true".equalsIgnoreCase(getAttribute("count-down"))) {
                state.counting = true;
                long deadline;
                long countDownStart;
                long countDownEnd;
                long diff;
                boolean stayPaused;

                // A positive deadline is an absolute wall-clock instant in ms, compared with NTP
                // time from SystemClock2 or, when that is not positive, with the device clock.
                deadline = VariableUtil.evaluateLong(getAttribute("count-down-deadline"), data, controller);
                if (deadline > 0) {
                    long now = 0;
                    Clock clock = new SystemClock2(controller);
                    if (clock != null) {
                        now = clock.getNtpTime();
                    }
                    if (now <= 0) {
                        now = System.currentTimeMillis();
                    }
                    if (now >= deadline) {
                        // 已经过期
                        int checkMode = VariableUtil.evaluateIntByName(null, null,
                                getAttribute("count-down-check-mode"), data, controller, 0);
                        // check mode 1 keeps resume events from restarting the timer
                        stayPaused = checkMode == 1;
                        // Expired: start 0, end -1 and diff 0, so no timer runs, but
                        // getCountDownValue reads "0" from the timer built below.
                        countDownStart = 0L;
                        countDownEnd = -1L;
                        diff = 0;
                    } else {
                        // 生效
                        stayPaused = false;
                        // Counts the ms left down to 0; for example, a deadline 60000 ms ahead
                        // gives start 60000 and end 0, and each tick recomputes remaining from the
                        // clock instead of subtracting step.
                        countDownStart = deadline - now;
                        countDownEnd = 0L;
                        diff = 1;
                    }
                } else {
                    // 未设置
                    countDownStart = VariableUtil.evaluateLong(getAttribute("count-down-start"), data, controller);
                    countDownEnd = VariableUtil.evaluateLong(getAttribute("count-down-end"), data, controller);
                    stayPaused = false;
                    diff = 1;
                }

                // Equal bounds leave nothing to count, so no timer starts and the value shows 0.
                if (countDownStart == countDownEnd) {
                    diff = 0;
                    countDownStart = 0L;
                }
                // Only check mode 1 on an expired deadline sets this, which makes resume() a no-op
                // for ResumeEvent and AttachEvent.
                state.paused = stayPaused;

                long interval = VariableUtil.evaluateLong(getAttribute("count-down-interval"), data, controller);
                // A non-positive interval gives no tick spacing, so the timer is not started.
                if (interval <= 0) {
                    diff = 0;
                }

                long step = VariableUtil.evaluateLong(getAttribute("count-down-step"), data, controller);
                // step must point from start toward end. Start 10, end 0 and step 1 counts down,
                // while step 1 with start 0 and end 10, or a step of 0, leaves diff 0 and no
                // timer.
                if (step == 0L || (step > 0L && countDownStart < countDownEnd) || (step < 0L && countDownStart > countDownEnd)) {
                    diff = 0;
                }

                // Total run time in ms is the number of ticks needed times interval: start 10, end
                // 0, step 1 and interval 1000 give |(0-10)*1000/1| = 10000. With a deadline and
                // step equal to interval, it equals the ms left.
                long initialDelay = step == 0L ? 0 : Math.abs((countDownEnd - countDownStart) * interval / step);
                // Built even when diff is 0, so getCountDownValue still reads the start value
                // without a timer running.
                CountDownTimer2 timer = new CountDownTimer2(deadline, initialDelay, interval, countDownStart, countDownEnd, step);
                timer.controller = controller;
                state.timer = timer;
                timer.state = state;
                if (diff != 0) {
                    state.config = data;
                    timer.start();
                }
            }
            // config is recorded whether or not a timer started, so binding the same data object
            // again does not repeat this setup.
            state.config = data;
        }
        // Subscribers hold the state only weakly, so they do not keep it alive. Equal states,
        // names and scopes make the subscribers from repeated binds compare equal.
        WeakReference<CountDownState> weakReference = new WeakReference<>(state);
        controller.handleEvent(new PauseEvent("ON_PAUSE_EVENT", EventScope.GLOBAL, weakReference));
        controller.handleEvent(new ResumeEvent("ON_RESUME_EVENT", EventScope.GLOBAL, weakReference));
        controller.handleEvent(new AttachEvent("onAttach", EventScope.MODULE, weakReference));
        controller.handleEvent(new DetachEvent("onDetach", EventScope.MODULE, weakReference));
    }

    /**
     * Called when the page is configured again: stops this controller's timer, forgets its state
     * and unregisters, so the next bind starts from a fresh state.
     */
    @Override
    public final void onPageConfigured(DynamicLayoutController controller) {
        CountDownState state = states.get(controller);
        if (state != null) {
            state.pause();
            states.remove(controller);
            controller.removeListener(this);
        }
    }

    /**
     * Base for lifecycle subscribers tied to one CountDownState through a weak reference; each
     * subclass's dispatch does nothing once that state has been collected.
     */
    public abstract static class CountDownEvent extends EventSubscriber {

        public final WeakReference<CountDownState> stateRef;

        public CountDownEvent(String eventId, EventScope scope, WeakReference<CountDownState> stateRef) {
            super(eventId, scope, null);
            this.stateRef = stateRef;
        }

        /**
         * Equal only for the same concrete class with the same referenced state (two cleared
         * references both read null and count as equal), the same name and the same scope.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj != null && obj.getClass() == getClass()) {
                if (obj instanceof CountDownEvent) {
                    CountDownEvent other = (CountDownEvent) obj;
                    CountDownState a = stateRef != null ? stateRef.get() : null;
                    CountDownState b = other.stateRef != null ? other.stateRef.get() : null;
                    return !Objects.equals(a, b) ? false :
                            TextUtils.equals(getName(), other.getName()) &&
                                    Objects.equals(getScope(), other.getScope()) && TextUtils.equals(getScope().toString(), other.getScope().toString());
                }
                return super.equals(obj);
            }
            return false;
        }

        /**
         * Hashes the same three parts that equals compares, keeping the two consistent while the
         * referenced state stays reachable.
         */
        @Override
        public final int hashCode() {
            CountDownState state = stateRef != null ? stateRef.get() : null;
            return Objects.hash(state, getName(), getScope());
        }
    }

    /**
     * Restarts the timer on the global resume event unless the state is held paused.
     */
    public static final class ResumeEvent extends CountDownEvent {

        public ResumeEvent(String eventId, EventScope scope, WeakReference<CountDownState> stateRef) {
            super(eventId, scope, stateRef);
        }

        @Override
        public final void dispatch(com.meituan.android.dynamiclayout.controller.event.Event2 event, DynamicLayoutController dynamicController) {
            if (stateRef != null) {
                CountDownState state = stateRef.get();
                if (state != null) {
                    state.resume();
                }
            }
        }
    }

    public static final class PauseEvent extends CountDownEvent {

        public PauseEvent(String eventId, EventScope scope, WeakReference<CountDownState> stateRef) {
            super(eventId, scope, stateRef);
        }

        @Override
        public final void dispatch(com.meituan.android.dynamiclayout.controller.event.Event2 event, DynamicLayoutController dynamicController) {
        }
    }

    /**
     * On module attach, restarts the timer the same way ResumeEvent does.
     */
    public static final class AttachEvent extends CountDownEvent {

        public AttachEvent(String name, EventScope module, WeakReference<CountDownState> stateRef) {
            super(name, module, stateRef);
        }

        @Override
        public final void dispatch(com.meituan.android.dynamiclayout.controller.event.Event2 event, DynamicLayoutController dynamicController) {
            if (stateRef != null) {
                CountDownState state = stateRef.get();
                if (state != null) {
                    state.resume();
                }
            }
        }
    }

    /**
     * On module detach, cancels the timer; remaining keeps its value.
     */
    public static final class DetachEvent extends CountDownEvent {

        public DetachEvent(String name, EventScope module, WeakReference<CountDownState> stateRef) {
            super(name, module, stateRef);
        }

        @Override
        public final void dispatch(com.meituan.android.dynamiclayout.controller.event.Event2 event, DynamicLayoutController dynamicController) {
            if (stateRef != null) {
                CountDownState state = stateRef.get();
                if (state != null) {
                    state.pause();
                }
            }
        }
    }

    /**
     * Per-controller runtime data: the bound config, the timer, the flags and the node listeners
     * to notify.
     */
    public final class CountDownState {
        /**
         * Taken in bind and notifyListeners around every access to listeners.
         */
        public final Object lock = new Object();
        /**
         * Data object last bound, compared by identity in bind to decide whether to rebuild the
         * timer.
         */
        public JSONObject config;
        public DynamicLayoutController.ListenerHolder callback;
        public CountDownTimer2 timer;
        /**
         * While true, resume() leaves the timer untouched; set only for an expired deadline with
         * check mode 1.
         */
        public boolean paused = false;
        /**
         * Set when count-down is "true"; it also makes notifyListeners drop nodes whose default
         * type is not 0.
         */
        public boolean counting;
        @GuardedBy("mListenerMapLock")
        public volatile WeakHashMap<VirtualNodeBase, CountDownListener> listeners;

        /**
         * Cancels first so no earlier tick message stays queued. start() then sets nextTick to now
         * plus the full initialDelay, while remaining keeps its current value.
         */
        public final void resume() {
            if (paused) {
                return;
            }
            if (timer != null) {
                timer.cancel();
                timer.start();
            }
        }

        public final void pause() {
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * Runs on each tick and at finish. Listeners are copied out under the lock and called
         * after it is released, so a callback that binds and adds to the map cannot disturb the
         * iteration. The controller's holder then receives one COUNT_DOWN input per call.
         */
        public final void notifyListeners(CountDownModel countDown) {
            if (listeners != null) {
                ArrayList<CountDownListener> listenerList = new ArrayList();
                synchronized (lock) {
                    Iterator enumeration = listeners.entrySet().iterator();
                    boolean update = false;
                    while (enumeration.hasNext()) {
                        Map.Entry<VirtualNodeBase, CountDownListener> entry = (Map.Entry<VirtualNodeBase, CountDownListener>) enumeration.next();
                        VirtualNodeBase node = entry.getKey();
                        // While counting, nodes whose default type is not 0 are removed instead of
                        // notified.
                        if (counting && node.getDefaultType() != 0) {
                            enumeration.remove();
                            update = true;
                            continue;
                        }
                        CountDownListener listener = (CountDownListener) entry.getValue();
                        if (listener != null) {
                            listenerList.add(listener);
                        }
                    }
                    if (update && listeners.size() <= 0) {
                        // 没有观察者了，停止倒计时
                        pause();
                    }
                }
                for (CountDownListener listener : listenerList) {
                    listener.onCountDown(countDown);
                }
                if (callback != null) {
                    callback.onInput("COUNT_DOWN");
                }
            }
        }
    }

    /**
     * Timer on the main looper. nextTick marks when the whole run ends. Each message moves
     * remaining one step, or recomputes it from the deadline, clamps it at endValue and
     * reschedules itself, and finish() runs once nextTick has passed.
     */
    public final class CountDownTimer2 {

        /**
         * Wall-clock deadline in ms; above 0, it makes each tick recompute remaining as deadline
         * minus now.
         */
        public final long deadline;
        /**
         * Length of the whole run in ms, added to elapsedRealtime in start().
         */
        public final long initialDelay;
        /**
         * Current value shown to listeners, starting at startValue.
         */
        public long remaining;
        public final long endValue;
        public final long step;
        public final long interval;

        public DynamicLayoutController controller;
        public CountDownState state;
        /**
         * elapsedRealtime instant at which the run ends.
         */
        public long nextTick;
        /**
         * Set by cancel() so that a message already being delivered returns without ticking.
         */
        public boolean finished = false;

        public final Handler handler;

        public CountDownTimer2(long deadline, long initialDelay, long interval, long startValue, long endValue, long step) {
            // The Looper is the main one, so ticks, listener callbacks and the end action all run
            // on the main thread.
            this.handler = new Handler(Looper.getMainLooper()) {

                @Override
                public final void handleMessage(Message msg) {
                    synchronized (this) {
                        if (finished) {
                            return;
                        }

                        // Timing uses elapsedRealtime, so wall-clock changes do not stretch or
                        // shorten the run.
                        final long millisLeft = nextTick - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0) {
                            finish();
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            if (CountDownTimer2.this.deadline > 0) {
                                Clock clock = new SystemClock2(controller);
                                long now = 0;
                                if (clock != null) {
                                    now = clock.getNtpTime();
                                }
                                if (now <= 0) {
                                    now = System.currentTimeMillis();
                                }
                                remaining = CountDownTimer2.this.deadline - now;
                            } else {
                                remaining -= step;
                            }
                            // Clamps so remaining never passes endValue; for example, 1 minus a
                            // step of 3 with end 0 becomes 0.
                            if ((step > 0 && remaining < endValue) || (step < 0 && remaining > endValue)) {
                                remaining = endValue;
                            }
                            if (state != null) {
                                state.notifyListeners(CountDownModel.this);
                            }
                            // Time spent notifying listeners is subtracted from the next delay.
                            final long timeTaken = SystemClock.elapsedRealtime() - lastTickStart;

                            // Less than one interval left: wait until nextTick, where the next
                            // message calls finish().
                            if (millisLeft < interval) {
                                // no tick, just delay until done
                                long delay = millisLeft - timeTaken;
                                if (delay < 0) {
                                    delay = 0;
                                }
                                sendMessageDelayed(obtainMessage(1), delay);
                            } else {
                                // Missed ticks are skipped: with interval 1000 and 2300 ms spent,
                                // the delay goes from -1300 to -300 to 700 ms.
                                long delay = interval - timeTaken;
                                while (delay < 0) {
                                    delay += interval;
                                }
                                sendMessageDelayed(obtainMessage(1), delay);
                            }
                        }
                    }

                }
            };
            this.deadline = deadline;
            this.initialDelay = initialDelay;
            this.remaining = startValue;
            this.endValue = endValue;
            this.step = step;
            this.interval = interval;
        }

        /**
         * Stops ticking and sends one last notification if remaining has not reached endValue. It
         * then fires the count-down-end-action event with the name attribute as stat_name; a
         * JSONException from building that payload is only logged.
         */
        public final void finish() {
            cancel();
            if (remaining != endValue) {
                remaining = endValue;
                if (state != null) {
                    state.notifyListeners(CountDownModel.this);
                }
            }
            if (controller != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("stat_name", getAttribute("name"));
                    controller.fireEvent(getAttribute("count-down-end-action"), jsonObject);
                } catch (JSONException e) {
                    Logger2.logError("onFinish", e);
                }
            }
        }

        /**
         * Marks the timer finished and drops queued tick messages; remaining is left as it is.
         */
        public final synchronized void cancel() {
            finished = true;
            handler.removeMessages(1);
        }

        /**
         * With initialDelay 0 or less, finish() runs at once and sets finished again, so the
         * message posted below returns without ticking. Otherwise that message is posted with no
         * delay, so the first tick is handled at once.
         */
        public final synchronized void start() {
            finished = false;
            if (initialDelay <= 0) {
                finish();
            }
            nextTick = SystemClock.elapsedRealtime() + initialDelay;
            handler.sendMessage(handler.obtainMessage(1));
        }
    }
}
