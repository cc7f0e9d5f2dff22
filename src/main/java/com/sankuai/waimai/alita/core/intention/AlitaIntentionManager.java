package com.sankuai.waimai.alita.core.intention;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current intentions of one business, by name. Observers of a name, or of a scene key, are
 * told of each update and removal as it happens; nothing is replayed to a new observer.
 */
public final class AlitaIntentionManager {

    public final String bizName;
    private final Map<String, AlitaIntention> intentions = new ConcurrentHashMap<>();
    private final AlitaIntentionObservable byName = new AlitaIntentionObservable();
    private final AlitaIntentionObservable bySceneKey = new AlitaIntentionObservable();

    public AlitaIntentionManager(String bizName) {
        this.bizName = bizName;
    }

    public AlitaIntention getIntention(String name) {
        return intentions.get(name);
    }

    public void updateIntention(AlitaIntention intention) {
        if (intention == null || intention.getName() == null) {
            return;
        }
        AlitaIntention old = intentions.put(intention.getName(), intention);
        byName.notifyChange(intention.getName(), intention, old);
        bySceneKey.notifyChange(intention.getSceneKey(), intention, old);
    }

    /** Removes the intention that carries the id; nothing happens when none does. */
    public void removeIntention(long intentionId) {
        for (AlitaIntention old : intentions.values()) {
            if (old.getIntentionId() == intentionId && intentions.remove(old.getName(), old)) {
                byName.notifyChange(old.getName(), null, old);
                bySceneKey.notifyChange(old.getSceneKey(), null, old);
                return;
            }
        }
    }

    public IntentionDisposable observeIntention(String name, AlitaIntentionObservable.AlitaIntentionObserver observer) {
        return byName.observe(name, observer);
    }

    public IntentionDisposable observeSceneKey(String sceneKey, AlitaIntentionObservable.AlitaIntentionObserver observer) {
        return bySceneKey.observe(sceneKey, observer);
    }
}
