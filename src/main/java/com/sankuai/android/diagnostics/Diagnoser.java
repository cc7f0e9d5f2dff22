package com.sankuai.android.diagnostics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs a diagnosis: on its executor, each item of the item provider in turn; a module
 * (AbsDiagnosticModule) runs its sub-checks and gets the score they add up to. The listener
 * hears the run's start, each item's start, progress, updates and score, and the run's end.
 */
public final class Diagnoser {
    /** How long a module's sub-checks may take before the unfinished ones count as failed. */
    static final long MODULE_TIMEOUT_MILLIS = 30_000L;

    private final Context context;
    private final ExecutorService executor;
    private final ArrayList<DiagnosticItem> items;
    private final ErrorListener errorListener;
    private final DiagnosticListener listener;
    private final PayloadCodec payloadCodec;
    private final Object serviceAdapter;
    private volatile Future<?> running;
    private volatile boolean cancelled;

    private Diagnoser(Builder builder) {
        this.context = builder.context;
        this.executor = builder.executor;
        this.items = new ArrayList<>();
        if (builder.itemProvider != null && builder.itemProvider.getItems() != null) {
            items.addAll(builder.itemProvider.getItems());
        }
        this.errorListener = builder.errorListener;
        this.listener = builder.listener;
        this.payloadCodec = builder.payloadCodec;
        this.serviceAdapter = builder.serviceAdapter;
    }

    public List<DiagnosticItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Starts a run for the user who asked for it (contact, may be empty).
     */
    public synchronized void start(final String contact) {
        cancelled = false;
        running = executor.submit(new Runnable() {
            @Override
            public void run() {
                runItems();
            }
        });
    }

    /**
     * Stops the run in progress; items not started yet are not run.
     */
    public synchronized void cancel() {
        cancelled = true;
        Future<?> current = running;
        if (current != null) {
            current.cancel(true);
        }
    }

    private void runItems() {
        if (listener != null) {
            listener.onStart();
        }
        for (DiagnosticItem item : items) {
            if (cancelled) {
                return;
            }
            if (!(item instanceof AbsDiagnosticModule)) {
                continue;
            }
            AbsDiagnosticModule module = (AbsDiagnosticModule) item;
            module.setListener(listener);
            module.reset();
            if (listener != null) {
                listener.onItemStart(module);
            }
            short score;
            try {
                module.diagnose(context, new DiagnosticRecorder(listener));
                score = module.awaitScore(MODULE_TIMEOUT_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException e) {
                if (errorListener != null) {
                    errorListener.onError(module.name() + ": " + e);
                }
                score = 0;
            }
            if (listener != null) {
                listener.onItemFinish(module, score);
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public static final class Builder {
        private Context context;
        private ExecutorService executor;
        private ItemProvider itemProvider;
        private ErrorListener errorListener;
        private DiagnosticListener listener;
        private PayloadCodec payloadCodec;
        private Object serviceAdapter;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setItemProvider(ItemProvider itemProvider) {
            this.itemProvider = itemProvider;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setListener(DiagnosticListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPayloadCodec(PayloadCodec payloadCodec) {
            this.payloadCodec = payloadCodec;
            return this;
        }

        /**
         * The app's reporting side of the diagnosis.
         */
        public Builder setServiceAdapter(Object serviceAdapter) {
            this.serviceAdapter = serviceAdapter;
            return this;
        }

        /**
         * Makes the diagnoser; with startNow the run starts at once.
         */
        public Diagnoser build(boolean startNow) {
            Diagnoser diagnoser = new Diagnoser(this);
            if (startNow) {
                diagnoser.start("");
            }
            return diagnoser;
        }
    }
}
