package androidx.savedstate;

import com.sankuai.sailor.oversea.im.call.CallBusinessCoordinator;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi;
import com.tencent.qcloud.tuikit.callkit.adapter.api.IncomingCallDisplayPageUiProvider;

/**
 * The page UI of an incoming call: the one that the business type's call strategy gives.
 */
public final class a_2 implements IncomingCallDisplayPageUiProvider {
    @Override
    public CallDisplayPageUi getDisplayPageUi(CallBusinessType businessType) {
        return CallBusinessCoordinator.INSTANCE.getDisplayPageUi(businessType);
    }
}
