package com.meituan.met.mercury.load.bean;

/**
 * One version of one resource, as a preload names it. Made with its builder {@code a_2}: the
 * name ({@code b}), the version ({@code c}), then {@code a} builds it.
 */
public class ResourceNameVersion {
    public final String name;
    public final String version;

    public ResourceNameVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static final class a_2 {
        private String name;
        private String version;

        public a_2 b(String resourceName) {
            this.name = resourceName;
            return this;
        }

        public a_2 c(String resourceVersion) {
            this.version = resourceVersion;
            return this;
        }

        public ResourceNameVersion a() {
            return new ResourceNameVersion(name, version);
        }
    }
}
