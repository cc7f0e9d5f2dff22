/*
 * Serves a JS bridge call that deletes the target named by the filePath argument, which is either
 * a content URI or a filesystem path. exec validates the arguments and unwraps knb-media links to
 * their url parameter. It then picks the content or file branch by prefix. Both branches either
 * set the deleted flag or report an error, and the final block turns that flag into the outcome.
 * The overridden jsCallback and jsCallbackError wrap each reply, so every success or failure also
 * emits counters to MetricsReporter and SailorMonitor before the base class answers the page.
 */
package com.sankuai.sailor.baseadapter.commons.knb.jshandler;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.q;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.baseadapter.commons.utils.MetricsReporter;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class DeleteFileJsHandler extends BaseJsHandler {

    @Override
    public final void exec() {
        if (!CommonUtils.isValidBean(jsBean())) {
            jsCallbackError(-1000, "Not valid args");
            i.E("DeleteFileJsHandler", "Not valid args");
            return;
        }

        // A missing key yields the empty default, so the emptiness check below rejects it rather
        // than treating it as a path.
        String filePath = jsBean().argsJson.optString("filePath", "");

        // Handle knb-media: URLs
        if (filePath.startsWith("knb-media")) {
            // The knb-media link is replaced by its url parameter; if this yields null or an empty
            // string, the emptiness check that follows rejects it with -1000.
            String url = LocalIdUtils.getParam(filePath, "url");
            filePath = url;
        }

        if (TextUtils.isEmpty(filePath)) {
            jsCallbackError(-1000, "File path is empty");
            i.E("DeleteFileJsHandler", "File path is empty");
            return;
        }

        boolean deleted = false;

        // Only strings starting with content go through the content resolver; every other value is
        // opened as a plain File path.
        if (filePath.startsWith("content")) {
            // Handle content URI
            try {
                Uri uri = Uri.parse(filePath);
                q contentResolver = Privacy.createContentResolver(SecurityHelper.getContext(), "");

                // Make sure the content URI can be queried before deleting it
                boolean exists = false;
                try {
                    // The returned value is discarded; exists becomes true only if this call
                    // returns without throwing.
                    contentResolver.k(uri,
                            new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                            null, null, null);
                    exists = true;
                } catch (Exception e) {
                    jsCallbackError(-1002, "Content URI does not exist or is invalid");
                    i.E("DeleteFileJsHandler", "Content URI does not exist or is invalid: " + filePath, e);
                }
                if (exists) {
                    // Delete the content URI
                    int rowsDeleted = contentResolver.a(uri);
                    // Success requires a positive count from the call above; a count of zero is
                    // reported as -1001.
                    deleted = rowsDeleted > 0;

                    if (!deleted) {
                        jsCallbackError(-1001, "Failed to delete content URI");
                        i.E("DeleteFileJsHandler", "Failed to delete content URI: " + filePath);
                    }
                }
            } catch (SecurityException e) {
                // SecurityException is caught before the general Exception so that a refused
                // content URI reports -1003 instead of -1001.
                jsCallbackError(-1003, "Permission denied to delete content URI");
                i.E("DeleteFileJsHandler", "Permission denied to delete content URI: " + filePath, e);
            } catch (Exception e) {
                jsCallbackError(-1001, "Error deleting content URI: " + e.getMessage());
                i.E("DeleteFileJsHandler", "Error deleting content URI: " + filePath, e);
            }
        } else {
            // Handle file path
            File file = new File(filePath);

            // Existence is checked before writability, so a missing file reports -1002 and an
            // unwritable one reports -1003. Delete is attempted only when both checks pass, and a
            // false return leaves deleted unset.
            if (!file.exists()) {
                jsCallbackError(-1002, "File does not exist");
                i.E("DeleteFileJsHandler", "File does not exist: " + filePath);
            } else if (!file.canWrite()) {
                jsCallbackError(-1003, "Permission denied to delete file");
                i.E("DeleteFileJsHandler", "Permission denied to delete file: " + filePath);
            } else {
                deleted = file.delete();
            }
        }

        // Codes used in exec: -1000 for bad arguments or an empty path, -1001 for a failed
        // deletion, -1002 for a missing target and -1003 for a permission problem. Any branch that
        // left deleted false also reaches the -1001 reply below.
        if (deleted) {
            try {
                JSONObject resultObj = new JSONObject();
                resultObj.put("success", true);
                resultObj.put("filePath", filePath);
                // The page receives the base class's plain success reply; the override below
                // records the success metrics first.
                jsCallback();
                i.m("DeleteFileJsHandler", "File deleted successfully: " + filePath);
            } catch (Exception e) {
                jsCallback();
                i.m("DeleteFileJsHandler", "File deleted successfully but failed to create result: " + filePath);
            }
        } else {
            jsCallbackError(-1001, "Failed to delete file");
            i.E("DeleteFileJsHandler", "Failed to delete file: " + filePath);
        }
    }

    @Override
    public final String getSignature() {
        return "YmTvlEi19rGsVs82qYZF5J8igFJj/LpwDucXZ8OEtY92f0aSrnhvNroNGPnvFh8qOCgIvduCsG8vdrodYlOYRw==";
    }

    /**
     * Success replies first emit the deleteFileBridgeSuccess event and counter, then hand off to
     * the base class.
     */
    @Override
    public final void jsCallback() {
        MetricsReporter.reportEvent("deleteFileBridgeSuccess", null);
        SailorMonitor.getInstance().reportCount("deleteFileBridgeSuccess", 1.0F, null);
        super.jsCallback();
    }

    @Override
    public final void jsCallbackError(int code, String msg) {
        // The numeric code travels as a string extra on the MetricsReporter event only; the
        // SailorMonitor counter carries no tags, so it counts all failures together.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("errorCode", String.valueOf(code));
        MetricsReporter.reportEvent("deleteFileBridgeFail", extras);
        SailorMonitor.getInstance().reportCount("deleteFileBridgeFail", 1.0F, null);
        super.jsCallbackError(code, msg);
    }
}
