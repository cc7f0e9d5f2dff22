package com.meituan.msi.protocol;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;

/**
 * One protocol's parts, registered under the protocol's name: a() its permissions, b() the names
 * of its configs, c() its API register, d() its metrics, e() its log.
 */
public interface IApiProtocolProvider {
    HashSet SUPPORTED_PROTOCOLS = new HashSet<>(Arrays.asList(
            "msi",
            "ksi"
    ));

    @NonNull
    com.meituan.msi.protocol.msi.e a();

    com.meituan.msi.util.i b();

    com.meituan.msi.protocol.register.b c();

    com.meituan.msi.metrics.c d();

    com.meituan.msi.log.c e();
}
