/*
 * Sets up the generic MachPro passport fragment for phone-number login. buildArgs names the bundle
 * to load, and onCreate gives the render delegate a custom environment with region, city id and a
 * fixed userType of 1.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.passport.mach.PassportMPFragment;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;

public class PhoneLoginFragment extends PassportMPFragment {
    /**
     * 手机号登录 bundle 名
     */
    public static final String BUNDLE_ID = "mach_pro_sailor_passport_login";

    public static final String CID = "c_waimai_c_overseas_aatucy3n";

    public static Bundle buildArgs(Bundle args) {
        // A null bundle is replaced by a new one. A given bundle is changed in place, and any
        // earlier "bundle_name" is overwritten.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("bundle_name", BUNDLE_ID);
        return args;
    }

    /**
     * 创建时设置自定义环境参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractRenderDelegate renderDelegate = getRenderDelegate();

        // 设置地区、城市以及用户类型
        MachMap customMachEnv = new MachMap();
        customMachEnv.put("region",PassportSdkManager.getInstance().getRegion());
        customMachEnv.put("cityId",PassportSdkManager.getInstance().getCityId());
        customMachEnv.put("userType", 1);
        renderDelegate.setCustomEnv(customMachEnv);
    }
}
