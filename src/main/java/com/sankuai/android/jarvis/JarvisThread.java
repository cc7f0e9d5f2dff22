package com.sankuai.android.jarvis;

/**
 * A thread made by JarvisExecutors.newThread, named after its task.
 */
public class JarvisThread extends Thread {
    public volatile Thread.State state;

    public JarvisThread(JarvisTask task) {
        super(task, task.name);
    }
}
