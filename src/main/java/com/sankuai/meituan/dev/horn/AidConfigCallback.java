/*
 * A Horn callback that prints every config string it receives to standard output with the prefix
 * "aid:", whatever the success flag is.
 */
package com.sankuai.meituan.dev.horn;

import com.meituan.android.common.horn.HornCallback;

public final class AidConfigCallback implements HornCallback {

    /**
     * 回调方法，接受数据
     *
     * @param isSuccess 本次获取数据是否成功
     */
    @Override
    public final void onChanged(boolean isSuccess, String config) {

        System.out.println("aid:" + config);
        //获取配置数据的具体内容
    }
}
