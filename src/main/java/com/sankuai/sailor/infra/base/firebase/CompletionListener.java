/*
 * Single-method callback that AsyncCompleter.whenReady hands on or calls directly.
 */
package com.sankuai.sailor.infra.base.firebase;

public interface CompletionListener {
    void onComplete();
}
