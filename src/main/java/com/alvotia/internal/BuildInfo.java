package com.alvotia.internal;

/**
 * The SDK's build facts as its reports carry them: Flavor is the build flavour whose name fills
 * DeviceSnapshot2's buildFlavor place in ErrorReporter's error reports. The names are among the
 * SDK's hidden strings.
 */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static final class Flavor {
        public static final Flavor Release = new Flavor(LazyStrings.buildFlavorReleaseName.getValue());

        public final String name;

        private Flavor(String name) {
            this.name = name;
        }
    }
}
