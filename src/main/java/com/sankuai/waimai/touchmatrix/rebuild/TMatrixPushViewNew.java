package com.sankuai.waimai.touchmatrix.rebuild;

/**
 * The push view that a PushViewFactory makes for a touch message. No file shows its layout or
 * members.
 */
public class TMatrixPushViewNew {
}
