package com.meituan.android.mss;

public interface TypedPair<T, U> {
}
