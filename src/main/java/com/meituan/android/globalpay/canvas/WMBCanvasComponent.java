/*
 * Bridges a JS canvas component to a native CanvasView and its RequestAdapter renderer. createView
 * builds the view, the renderer, and the click, touch and render-success listeners. The JS methods
 * below all use renderer, so they depend on createView having run. addEventListener records which
 * click and touch events JS wants, and events go back through dispatchEvent with pixel positions
 * divided by screen density. measureText measures text with a WMBPaint and also returns dp.
 */
package com.meituan.android.globalpay.canvas;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.google.android.datatransport.runtime.scheduling.persistence.v;
import com.meituan.android.canvas.WMBPaint;
import com.meituan.android.canvas.data.INFEArray;
import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.canvas.view.CanvasView;
import com.meituan.msi.util.DisplayUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DaltaVo component that hosts a CanvasView. JS methods are forwarded to the renderer, and touch
 * and click events are sent back to JS with coordinates in dp.
 */
public class WMBCanvasComponent extends MPComponent {
    public RequestAdapter renderer;
    public CanvasView canvasView;


    // 事件绑定
    public String touchCancelHandler;
    /**
     * Each handler field holds the event name JS registered, or null until addEventListener sees
     * that name. ClickListener dispatches under clickHandler.
     */
    public String touchStartHandler;
    public String touchMoveHandler;
    public String touchEndHandler;
    public String clickHandler;

    /**
     * Last touch position in view pixels, starting at 0. ClickListener converts it with toDp,
     * since onClick itself has no coordinates.
     */
    public int touchX = 0;
    public int touchY = 0;
    public WMBCanvasComponent(MPContext context) {
        super(context);
    }

    /**
     * Static accessor for the inherited mMachContext, for callers that hold only the component.
     */
    public static MPContext machContextOf(WMBCanvasComponent component) {
        return component.mMachContext;
    }

    // Forwards a touch event to JS with the position of every pointer in dp.
    public static void dispatchTouch(WMBCanvasComponent component, String eventType, MotionEvent event) {
        // A null event sends nothing. eventType is both the type field and the dispatch name, and
        // each pointer adds one touches entry, so a two-finger move reports two points.
        if (event != null) {
            MachArray eventArray = new MachArray();
            MachMap eventMap = new MachMap();
            eventMap.put("type", eventType);
            MachArray touches = new MachArray();
            eventMap.put("touches", touches);
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                MachMap touch = new MachMap();
                touch.put("x", component.toDp(event.getX(i)));
                touch.put("y", component.toDp(event.getY(i)));
                touches.add(touch);
            }
            eventArray.add(eventMap);
            component.dispatchEvent(eventType, eventArray);
        }
    }

    @Override
    public final View createView() {
        // A random UUID gives each canvas view its own id string.
        canvasView = new CanvasView(mMachContext.getContext(), UUID.randomUUID().toString());

        canvasView.setRenderCallback(new RenderSuccessCallback(this));

        // renderer stays null until this line runs, so render, setLogLevel and the other JS
        // methods must not be called before the view exists.
        renderer = new RequestAdapter(new v(WMBCanvasComponent.this));
        canvasView.setOnClickListener(new ClickListener(this));

        canvasView.setOnTouchListener(new WMBCanvasTouchListener(this));

        return canvasView;
    }



    /** ##### js传递过来的时间事件监听 ##### **/
    @Override
    public final void addEventListener(String eventName) {
        // Empty names are ignored. The five touch and click names are kept in their handler
        // fields, and any other name is passed on to MPComponent.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "touchcancel":
                touchCancelHandler = DensityUtils2.stringOrDefault(eventName, "");
                break;
            case "touchstart":
                touchStartHandler = DensityUtils2.stringOrDefault(eventName, "");
                break;
            case "touchmove":
                touchMoveHandler = DensityUtils2.stringOrDefault(eventName, "");
                break;
            case "touchend":
                touchEndHandler = DensityUtils2.stringOrDefault(eventName, "");
                break;
            case "click":
                clickHandler = DensityUtils2.stringOrDefault(eventName, "");
                break;
            default:
                super.addEventListener(eventName);

        }
    }

    /** ##### jsmethod ##### **/
    @JSMethod(methodName = "render")
    @Keep
    public void render(String options) {
        renderer.render(options);
    }

    @JSMethod(methodName = "setLogLevel")
    @Keep
    public void setLogLevel(int level) {
        renderer.setLogLevel(level);
    }

    @JSMethod(methodName = "setContextType")
    @Keep
    public void setContextType(int contextType) {
        renderer.setContextType(contextType);
    }

    @JSMethod(methodName = "enable")
    @Keep
    public void enable(MachMap module) throws JSONException {
        // the options are parsed but not used
        new JSONObject(DensityUtils2.toJsonString(module));
        renderer.release();
    }

    /**
     * 测量文字尺寸
     * @param param String text 需要测量的文本
     * @param param String fontSize 字体大小
     * @param param String fontFamily 字体
     * @param param String fontStyle 字体样式
     * @param param String fontWeight 字体粗细
     * @callback MachMap width 文本宽度 height 文本单行高度
     */
    @JSMethod(methodName = "measureText")
    @Keep
    public MachMap measureText(MachMap measure) {
        MachMap mMap = new MachMap();
        if (measure == null) {
            return mMap;
        }

        String text = String.valueOf(measure.get("text"));
        if (TextUtils.isEmpty(text)) {
            return mMap;
        }

        // fontSize must parse as a number. It is cast to int before dpToPx, so 14.9 becomes 14.
        double fontSize = Double.parseDouble(String.valueOf(measure.get("fontSize")));
        String fontFamily = String.valueOf(measure.get("fontFamily"));
        String fontWeight = String.valueOf(measure.get("fontWeight"));
        String fontStyle = String.valueOf(measure.get("fontStyle"));

        WMBPaint paint = new WMBPaint();
        paint.setTextSize(DisplayUtils.dpToPx((int)fontSize));
        paint.setFontFamily(fontFamily);

        // Only the keywords bold and normal change the weight; other values such as 700 keep the
        // paint's default. Italic and oblique both map to Typeface.ITALIC.
        switch (fontWeight) {
            case "bold":
                paint.setFakeBoldText(true);
                break;
            case "normal":
                paint.setFakeBoldText(false);
                break;
            default:
                break;
        }
        switch (fontStyle) {
            case "italic":
            case "oblique":
                paint.setTypefaceStyle(Typeface.ITALIC);
                break;
            case "normal":
                paint.setTypefaceStyle(Typeface.NORMAL);
                break;
            default:
                break;
        }
        float width = paint.measureText(text);
        //计算单行字高，并非字高占的行高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;


        // Paint sizes are in pixels, so both results go through toDp. For example, a 126 px width
        // at density 3 returns 42.
        mMap.put("width", toDp(width));
        mMap.put("height", toDp(fontHeight));

        return mMap;
    }

    @JSMethod(methodName = "preLoadImage")
    @Keep
    public void preLoadImage(final MachArray array, final MPJSCallBack jsCallBack) {
        INFEArray nfeArray = new INFEArray();
        // A null or empty array returns before the renderer is called, so jsCallBack is not
        // invoked then. Otherwise the items are copied in order.
        if (array == null || array.size() <= 0) return;
        for (int i = 0; i < array.size(); i++) {
            nfeArray.addObject(array.get(i));
        }
        renderer.preloadImage(nfeArray, new PreloadCallback(jsCallBack));
    }

    @JSMethod(methodName = "bindImageTexture")
    @Keep
    public void bindImageTexture(MachArray jsMarchArr) {
        INFEArray nfeArray = new INFEArray();
        if (jsMarchArr != null && jsMarchArr.size() > 0) {
            // Each element is cast to MachMap, and only its src and imageId are copied. Any
            // exception, such as from a non-map element, abandons the whole batch before
            // preloadImages is called.
            try {
                for (int i = 0; i < jsMarchArr.size(); i++) {
                    MachMap jsSrc = (MachMap) jsMarchArr.get(i);
                    final INFEMap nfeMap = new INFEMap();
                    nfeMap.putObject("src", jsSrc.get("src"));
                    nfeMap.putObject("imageId", jsSrc.get("imageId"));
                    nfeArray.addMap(nfeMap);
                }
                renderer.preloadImages(nfeArray);
            } catch (Exception ignored) {
            }
        }
    }

    public final float toDp(float px) {
        // Divides by the display density: 300 px at density 2.0 gives 150 dp. The result is a
        // float and is not rounded.
        return px / mMachContext.getContext().getResources().getDisplayMetrics().density;
    }

}
