package com.bumptech.glide.load.resource.gifbitmap;

/**
 * Thrown when the HEIF decoder cannot decode an image; the message carries its error codes.
 */
public class HEIFDecodeException extends RuntimeException {

    public HEIFDecodeException(String message) {
        super(message);
    }
}
