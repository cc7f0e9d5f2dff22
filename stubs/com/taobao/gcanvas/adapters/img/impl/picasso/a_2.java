// Stands in for GCanvas's Picasso image loader adapter under its minified name. Images are only ever
// handed to the native renderer, which is not here (see GCanvasJNI), so this loader loads nothing.
package com.taobao.gcanvas.adapters.img.impl.picasso;

public class a_2 {
}
