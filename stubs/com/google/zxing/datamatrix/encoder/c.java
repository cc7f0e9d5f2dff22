// Stands in for ZXing's Data Matrix Encoder interface under the minified name the app's merged
// encoders implement (ZXing's own interface is not public): one encodation step over the context.
package com.google.zxing.datamatrix.encoder;

public interface c {
    void g(d context);
}
