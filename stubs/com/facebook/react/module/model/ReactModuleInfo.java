// Stands in for React Native's ReactModuleInfo: what a package tells about one of its modules
// (only its name is kept: the first commit's ModuleInfoProvider holds a map of them).
package com.facebook.react.module.model;

public class ReactModuleInfo {
}
