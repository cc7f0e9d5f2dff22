/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.sankuai.meituan.animplayer;

public final class AnimConfig {
}
