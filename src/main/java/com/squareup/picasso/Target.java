package com.squareup.picasso;

/**
 * Receives a request's result as a bitmap.
 */
public interface Target extends h0 {
}
