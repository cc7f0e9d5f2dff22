// The flash single view's template-loaded step, which the minified build put under this CameraX
// name: once a new template's info arrives, the view's data is built from it and the JSON given
// to render, and applied in place of what the container showed.
package androidx.camera.camera2.interop;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.flash.dynamic.single.DynamicViewManager;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import org.json.JSONObject;

import rx.functions.Action1;

public final class i implements Action1<FlexboxTemplateInfo> {
    private final DynamicViewManager manager;
    private final JSONObject jsonData;

    public i(DynamicViewManager manager, JSONObject jsonData) {
        this.manager = manager;
        this.jsonData = jsonData;
    }

    @Override
    public final void call(FlexboxTemplateInfo info) {
        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setTemplateName(info.templateName);
        builder.setTemplateVersion(info.templateVersion);
        builder.setJsonData(jsonData);
        builder.setLocalPath(info.templateLocalPath);
        builder.setTemplateUrl(info.templateUrl);
        manager.applyData(builder.build(), true);
    }
}
