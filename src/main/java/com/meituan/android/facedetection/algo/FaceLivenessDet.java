// Plain stand-in for the face detection SDK's liveness engine (a native face algorithm): the tree
// holds no engine, so none is loaded and nothing is detected.
package com.meituan.android.facedetection.algo;

public class FaceLivenessDet {
}
