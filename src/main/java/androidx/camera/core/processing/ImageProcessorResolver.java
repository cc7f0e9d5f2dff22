/*
 * Holds two objects whose meaning depends on the interface in use. As a CallbackToFutureAdapter
 * resolver it takes them as an InternalImageProcessor and a request and lets
 * InternalImageProcessor.a complete the future. As the iy.lx implementation, bNK forwards a TV, a
 * function callback and the received string to TV.bNK.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.alvotia.internal.TV;
import com.alvotia.internal.iy;

public final class ImageProcessorResolver
implements CallbackToFutureAdapter.Resolver,
iy.lx {
    public final Object processor;
    public final Object payload;

    public ImageProcessorResolver(Object object, Object object2) {
        this.processor = object;
        this.payload = object2;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        InternalImageProcessor internalImageProcessor = (InternalImageProcessor)this.processor;
        ImageProcessor.Request request = (ImageProcessor.Request)this.payload;
        return InternalImageProcessor.a(internalImageProcessor, request, completer);
    }

    @Override
    public void bNK(String string) {
        kotlin.jvm.functions.l callback = (kotlin.jvm.functions.l)this.payload;
        TV.bNK((TV)this.processor, callback, string);
    }
}
