package com.meituan.android.yoda.config.verify;

/**
 * A business's configuration of the verification that passport starts.
 */
public abstract class a_2 {
}
