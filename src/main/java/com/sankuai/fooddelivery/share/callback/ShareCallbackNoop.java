/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package com.sankuai.fooddelivery.share.callback;

public final class ShareCallbackNoop {
}
