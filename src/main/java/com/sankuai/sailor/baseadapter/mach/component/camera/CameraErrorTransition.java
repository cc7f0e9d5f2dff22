package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Carries the capture completion and torch completions handed over when a camera error occurs.
 *
 * @param <C> capture completion type
 * @param <T> torch completion type
 */
final class CameraErrorTransition<C, T> {

    final boolean accepted;
    @Nullable
    final C captureCompletion;
    @NonNull
    final List<T> torchCompletions;
    final boolean torchEnabled;

    public CameraErrorTransition(boolean accepted,
                          @Nullable C captureCompletion,
                          @NonNull List<T> torchCompletions,
                          boolean torchEnabled) {
        this.accepted = accepted;
        this.captureCompletion = captureCompletion;
        // The list is stored as given, without copying, so later changes by its owner show
        // through.
        this.torchCompletions = torchCompletions;
        this.torchEnabled = torchEnabled;
    }
}
