// Stands in for GCanvas's bridge module base (AbsGBridgeModule) under its minified name, as the app's
// fork declares it: b() is the context, c() the factory of result maps, e(...) hands a result to a
// callback. There is no native renderer here (see GCanvasJNI): it has no log level to set, an image
// cannot be bound to a canvas, and each preload is answered with an "error" map.
package com.taobao.gcanvas.bridges.spec.module;

import android.content.Context;

import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.view.CanvasView;
import com.taobao.gcanvas.adapters.img.impl.picasso.a_2;

import java.util.ArrayList;

public abstract class c<T> {
    public a_2 c;

    public abstract Context b();

    public abstract Object c();

    public abstract void e(Object callback, INFEMap result);

    public static void g(int level) {
    }

    public void a(CanvasView canvasView, String canvasKey, String url, int imageId) {
    }

    public void f(ArrayList<String> urls, T callback) {
        for (String url : urls) {
            INFEMap result = new INFEMap();
            result.putObject("src", url);
            result.putObject("error", "no native canvas renderer");
            e(callback, result);
        }
    }
}
