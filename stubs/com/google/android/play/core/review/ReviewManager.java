// Stands in for Play Core's ReviewManager (in-app review).
package com.google.android.play.core.review;

public interface ReviewManager {
}
