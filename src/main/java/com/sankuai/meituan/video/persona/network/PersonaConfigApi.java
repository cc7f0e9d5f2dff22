/*
 * Static entry points that get the request service from the PersonaApiClient singleton and pass it
 * a request bean. fetchConfig forwards the caller's callback. uploadConfig supplies its own
 * callback, which only turns the response or error into a string and drops it. Exceptions thrown
 * while building or starting either call are caught and not rethrown.
 */
package com.sankuai.meituan.video.persona.network;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;

import java.util.Objects;

public final class PersonaConfigApi {

    public static void fetchConfig(VideoPersonaConfigFetchRequestBean bean, g<VideoPersonaResponseBean> callback) {
        try {
            PersonaApiClient.getInstance().getRequestService().getPersonaConfig(bean).k(callback);
        } catch (Exception ignored) {
        }
    }

    public static void uploadConfig(VideoPersonaConfigUploadRequestBean bean) {
        try {
            PersonaApiClient.getInstance().getRequestService().postPersonaConfigUpload(bean).k(new g<VideoPersonaResponseBean>() {
                @Override
                public void onResponse(Call<VideoPersonaResponseBean> call, Response<VideoPersonaResponseBean> response) {
                    Objects.toString(response);
                }

                @Override
                public void onFailure(Call<VideoPersonaResponseBean> call, Throwable t) {
                    t.toString();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
