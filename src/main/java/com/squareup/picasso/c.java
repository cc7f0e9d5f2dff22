package com.squareup.picasso;

/**
 * Told when a request loaded into an ImageView succeeded ({@link #onSuccess()}) or failed
 * ({@link #a()}).
 */
public interface c {
    void onSuccess();

    void a();
}
