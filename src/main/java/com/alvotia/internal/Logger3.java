package com.alvotia.internal;

/**
 * The SDK's clock, handed to the parts that stamp times; they read the time themselves.
 */
public final class Logger3 {
}
