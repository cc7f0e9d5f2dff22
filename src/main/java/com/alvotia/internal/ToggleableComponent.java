/*
 * Components that can be switched on and off, together with a helper that keeps the active flag in
 * line with the enabled state and fires the matching hook.
 */
package com.alvotia.internal;

public interface ToggleableComponent extends ConfigContract {
    boolean isActive();

    boolean isEnabled();

    void onActivated();

    void onDeactivated();

    void setActive(boolean active);

    final class ToggleHelper {
        public static void refreshState(ToggleableComponent toggleableComponent) {
            // The previous state is read first so that a hook fires only on an actual change.
            boolean isActive = toggleableComponent.isActive();
            toggleableComponent.setActive(toggleableComponent.isEnabled());
            if (isActive != toggleableComponent.isActive()) {
                // For example, going from inactive to enabled fires onActivated once, and calling
                // again while still enabled fires nothing.
                if (toggleableComponent.isActive()) {
                    toggleableComponent.onActivated();
                } else {
                    toggleableComponent.onDeactivated();
                }
            }
        }

        public static void registerListener(ToggleableComponent toggleableComponent) {
            // Listener registration is queued on the component's scheduler rather than done on the
            // calling thread.
            toggleableComponent.getScheduler().execute(new ViewModelListTask(toggleableComponent));
        }
    }
}
