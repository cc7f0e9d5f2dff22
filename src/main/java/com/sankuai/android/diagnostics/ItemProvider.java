package com.sankuai.android.diagnostics;

public interface ItemProvider {
}
