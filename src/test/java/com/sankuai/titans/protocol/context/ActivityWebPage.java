package com.sankuai.titans.protocol.context;

import android.app.Activity;

import com.dianping.titans.js.JsBean;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.IWebView;

import org.json.JSONObject;

import java.util.List;

/** Tests' web page: a page at a fixed URL in the given activity, with no web view. */
public final class ActivityWebPage implements ITitansWebPageContext, ITitansContainerContext {

    private final Activity activity;

    public ActivityWebPage(Activity activity) {
        this.activity = activity;
    }

    /** Runs the handler's call from this page with the arguments; its answers go to answers. */
    public void run(AbsJsHandler handler, String args, List<JSONObject> answers) {
        handler.init(new JsBean("m", args, "1"), this, answers::add);
        handler.exec();
    }

    @Override
    public ITitansContainerContext getContainerContext() {
        return this;
    }

    @Override
    public String getUrl() {
        return "https://page.test/";
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public IWebView getWebView() {
        return null;
    }

    @Override
    public void dismissLoading() {
    }
}
