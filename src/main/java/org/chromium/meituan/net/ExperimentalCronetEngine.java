package org.chromium.meituan.net;

/**
 * The network stack's engine, which CronetManager makes for CronetConfigManager and then
 * configures. The engine itself is native; this type is what the Java side holds of it.
 */
public abstract class ExperimentalCronetEngine {
}
