/*
 * Callback that receives a named event together with its JSON-encoded value.
 */
package com.meituan.android.cipstorage;

public interface EventCallback2 {

    void onEvent(String nm, String jsonValue);
}
