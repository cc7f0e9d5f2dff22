/*
 * Subclasses Gson's TypeToken so the full generic type WeakReference<Activity> can be recovered at
 * runtime.
 */
package com.meituan.metrics.sampler.fps;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

public class FpsEventactivityReferenceTypeToken extends TypeToken<WeakReference<Activity>> {
}
