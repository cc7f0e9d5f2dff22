/*
 * Looks up an intention by business name and intention name through Alita's intention service,
 * then copies its id, name, scene and data into the reply.
 */
package com.meituan.msi.api.Alita;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;

/**
 * Gives the front end a business's current intention from Alita's intention manager.
 */
public class AlitaApi implements IMsiApi {

    @MsiApiMethod(name = "getIntention", request = AlitaParam.class, response = AlitaResponse.class)
    public void getIntention(AlitaParam param, ApiCallback callback) {
        AlitaIntention intention = AlitaIntentionService.getInstance()
                .getAlitaIntentionManger(param.bizName).getIntention(param.intentionName);
        // Both names are required by MsiParamChecker before this runs, so only a missing intention
        // is reported here, as error 57992.
        if (intention == null) {
            callback.onError("no intention " + param.intentionName + " in " + param.bizName, ApiErrors.of(57992));
            return;
        }
        AlitaResponse response = new AlitaResponse();
        response.intentionId = intention.getIntentionId();
        response.name = intention.getName();
        // The scene id is sent in its text form.
        response.sceneId = intention.getSceneIdText();
        response.sceneKey = intention.getSceneKey();
        response.data = intention.getData();
        callback.onSuccess(response);
    }
}
