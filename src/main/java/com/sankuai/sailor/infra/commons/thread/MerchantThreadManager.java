package com.sankuai.sailor.infra.commons.thread;

/**
 * Runs the app's small background jobs (log writes and the like) off the calling thread, on the
 * cached pool of ExecutorHolder.
 */
public final class MerchantThreadManager {
    /**
     * When set, a task that throws ends the process instead of being swallowed.
     */
    public static volatile boolean exitOnTaskError = false;

    public final TaskDispatcher dispatcher = new ExecutorTaskDispatcher(ExecutorHolder.cachedThreadPool);

    public static MerchantThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    public final void execute(Runnable runnable) {
        dispatcher.dispatch(new ThreadTask(runnable));
    }

    /**
     * One job as the dispatchers run it. An exception of the job is swallowed unless
     * exitOnTaskError is set.
     */
    public static final class ThreadTask implements Runnable {
        public final Runnable runnable;

        public ThreadTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                if (exitOnTaskError) {
                    System.exit(0);
                }
            }
        }
    }

    private static final class Holder {
        static final MerchantThreadManager INSTANCE = new MerchantThreadManager();
    }
}
