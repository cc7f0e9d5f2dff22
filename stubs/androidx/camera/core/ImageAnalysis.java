/*
 * Stands in for androidx.camera.core.ImageAnalysis (CameraX, an AAR no registry serves). CameraX here drives no
 * camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private final int targetAspectRatio;
    private int targetRotation;
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(int backpressureStrategy, int targetAspectRatio) {
        this.backpressureStrategy = backpressureStrategy;
        this.targetAspectRatio = targetAspectRatio;
    }

    /** Frames are handed to the analyzer turned to this display rotation. */
    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** The analyzer gets every frame of the bound camera; without a camera device none come. */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy, targetAspectRatio);
        }
    }
}
