/*
 * When a container initialises, fulfils the nsf request named in the container's nsf config. The
 * response comes either from a preset JSON string in that config or from a POST through the
 * network service. Results go through sendNsfResponse, which wraps code, message, options and data
 * into one JSON object. It stores that object in the container store under a key built from the
 * nsf name, then hands it to any NeoCallback already stored under the matching callback key.
 */
package com.meituan.android.neohybrid.app.base.plugin.command;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.service.NetworkServiceImpl;
import com.meituan.android.neohybrid.framework.context.FrameworkContext;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.callback.NeoCallback;
import com.meituan.android.neohybrid.protocol.config.NSFConfig;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.neohybrid.protocol.services.NetworkService;
import com.meituan.android.neohybrid.protocol.utils.GsonProvider;

public final class NsfRequestObserver extends ContainerLifeCycleAdapter {
    /**
     * Null options or data become empty objects, so the response always has all four fields. For
     * example, a preset gives {code:200, message:"", options:{data_source:"preset"}, data:{...}}.
     */
    public static void sendNsfResponse(final NeoContext neoContext, final String nsf, int code, String message, JsonObject options, JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        if (options == null) {
            options = new JsonObject();
        }
        response.add("options", options);
        if (data == null) {
            data = new JsonObject();
        }
        response.add("data", data);
        // The response is stored before any callback runs; both keys end with the nsf name, so
        // each name has its own response and callback slots.
        neoContext.getContainerStore().put("nsf_response_data_" + nsf, response);
        Object obj = neoContext.getContainerStore().get("nsf_request_callback_" + nsf);
        if (obj instanceof NeoCallback) {
            ((NeoCallback) obj).onResult(response);
        }
        neoContext.getFrameworkContext().getServices().getLogger().o("#start nsf response", new String[]{NSFPlugin.class.getSimpleName()});
    }

    @Override
    public void onInit(NeoContext neoContext) {
        FrameworkContext fc = neoContext.getFrameworkContext();
        NSFConfig config = (NSFConfig) neoContext.getConfigProvider().b("nsf");
        final String nsf = config.getNsf();
        // Without an nsf name there is neither a request nor a response.
        if (TextUtils.isEmpty(nsf)) {
            return;
        }
        fc.getServices().getLogger().o("#start nsf=" + nsf, new String[]{NSFPlugin.class.getSimpleName()});
        // A preset response skips the network call entirely and is marked with data_source
        // "preset" in its options.
        if (!TextUtils.isEmpty(config.getNsfResponse())) {
            JsonObject data = GsonProvider.getGson().fromJson(config.getNsfResponse(), JsonObject.class);
            JsonObject option = new JsonObject();
            option.addProperty("data_source", "preset");
            sendNsfResponse(neoContext, nsf, 200, "", option, data);
            return;
        }
        JsonObject params;
        // Missing params start as an empty object; in both cases container_nsf=1 is added before
        // posting.
        if (TextUtils.isEmpty(config.getNsfParams())) {
            params = new JsonObject();
        } else {
            params = GsonProvider.getGson().fromJson(config.getNsfParams(), JsonObject.class);
        }
        params.addProperty("container_nsf", 1);

        NetworkService networkService = fc.getServices().getNetworkService();

        NsfCallback callback = new NsfCallback(this, neoContext, nsf);

        ((NetworkServiceImpl) networkService).requestPost(neoContext, nsf, null, params, callback);
    }
}
