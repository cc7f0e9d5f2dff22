/*
 * Root component of a page: it registers itself with the context as the body, lays children out in
 * a column without clipping, and is backed by a BodyView. createView prefers a view from the
 * instance's body view provider, attaching the context to it, and otherwise builds a new one.
 * Either way the view gets this component's yoga node.
 */
package com.sankuai.waimai.machpro.component.body;

import android.view.View;

import com.facebook.yoga.YogaFlexDirection;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.component.view.MPViewHost;
import com.sankuai.waimai.machpro.instance.MPContext;

@SupportJSThread
public class BodyComponent extends MPViewComponent {

    public BodyComponent(MPContext context) {
        super(context);
        mView.setClipChildren(false);
        context.setBodyComponent(this);
        mYogaNode.setFlexDirection(YogaFlexDirection.COLUMN);
        // The instance hears of the body's creation here only when the context runs in the JS
        // thread.
        if (context.isRunInJSThread()) {
            mMachContext.getInstance().onBodyComponentCreated();
        }
    }

    @Override
    public final View getView() {
        // The cast relies on createView always returning a BodyView.
        return (BodyView) super.getView();
    }

    public final BodyView getBodyView() {
        return (BodyView) super.getView();
    }

    @Override
    public final MPViewHost createView() {
        BodyView bodyView = null;
        // 实例提供了预备的视图时优先使用
        if(mMachContext.getInstance().getBodyViewProvider() != null){
            bodyView = mMachContext.getInstance().getBodyViewProvider().obtainBodyView();
            if(bodyView != null) {
                bodyView.attachContext(mMachContext);
            }
        }
        if(bodyView ==  null) {
            bodyView = new BodyView(mMachContext);
        }
        bodyView.setYogaNode(mYogaNode);
        bodyView.attachCompnent(this);
        return bodyView;
    }

}
