/*
 * Tracks background capture-processing tasks, each owning a raw, an output and a working file,
 * under a generation number. begin registers a task only for the current generation, attachFuture
 * links its running work, and complete or reject settles it once. invalidate moves to a new
 * generation, cancels each registered task's future and deletes its files. A task loses its files
 * on every path except a successful settlement that is still current.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

final class CaptureProcessingOwner {

    public static final class Task {
        final int generation;
        @NonNull
        final File rawFile;
        @NonNull
        final File outputFile;
        @NonNull
        final File workingFile;
        @Nullable
        Future<?> future;
        /**
         * Cleared when the task is settled or invalidated, so a late attachFuture or settle sees
         * it as finished.
         */
        boolean active = true;

        public Task(
                int generation,
                @NonNull File rawFile,
                @NonNull File outputFile,
                @NonNull File workingFile
        ) {
            this.generation = generation;
            this.rawFile = rawFile;
            this.outputFile = outputFile;
            this.workingFile = workingFile;
        }

        public void deleteFiles() {
            deleteExact(rawFile);
            deleteExact(outputFile);
            deleteExact(workingFile);
        }

        private static void deleteExact(@NonNull File file) {
            MPCameraPreviewComponent.deleteExactCaptureFile(file);
        }
    }

    /**
     * begin succeeds only when the caller passes this exact value; invalidate is what sets a new
     * one.
     */
    private int generation = Integer.MIN_VALUE;

    private final Set<Task> tasks = new HashSet<>();

    @Nullable
    public synchronized Task begin(
            int expectedGeneration,
            @NonNull File rawFile,
            @NonNull File outputFile,
            @NonNull File workingFile
    ) {
        if (generation != expectedGeneration) {
            return null;
        }
        final Task task = new Task(
                expectedGeneration,
                rawFile,
                outputFile,
                workingFile
        );
        tasks.add(task);
        return task;
    }

    public boolean attachFuture(@NonNull Task task, @NonNull Future<?> future) {
        final boolean attached;
        synchronized (this) {
            // Checked and stored under the lock, so invalidate either sees the future and cancels
            // it, or runs first and leaves the task inactive here.
            attached = generation == task.generation
                    && task.active
                    && tasks.contains(task);
            if (attached) {
                task.future = future;
            }
        }
        // Work that arrived too late is cancelled with interruption and its files removed, outside
        // the lock.
        if (!attached) {
            future.cancel(true);
            task.deleteFiles();
        }
        return attached;
    }

    public synchronized int activeTaskCount() {
        return tasks.size();
    }

    public void invalidate(int nextGeneration) {
        final ArrayList<Task> activeTasks;
        synchronized (this) {
            generation = nextGeneration;
            // Tasks are copied and marked inactive under the lock, then cancelled and cleaned
            // outside it; a task without a future yet is caught later when attachFuture finds it
            // inactive.
            activeTasks = new ArrayList<>(tasks);
            tasks.clear();
            for (Task task : activeTasks) {
                task.active = false;
            }
        }
        for (Task task : activeTasks) {
            final Future<?> future = task.future;
            if (future != null) {
                future.cancel(true);
            }
            task.deleteFiles();
        }
    }

    /**
     * Same test settle uses, but without removing or deactivating the task.
     */
    public synchronized boolean isCurrent(@NonNull Task task, int expectedGeneration) {
        return generation == expectedGeneration
                && task.generation == expectedGeneration
                && task.active
                && tasks.contains(task);
    }

    public boolean complete(@NonNull Task task, int expectedGeneration) {
        return settle(task, expectedGeneration, true);
    }

    public boolean reject(@NonNull Task task, int expectedGeneration) {
        return settle(task, expectedGeneration, false);
    }

    private boolean settle(
            @NonNull Task task,
            int expectedGeneration,
            boolean success
    ) {
        final boolean shouldDeliver;
        synchronized (this) {
            // tasks.remove makes settlement one-shot: if complete and reject race on one task,
            // only the first can return true.
            shouldDeliver = generation == expectedGeneration
                    && task.generation == expectedGeneration
                    && task.active
                    && tasks.remove(task);
            // Marked inactive even when not delivered, so a later attachFuture cancels its work.
            task.active = false;
        }
        if (!shouldDeliver || !success) {
            // Only a delivered success keeps its files; every other outcome cleans them up.
            task.deleteFiles();
        }
        return shouldDeliver;
    }
}
