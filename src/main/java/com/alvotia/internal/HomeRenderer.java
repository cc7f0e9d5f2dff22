package com.alvotia.internal;

/**
 * What HomeViewModelMapper renders when handed on as a task; its caller names only the step.
 */
public final class HomeRenderer {

    public static void render(HomeRenderer renderer) {
        throw new IllegalStateException("HomeRenderer.render: no caller shows what is rendered");
    }
}
