// Stands in for React Native's ReactModuleInfo: what a package tells about one of its modules.
package com.facebook.react.module.model;

public class ReactModuleInfo {
    private final String name;

    public ReactModuleInfo(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
