/*
 * Turns a request into an activity start and returns a code from f. a first checks the intent, the
 * request and the context. It then copies the extras Bundle, the flags and the request's origin
 * onto the intent and can optionally confirm that some activity answers it. The intent is started
 * through a start action stored on the request or directly, and launch exceptions map to
 * CODE_NOT_FOUND and CODE_FORBIDDEN.
 */
package com.sankuai.waimai.router.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.activity.d;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.i;

/**
 * Starts the intent of a request: puts the request's extras, flags and origin on it, then starts
 * it through the request's start action, or for a result when a request code is set.
 */
public class c {
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";
    public static final String FIELD_START_ACTIVITY_FLAGS = "com.sankuai.waimai.router.activity.flags";
    public static final String FIELD_ANIMATION = "com.sankuai.waimai.router.activity.animation";

    /**
     * Off by default; once c() turns it on, it stays on for this instance.
     */
    private boolean checkIntentFirst;

    /**
     * Makes the launcher look the intent up before starting it, so that an intent nothing
     * answers ends with 404 rather than an exception.
     */
    public void c() {
        checkIntentFirst = true;
    }

    public int a(Intent intent, UriRequest request) {
        if (intent == null || request == null) {
            // A null intent or request gives CODE_ERROR and a null context gives CODE_BAD_REQUEST;
            // neither throws.
            return f.CODE_ERROR;
        }
        Context context = request.getContext();
        if (context == null) {
            request.setErrorMessage("no context");
            return f.CODE_BAD_REQUEST;
        }
        Bundle extras = request.d(Bundle.class, FIELD_INTENT_EXTRA);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.d(Integer.class, FIELD_START_ACTIVITY_FLAGS);
        if (flags != null) {
            // setFlags replaces any flags already on the intent; NEW_TASK is added afterwards, so
            // it is not lost.
            intent.setFlags(flags);
        }
        intent.putExtra(UriRequest.FIELD_FROM, request.g());
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The lookup runs after extras and flags are set, and a null package manager skips it
        // rather than failing.
        if (checkIntentFirst && context.getPackageManager() != null
                && intent.resolveActivity(context.getPackageManager()) == null) {
            request.setErrorMessage("no activity for " + intent);
            return f.CODE_NOT_FOUND;
        }
        try {
            d action = request.d(d.class, d.FIELD);
            // A start action is used only when the request is the core i type; otherwise the
            // default start runs even if an action is stored.
            if (action != null && request instanceof i) {
                // A false answer from the action gives CODE_ERROR, and neither the request code
                // nor the animation is applied on this path.
                if (!action.a(intent, (i) request)) {
                    request.setErrorMessage("start activity action refused " + intent);
                    return f.CODE_ERROR;
                }
            } else {
                Integer requestCode = request.d(Integer.class, FIELD_REQUEST_CODE);
                // A request code needs an Activity context; from any other context it is ignored
                // and a plain start runs.
                if (requestCode != null && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                int[] animation = request.d(int[].class, FIELD_ANIMATION);
                // The animation applies only as exactly two resources, enter then exit; an array
                // of any other length is ignored.
                if (animation != null && animation.length == 2 && context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(animation[0], animation[1]);
                }
            }
            return f.CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            request.setErrorMessage(e.toString());
            return f.CODE_NOT_FOUND;
        } catch (SecurityException e) {
            request.setErrorMessage(e.toString());
            return f.CODE_FORBIDDEN;
        }
    }
}
