package com.bumptech.glide.util;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The stream the image decoders read, under the short name the minified build gave it: buffered,
 * so that a decoder can mark it, peek at the header and reset it for the next decoder.
 */
public final class f extends BufferedInputStream {

    public f(InputStream in) {
        super(in);
    }
}
