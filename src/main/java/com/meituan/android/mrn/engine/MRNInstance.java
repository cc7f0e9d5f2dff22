package com.meituan.android.mrn.engine;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.container.callback.MRNInstanceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One React Native engine of MRN: the instance manager that runs its bundle, the bundle it has
 * loaded, and the page containers that show its components.
 */
public class MRNInstance {

    public final String name;
    public final long startTime;
    /** The business bundle the engine runs, and the base bundle loaded under it. */
    @Nullable
    public volatile MRNBundle bundle;
    @Nullable
    public volatile MRNBundle baseBundle;
    @Nullable
    private final ReactInstanceManager reactInstanceManager;
    private final List<MRNContainer> containers = new ArrayList<>();
    /** Callbacks waiting for the engine's React context; each is told once, then dropped. */
    public final ArrayList<MRNInstanceCallback> callbacks = new ArrayList<>();
    public volatile MRNInstanceState state = MRNInstanceState.UNKNOWN;

    public MRNInstance(String name, @Nullable ReactInstanceManager reactInstanceManager) {
        this.name = name;
        this.reactInstanceManager = reactInstanceManager;
        this.startTime = System.currentTimeMillis();
    }

    /** Whether the engine's React context is made, so a page can render on it at once. */
    public boolean isReady() {
        return state == MRNInstanceState.READY || state == MRNInstanceState.USED;
    }

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    /** The containers that show this engine's pages, oldest first. */
    public List<MRNContainer> getContainers() {
        synchronized (containers) {
            return new ArrayList<>(containers);
        }
    }

    /** The container whose hash is the given id; null when none of this engine's has it. */
    @Nullable
    public MRNContainer findContainer(int containerId) {
        synchronized (containers) {
            for (MRNContainer container : containers) {
                if (container != null && container.hashCode() == containerId) {
                    return container;
                }
            }
        }
        return null;
    }
}
