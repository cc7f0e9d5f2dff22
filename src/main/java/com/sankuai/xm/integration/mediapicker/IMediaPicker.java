/*
 * Integrable service contract for picking media. Callers pass a Context and options, and the
 * chosen items come back through the callback as a list of MediaResult.
 */
package com.sankuai.xm.integration.mediapicker;

import android.content.Context;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.IIntegrable;

import java.util.List;

public interface IMediaPicker extends IIntegrable {
    void pickMedia(Context context, MediaPickOptions selectParams, Callback<List<MediaResult>> callback);
}
